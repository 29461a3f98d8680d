package com.huawei.hms.ads.vast.domain.advertisement;

/** A VAST ImpressionUrl element: its optional id and its URL. */
public class ImpressionUrl {
    private final String id;
    private final String url;

    public ImpressionUrl(String id, String url) {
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
        return "ImpressionUrl{id='" + id + "', url='" + url + "'}";
    }
}
