/*
 * Int identifiers of two menu resources, for MenuInflater.inflate.
 */
package com.huawei.openalliance.adscore;

public final class R$menu {
    public static final int hiad_land_page_expand_menu = 2131558403;
    public static final int hiad_land_page_menu = 2131558404;
}
