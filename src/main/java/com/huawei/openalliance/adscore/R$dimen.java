/*
 * Int identifiers of dimension resources, turned into pixel sizes through calls such as
 * Resources.getDimensionPixelSize.
 */
package com.huawei.openalliance.adscore;

public final class R$dimen {
    public static final int hiad_24_dp = 2131165403;
    public static final int hiad_8_dp = 2131165435;
    public static final int hiad_margin_l = 2131165487;
    public static final int hiad_page_margin_side = 2131165499;
}
