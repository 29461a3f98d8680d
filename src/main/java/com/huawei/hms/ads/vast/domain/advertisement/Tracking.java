/*
 * Pairs one tracking URL with its event name and an optional offset. There are no setters, so the
 * values fixed by a constructor stay as they are. LinearCreative and NonLinearAdsCreative group
 * instances by getEvent().
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import unnamed.LoadErrorReporter;

public class Tracking {

    /**
     * Stored by the two-argument constructor to mark that no offset was given.
     */
    private static final int OFFSET_EMPTY = -1;

    @SupportVastVersion(value = VastVersion.VAST_30)
    private long offset;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String event;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private String url;

    public Tracking(String event, String url) {
        offset = OFFSET_EMPTY;
        this.url = url;
        this.event = event;
    }

    public Tracking(String event, String url, long offset) {
        this.event = event;
        this.url = url;
        this.offset = offset;
    }

    public String getEvent() {
        return event;
    }

    public long getOffset() {
        return offset;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL is passed through StringUtils.anonymizeUrl, and the offset is appended by
     * LoadErrorReporter.appendLongAndClose.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Tracking{");
        sb.append("url='").append(StringUtils.anonymizeUrl(url));
        sb.append(", event='").append(event);
        sb.append(", offset='");
        return LoadErrorReporter.appendLongAndClose(sb, offset, '}');
    }

}
