package com.huawei.hms.ads.vast.application;

/** Turns player events into the creative's VAST tracking requests. */
public interface VastEventProcessor {
}
