/*
 * Int identifiers of color resources, passed to Android color lookups such as Resources.getColor,
 * which return the actual color value for the current configuration.
 */
package com.huawei.openalliance.adscore;

public final class R$color {
    /**
     * Java copies compile-time constants like these into each class that reads them, so a changed
     * value here reaches a caller only when that caller is built again.
     */
    public static final int emui_accent = 2131099791;
    public static final int emui_functional_blue = 2131099801;
    public static final int hiad_0_percent_black = 2131099812;
    public static final int hiad_70_percent_black = 2131099822;
    public static final int hiad_90_percent_white = 2131099824;
    public static final int hiad_app_down_installing_text = 2131099831;
    public static final int hiad_app_down_processing_text = 2131099834;
    public static final int hiad_black = 2131099837;
    public static final int hiad_down_normal_text = 2131099851;
    public static final int hiad_emui_accent = 2131099857;
    public static final int hiad_emui_black = 2131099859;
    public static final int hiad_emui_color_subbg = 2131099864;
    public static final int hiad_emui_white = 2131099866;
    public static final int hiad_landing_app_down_normal_bg_hm = 2131099875;
    public static final int theme_color = 2131100428;
}
