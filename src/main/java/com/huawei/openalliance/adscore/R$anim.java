/*
 * Int identifiers of four animation resources, handed to Android calls such as
 * AnimationUtils.loadAnimation to load each animation.
 */
package com.huawei.openalliance.adscore;

public final class R$anim {
    public static final int haid_masking_arc_zoom_in = 2130771999;
    public static final int haid_masking_fade_out = 2130772000;
    public static final int hiad_masking_hand_zoom_in = 2130772002;
    public static final int hiad_masking_hand_zoom_out = 2130772003;
}
