/*
 * Int identifiers of style and theme resources, applied through calls such as Context.setTheme.
 */
package com.huawei.openalliance.adscore;

public final class R$style {
    public static final int AlertDialogLight = 2131886085;
    public static final int HiAdDeviceDefault = 2131886412;
    public static final int HiAdDroiSettingTheme = 2131886413;
    public static final int HiAdThemeNoActionBar = 2131886414;
}
