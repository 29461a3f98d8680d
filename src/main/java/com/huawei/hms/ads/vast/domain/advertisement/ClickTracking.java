package com.huawei.hms.ads.vast.domain.advertisement;

/** A VAST ClickTracking element: its optional id and its URL. */
public class ClickTracking extends ClickThrough {
    public ClickTracking(String id, String url) {
        super(id, url);
    }
}
