/*
 * Int identifiers of quantity strings, read through Resources.getQuantityString, which picks the
 * plural form from the count passed in.
 */
package com.huawei.openalliance.adscore;

public final class R$plurals {
    public static final int hiad_interstitial_time_countdown = 2131689473;
    public static final int hiad_reward_before_rw_time_countdown = 2131689475;
    public static final int hiad_reward_close_dialog_message = 2131689476;
    public static final int hiad_reward_countdown = 2131689477;
}
