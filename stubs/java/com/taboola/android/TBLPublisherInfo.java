/*
 * Stand-in for the Taboola SDK's publisher info (an ad/recommendation service no registry serves).
 */
package com.taboola.android;

public class TBLPublisherInfo {

    private final String publisherName;
    private String apiKey;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public TBLPublisherInfo setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }
}
