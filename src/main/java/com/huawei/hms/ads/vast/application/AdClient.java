package com.huawei.hms.ads.vast.application;

/** The ad-server client: loads and parses VAST ads for a request. */
public interface AdClient {
}
