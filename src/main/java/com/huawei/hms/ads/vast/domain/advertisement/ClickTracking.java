package com.huawei.hms.ads.vast.domain.advertisement;

/** A VAST ClickTracking element: its optional id and its URL. */
public class ClickTracking {
    private final String id;
    private final String url;

    public ClickTracking(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ClickTracking{id='" + id + "', url='" + url + "'}";
    }
}
