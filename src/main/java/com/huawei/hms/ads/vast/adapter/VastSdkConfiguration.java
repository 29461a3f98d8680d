/*
 * Holds VAST SDK settings: a test flag, appNameOfGrs set from the constructor's app id, and retry,
 * redirect and HTTP limits that keep their defaults, since only the test flag has a setter.
 */
package com.huawei.hms.ads.vast.adapter;

/** Settings of the VAST SDK, with the defaults used when the app sets none. */
public class VastSdkConfiguration {
    private boolean isTest;
    private String appNameOfGrs;
    /**
     * Defaults: three upload attempts, batches of 20 events and 60 seconds between retries.
     */
    private int vastEventRetryUploadTimes = 3;
    private int vastEventRetryBatchSize = 20;
    private int vastEventRetryIntervalSeconds = 60;
    /**
     * At most five wrapper redirects and five HTTP connections by default.
     */
    private int maxRedirectWrapperLimit = 5;
    private int maxHttpConnections = 5;
    /**
     * 300000 ms is five minutes of keep-alive; each HTTP timeout below is 10000 ms, ten seconds.
     */
    private long httpKeepAliveDurationMs = 300000L;
    private int httpCallTimeoutMs = 10000;
    private int httpConnectTimeoutMs = 10000;
    private int httpReadTimeoutMs = 10000;

    public VastSdkConfiguration(String appId) {
        // The app id is stored unchanged as appNameOfGrs, with no check for null or empty.
        this.appNameOfGrs = appId;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public String getAppNameOfGrs() {
        return appNameOfGrs;
    }

    public int getVastEventRetryUploadTimes() {
        return vastEventRetryUploadTimes;
    }

    public int getVastEventRetryBatchSize() {
        return vastEventRetryBatchSize;
    }

    public int getVastEventRetryIntervalSeconds() {
        return vastEventRetryIntervalSeconds;
    }

    public int getMaxRedirectWrapperLimit() {
        return maxRedirectWrapperLimit;
    }

    public int getMaxHttpConnections() {
        return maxHttpConnections;
    }

    public long getHttpKeepAliveDurationMs() {
        return httpKeepAliveDurationMs;
    }

    public int getHttpCallTimeoutMs() {
        return httpCallTimeoutMs;
    }

    public int getHttpConnectTimeoutMs() {
        return httpConnectTimeoutMs;
    }

    public int getHttpReadTimeoutMs() {
        return httpReadTimeoutMs;
    }
}
