package com.huawei.hms.ads.vast.domain.event;

import java.util.List;

/** A VAST tracking event to send: its type, URLs and the values for their macros. */
public interface TrackingEvent {
    List<String> getUrls();

    String getAssetUri();

    String getContentPlayHead();

    VastEventType getVastEventType();

    long getTimestamp();
}
