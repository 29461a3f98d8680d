/*
 * Lists the VAST tracking event kinds, each tied to the name used for it in VAST tracking markup.
 * Names map back to constants through a lookup table that is built once, when the enum class
 * loads.
 */
package com.huawei.hms.ads.vast.domain.event;

import java.util.HashMap;
import java.util.Map;

public enum VastEventType {
    ERROR("error"),
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MID_POINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PROGRESS("progress"),
    PAUSE("pause"),
    RESUME("resume"),
    REWIND("rewind"),
    SKIP("skip"),
    IMPRESSION("impression"),
    FULLSCREEN("fullscreen"),
    EXITFULLSCREEN("exitFullscreen"),
    EXPAND("expand"),
    COLLAPSE("collapse"),
    ACCEPTINVITATION("acceptInvitation"),
    ACCEPTINVITATIONLINEAR("acceptInvitationLinear"),
    CLOSELINEAR("closeLinear"),
    CLOSE("close"),
    CLICKTRACKING("ClickTracking"),
    ICONCLICKTRACKING("IconClickTracking"),
    ICONVIEWTRACKING("IconViewTracking"),
    COMPANIONCLICKTRACKING("CompanionClickTracking"),
    NONLINEARCLICKTRACKING("NonLinearClickTracking");

    /**
     * Filled by the static block from values(), so every constant can be reached by its name; all
     * names are distinct, so no entry overwrites another.
     */
    private static final Map<String, VastEventType> MAPPINGS = new HashMap<>();

    static {
        for (VastEventType vastEventType : values()) {
            MAPPINGS.put(vastEventType.eventName, vastEventType);
        }
    }

    private String eventName;

    VastEventType(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Exact, case-sensitive lookup: "midpoint" gives MID_POINT, but "midPoint", unknown names and
     * null all give null.
     */
    public static VastEventType parse(String eventName) {
        return MAPPINGS.get(eventName);
    }

    public String getEventName() {
        return this.eventName;
    }

    @Override
    public String toString() {
        // Returns the markup name, so concatenation and logging show, for example, "firstQuartile"
        // rather than FIRST_QUARTILE.
        return this.eventName;
    }
}
