package com.huawei.hms.ads.vast.domain.event;

/** A VAST error to send to the ad's error URLs. */
public interface VastError extends TrackingEvent {
    VastErrorType getVastErrorType();
}
