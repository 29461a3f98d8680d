package com.huawei.hms.ads.vast.application;

/** The SDK's HTTP client. */
public interface HttpClient {
}
