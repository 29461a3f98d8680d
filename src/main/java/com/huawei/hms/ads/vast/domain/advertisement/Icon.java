/*
 * Holds one VAST 3.0 icon: its program, size, position, timing, resources, click handling and
 * view-tracking URLs. Values are filled through setters and view trackings are appended one by
 * one. toString prints everything, passing the HTML resource through StringUtils.anonymizeUrl.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import static com.huawei.hms.ads.vast.adapter.version.VastVersion.VAST_30;

import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionFormatter;

/**
 * Plain data holder with no validation: int fields default to 0, Long and String fields to null,
 * and the view-tracking list starts empty but can be replaced.
 */
public class Icon {
    /**
     * The program attribute identifies the industry icon program
     */
    @SupportVastVersion(VAST_30)
    private String program;

    /**
     * The width attribute specifies the pixel width of the icon asset. a positive integer
     */
    @SupportVastVersion(VAST_30)
    private int width;

    /**
     * The height attribute specifies the pixel height of the icon asset
     */
    @SupportVastVersion(VAST_30)
    private int height;

    /**
     * The xPosition attribute specifies the position of the x-axis on which to begin rendering the
     * icon asset.
     * left, right, or horizontal value
     */
    @SupportVastVersion(VAST_30)
    private String xPosition;

    /**
     * The yPosition attribute specifies the position of the y-axis on which to begin rendering the
     * icon asset.
     * top, bottom or vertical value
     */
    @SupportVastVersion(VAST_30)
    private String yPosition;

    /**
     * The duration attribute specifies the length of time in SMPTE format,
     * "00:00:00.[000]", for which to render the
     * icon asset.(SMPTE:Society of Motion Picture and Television Engineers)
     */
    @SupportVastVersion(VAST_30)
    private Long duration;

    /**
     * The offset attribute represents the time at which the icon asset begins
     * to render.If not present icon rendering should begin as soon as the containing VAST linear
     * creative starts playing.
     * Can be either a value in the time offset format HH:MM:SS[.mmm] , showing the elapsed period in hours,minutes,seconds
     * a missing hours part will be interpreted as zero hours. Or a value in the percentage
     * offset format n%[%] , where n is a decimal number with arbitrary precision
     */
    @SupportVastVersion(VAST_30)
    private Long offset;

    /**
     * IconClicks element
     */
    @SupportVastVersion(VAST_30)
    private IconClicks iconClicks;

    /**
     * StaticResource element
     */
    @SupportVastVersion(VAST_30)
    private StaticResource staticResource;

    /**
     * IFrameResource element
     */
    @SupportVastVersion(VAST_30)
    private String iFrameResource;

    /**
     * HTMLResource element
     */
    @SupportVastVersion(VAST_30)
    private String htmlResource;

    /**
     * IconViewTracking element
     */
    @SupportVastVersion(VAST_30)
    private List<String> iconViewTrackings = new ArrayList<>();

    /**
     * Appends without checks, so duplicates and null strings are kept in order.
     */
    private void addIconViewTracking(final String iconViewTracking) {
        iconViewTrackings.add(iconViewTracking);
    }

    /**
     * Appends each string to the current list in the given order; a null argument throws
     * NullPointerException, and an empty one changes nothing.
     */
    public void addIconViewTrackings(final List<String> iconViewTrackings) {
        for (String iconViewTracking : iconViewTrackings) {
            addIconViewTracking(iconViewTracking);
        }
    }

    /**
     * Null until setDuration is called; the stored Long is returned without any conversion.
     */
    public Long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getHtmlResource() {
        return htmlResource;
    }

    public IconClicks getIconClicks() {
        return iconClicks;
    }

    /**
     * Returns the live list, including one installed by setIconViewTrackings.
     */
    public List<String> getIconViewTrackings() {
        return iconViewTrackings;
    }

    /**
     * Null when no offset was set, unlike the int size fields, which read 0.
     */
    public Long getOffset() {
        return offset;
    }

    public String getProgram() {
        return program;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Getter and setter names here keep the lowercase letter after get or set, as in
     * getiFrameResource and getxPosition, and must be called as written.
     */
    public String getiFrameResource() {
        return iFrameResource;
    }

    public String getxPosition() {
        return xPosition;
    }

    public String getyPosition() {
        return yPosition;
    }

    /**
     * Accepts null, which clears the duration.
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    /**
     * Stores the reference, so later changes to that IconClicks object show through getIconClicks
     * and toString.
     */
    public void setIconClicks(IconClicks iconClicks) {
        this.iconClicks = iconClicks;
    }

    /**
     * Replaces the list reference; addIconViewTrackings then appends to the caller's list, and
     * null makes it throw.
     */
    public void setIconViewTrackings(List<String> iconViewTrackings) {
        this.iconViewTrackings = iconViewTrackings;
    }

    public void setOffset(Long offset) {
        this.offset = offset;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.staticResource = staticResource;
    }

    /**
     * No range check: zero or negative widths are stored as given.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setiFrameResource(String iFrameResource) {
        this.iFrameResource = iFrameResource;
    }

    /**
     * Stores any string; it is not checked against left, right or a numeric value.
     */
    public void setxPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public void setyPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    /**
     * Prints all fields in declaration order; only htmlResource passes through
     * StringUtils.anonymizeUrl, while the IFrame resource and tracking strings are appended as
     * stored.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Icon{")
            .append("program='").append(program).append('\'')
            .append(", width=").append(width)
            .append(", height=").append(height)
            .append(", xPosition='").append(xPosition).append('\'')
            .append(", yPosition='").append(yPosition).append('\'')
            .append(", duration=").append(duration)
            .append(", offset=").append(offset)
            .append(", iconClicks=").append(iconClicks)
            .append(", staticResource=").append(staticResource)
            .append(", iFrameResource='").append(iFrameResource).append('\'')
            .append(", htmlResource='").append(StringUtils.anonymizeUrl(htmlResource)).append('\'')
            .append(", iconViewTracking=");

        // CollectionFormatter appends the view-tracking list and is given the closing brace
        // character.
        return CollectionFormatter.appendCollection(builder, iconViewTrackings, '}');
    }
}
