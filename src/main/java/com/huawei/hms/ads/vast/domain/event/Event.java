/*
 * Represents one VAST tracking or error report: the event type, the URLs to notify, and optional
 * context such as the asset URI, ad start time, played time and creation timestamp. Instances come
 * only from the two static factories. The error factory fixes the type to ERROR and attaches an
 * error type, which is what isVastErrorEvent checks. Setters return this so that callers can chain
 * them.
 */
package com.huawei.hms.ads.vast.domain.event;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.StringConcat;
import unnamed.TimeZoneHolder;

public class Event implements TrackingEvent, VastError {

    /**
     * Kept per instance rather than shared, because a SimpleDateFormat holds mutable state and is
     * not safe to use from several threads at once.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    private VastErrorType vastErrorType;
    private VastEventType vastEventType;
    private String assetUri;
    private long adStartTime;
    private long playedTime;
    private List<String> urls;
    /**
     * Defaults to the moment the event object is created; setTimestamp replaces it.
     */
    private long timestamp = System.currentTimeMillis();

    private Event( VastEventType vastEventType, List<String> urls) {
        this.vastEventType = vastEventType;
        this.urls = urls;
        // Set before any formatting so that the play head is rendered in the shared zone rather
        // than the device default.
        this.sdf.setTimeZone(TimeZoneHolder.TIME_ZONE);
    }

    public static Event createTrackingEvent( VastEventType eventType, List<String> urls) {
        return new Event(eventType, urls);
    }

    public static Event createVastErrorEvent(VastErrorType errorType, List<String> urls) {
        Event event = createTrackingEvent(VastEventType.ERROR, urls);
        event.setVastErrorType(errorType);
        return event;
    }

    // Pads the value with leading zeros to the given number of digits.
    private String formatTimeUnits(long value, int digits) {
        return String.format(Locale.ENGLISH, StringConcat.wrap(digits, "%0", "d"), value);
    }

    public long getAdStartTime() {
        return adStartTime;
    }

    @Override
    public String getAssetUri() {
        return this.assetUri;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public List<String> getUrls() {
        return urls;
    }

    @Override
    public VastErrorType getVastErrorType() {
        return this.vastErrorType;
    }

    @Override
    public VastEventType getVastEventType() {
        return this.vastEventType;
    }

    @Override
    public String getContentPlayHead() {
        // playedTime is formatted as a millisecond instant: with a zero-offset zone, 65500 gives
        // 00:01:05.500, and values of a day or more wrap back to 00.
        return sdf.format(getPlayedTime());
    }

    public boolean isVastErrorEvent() {
        return this.vastErrorType != null;
    }

    public Event setAdStartTime(long adStartTime) {
        this.adStartTime = adStartTime;
        return this;
    }

    public Event setAssetUri(String assetUri) {
        this.assetUri = assetUri;
        return this;
    }

    public Event setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
        return this;
    }

    public Event setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Event setVastErrorType(VastErrorType vastErrorType) {
        this.vastErrorType = vastErrorType;
        return this;
    }
}
