package com.huawei.hms.ads.vast.domain.advertisement;

/** A VAST ImpressionUrl element: its optional id and its URL. */
public class ImpressionUrl extends ClickThrough {
    public ImpressionUrl(String id, String url) {
        super(id, url);
    }
}
