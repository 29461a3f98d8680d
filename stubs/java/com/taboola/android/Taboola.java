/*
 * Stand-in for the Taboola SDK (an ad/recommendation service no registry serves): init() keeps
 * the publisher info; it serves no recommendations. getWebPage() hands out the web-page integration.
 */
package com.taboola.android;

public final class Taboola {

    private static TBLPublisherInfo publisherInfo;

    private Taboola() {
    }

    public static void init(TBLPublisherInfo tblPublisherInfo) {
        publisherInfo = tblPublisherInfo;
    }

    public static TBLWebPage getWebPage() {
        return new TBLWebPage();
    }
}
