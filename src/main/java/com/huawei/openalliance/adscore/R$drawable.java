/*
 * Int identifiers of drawable resources, handed to Android calls such as Resources.getDrawable or
 * ImageView.setImageResource, which load the image behind each id.
 */
package com.huawei.openalliance.adscore;

/**
 * Fields only hold ids, and nothing here loads or keeps a drawable, so every lookup goes through
 * the resource system of whichever Context performs it.
 */
public final class R$drawable {
    public static final int hiad_ad_adchoice = 2131230933;
    public static final int hiad_ad_whythisad_i = 2131230934;
    public static final int hiad_app_down_btn_installing = 2131230935;
    public static final int hiad_app_down_btn_normal = 2131230937;
    public static final int hiad_app_down_btn_processing = 2131230939;
    public static final int hiad_ar_detail_card_button_hm = 2131230947;
    public static final int hiad_click_hint_arc = 2131230970;
    public static final int hiad_click_hint_hand = 2131230971;
    public static final int hiad_default_app_icon = 2131230974;
    /**
     * The hiad_extand_ constants come in sets that differ only by the suffixes _hm, _elderly or
     * both, and each has its own value, so code wanting one variant must pick that constant
     * itself; the installing set, for example, spans 2131230978 to 2131230981.
     */
    public static final int hiad_extand_app_down_btn_installing = 2131230978;
    public static final int hiad_extand_app_down_btn_installing_elderly = 2131230979;
    public static final int hiad_extand_app_down_btn_installing_hm = 2131230980;
    public static final int hiad_extand_app_down_btn_installing_hm_elderly = 2131230981;
    public static final int hiad_extand_app_down_btn_processing = 2131230982;
    public static final int hiad_extand_app_down_btn_processing_elderly = 2131230983;
    public static final int hiad_extand_app_down_btn_processing_hm = 2131230984;
    public static final int hiad_extand_app_down_btn_processing_hm_elderly = 2131230985;
    public static final int hiad_extand_landing_app_down_btn_normal = 2131230986;
    public static final int hiad_extand_landing_app_down_btn_normal_elderly = 2131230987;
    public static final int hiad_extand_landing_app_down_btn_normal_hm = 2131230988;
    public static final int hiad_extand_landing_app_down_btn_normal_hm_elderly = 2131230989;
    /**
     * The pre_scan set has only a plain and an _elderly form, with no _hm entries, unlike the
     * installing, processing and normal sets above.
     */
    public static final int hiad_extand_landing_app_down_btn_pre_scan = 2131230990;
    public static final int hiad_extand_landing_app_down_btn_pre_scan_elderly = 2131230991;
    public static final int hiad_landing_app_down_btn_normal = 2131231001;
    public static final int hiad_linked_app_down_btn_installing = 2131231002;
    public static final int hiad_linked_app_down_btn_installing_elderly = 2131231003;
    /**
     * The linked video play, pause, refresh and voice ids run from 2131231005 to 2131231009, but
     * no constant holds 2131231004, so stepping from one id to a neighbour by adding one is not
     * reliable.
     */
    public static final int hiad_linked_video_pause = 2131231005;
    public static final int hiad_linked_video_play = 2131231006;
    public static final int hiad_linked_video_refresh = 2131231007;
    public static final int hiad_linked_voice_off = 2131231008;
    public static final int hiad_linked_voice_on = 2131231009;
    public static final int hiad_loading_image = 2131231010;
    public static final int hiad_opendevice_arrow_hm = 2131231011;
    public static final int hiad_scan = 2131231014;
    /**
     * The three switch selector ids are 2131231028, 2131231029 and 2131231031; 2131231030 has no
     * field, another case where neighbouring names do not mean neighbouring values.
     */
    public static final int hiad_switch_selector = 2131231028;
    public static final int hiad_switch_selector_switchenable = 2131231029;
    public static final int hiad_switch_selector_switchenable_emui = 2131231031;
    public static final int hiad_video_mute = 2131231033;
    public static final int hiad_video_unmute = 2131231037;
    public static final int ic_opendevice_ic_public_arrow_right_emui10 = 2131231092;
    public static final int opendevice_ic_public_arrow_right = 2131231204;
    public static final int opendevice_ic_wlan = 2131231205;
    public static final int opendevice_ic_wlan_emui10 = 2131231206;
}
