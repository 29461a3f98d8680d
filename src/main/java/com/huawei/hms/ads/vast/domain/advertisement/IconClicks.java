/*
 * Holds an icon's click behaviour: one click-through target and an ordered list of click-tracking
 * entries. Entries are appended through addIconClickTrackings or replaced wholesale by the setter.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_30;

import com.huawei.hms.ads.vast.domain.SupportVastVersion;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionFormatter;

public class IconClicks {
    /**
     * The IconClickThrough element represents an URL to visit if the user
     * clicks on an Icon
     */
    @SupportVastVersion(VAST_30)
    private ClickThrough iconClickThrough;

    /**
     * The IconClickTracking element represents a URL to call, if the user clicks on an Icon.
     */
    @SupportVastVersion(VAST_30)
    private List<ClickTracking> iconClickTrackings = new ArrayList<>();

    /**
     * Appends without checks, so null and duplicate entries are kept.
     */
    private void addIconClickTracking(final ClickTracking iconClickTracking) {
        iconClickTrackings.add(iconClickTracking);
    }

    /**
     * Adds each entry in the given order; an empty list changes nothing, and a null list throws
     * NullPointerException.
     */
    public void addIconClickTrackings(final List<ClickTracking> iconClickTrackings) {
        for (ClickTracking iconClickTracking : iconClickTrackings) {
            addIconClickTracking(iconClickTracking);
        }
    }

    public ClickThrough getIconClickThrough() {
        return iconClickThrough;
    }

    /**
     * Returns the live list, so changes made by callers are visible here.
     */
    public List<ClickTracking> getIconClickTrackings() {
        return iconClickTrackings;
    }

    public void setIconClickThrough(ClickThrough iconClickThrough) {
        this.iconClickThrough = iconClickThrough;
    }

    /**
     * Replaces the list reference; later add calls write into the caller's list.
     */
    public void setIconClickTrackings(List<ClickTracking> iconClickTrackings) {
        this.iconClickTrackings = iconClickTrackings;
    }

    /**
     * CollectionFormatter appends the tracking list and is given the closing brace character.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("IconClicks{")
            .append("iconClickThrough=").append(iconClickThrough)
            .append(", iconClickTrackings=");

        return CollectionFormatter.appendCollection(builder, iconClickTrackings, '}');
    }
}
