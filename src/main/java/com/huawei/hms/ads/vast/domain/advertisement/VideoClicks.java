/*
 * Holds the click-through target and the click-tracking entries of a linear creative; the
 * trackings can be replaced through the setter or appended through addClickTrackings.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListFormatter;

public class VideoClicks {

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private ClickThrough clickThrough;

    @SupportVastVersion(value = {VastVersion.VAST_20, VastVersion.VAST_30})
    private List<ClickTracking> videoClickTrackings = new ArrayList<ClickTracking>();

    /**
     * A null or empty argument does nothing. Otherwise the entries are appended in order, and a
     * list cleared to null by setVideoClickTrackings is recreated first. So adding two entries
     * after setVideoClickTrackings(null) leaves a two-element list.
     */
    public void addClickTrackings(List<ClickTracking> clickTrackings) {
        if (clickTrackings == null || clickTrackings.isEmpty()) {
            return;
        }
        if (videoClickTrackings == null) {
            videoClickTrackings = new ArrayList<ClickTracking>();
        }
        videoClickTrackings.addAll(clickTrackings);
    }

    public ClickThrough getClickThrough() {
        return clickThrough;
    }

    public List<ClickTracking> getVideoClickTrackings() {
        return videoClickTrackings;
    }

    public void setClickThrough(ClickThrough clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setVideoClickTrackings(List<ClickTracking> videoClickTrackings) {
        this.videoClickTrackings = videoClickTrackings;
    }

    /**
     * The click-tracking list and the closing brace are appended by ListFormatter.appendAndClose;
     * clickThrough is appended through its own toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VideoClicks{");
        sb.append("clickThrough=").append(clickThrough);
        sb.append(", clickTrackings=");
        return ListFormatter.appendAndClose(sb, videoClickTrackings, '}');
    }

}
