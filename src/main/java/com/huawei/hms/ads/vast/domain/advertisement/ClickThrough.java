package com.huawei.hms.ads.vast.domain.advertisement;

/** A VAST URL element (ClickThrough; ClickTracking and ImpressionUrl are of the same shape): its optional id and its URL. */
public class ClickThrough {
    private final String id;
    private final String url;

    public ClickThrough(String id, String url) {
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
        return getClass().getSimpleName() + "{id='" + id + "', url='" + url + "'}";
    }
}
