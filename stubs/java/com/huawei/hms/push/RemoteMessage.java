/*
 * Stand-in for Huawei Push Kit's RemoteMessage (HMS push is not served by any registry): one data
 * message as the push service hands it to HmsMessageService, its data payload a JSON string. A ttl
 * or sent time of 0 means the message did not carry one.
 */
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;
    private final int ttl;
    private final long sentTime;

    public RemoteMessage(String data, int ttl, long sentTime) {
        this.data = data;
        this.ttl = ttl;
        this.sentTime = sentTime;
    }

    public String getData() {
        return data;
    }

    public int getTtl() {
        return ttl;
    }

    public long getSentTime() {
        return sentTime;
    }
}
