/*
 * Int identifiers of layout resources, which Android code turns into view trees through
 * Activity.setContentView or LayoutInflater.inflate; views inside those trees are then looked up
 * with the ids in R$id.
 */
package com.huawei.openalliance.adscore;

public final class R$layout {
    /**
     * Several layouts come as a plain form and an _hm form one apart, such as
     * action_bar_title_layout at 2131492892 and 2131492893, and the opendevice_oaid_setting pairs
     * further down; nothing here links a pair, so callers choose the constant.
     */
    public static final int action_bar_title_layout = 2131492892;
    public static final int action_bar_title_layout_hm = 2131492893;
    /**
     * The five hiad_activity_ layouts occupy 2131492965 to 2131492969 and are different resources
     * from hiad_interstitial_layout (2131492989) and hiad_reward_layout (2131493014).
     */
    public static final int hiad_activity_ar = 2131492965;
    public static final int hiad_activity_full_screen_notify = 2131492966;
    public static final int hiad_activity_interstitial = 2131492967;
    public static final int hiad_activity_interstitial_half = 2131492968;
    public static final int hiad_activity_reward = 2131492969;
    public static final int hiad_adscore_open_app_dialog = 2131492970;
    public static final int hiad_adscore_permission_dialog_child_item = 2131492971;
    public static final int hiad_adscore_permission_dialog_cotent = 2131492972;
    public static final int hiad_adscore_permission_dialog_parent_item = 2131492973;
    public static final int hiad_adscore_reward_pure_video_view = 2131492974;
    public static final int hiad_adscore_view_video = 2131492975;
    public static final int hiad_ar_item_detail = 2131492976;
    /**
     * hiad_ar_layout (2131492977) shares its name with the view id hiad_ar_layout in R$id
     * (2131296601), as do hiad_interstitial_half_layout, hiad_interstitial_layout,
     * hiad_landing_app_detail and hiad_landing_expand_button_detail; the values differ, so each
     * must come from the class matching the call.
     */
    public static final int hiad_ar_layout = 2131492977;
    public static final int hiad_custom_emui_action_bar = 2131492984;
    public static final int hiad_dialog_permission_setting = 2131492985;
    public static final int hiad_full_screen_notity_layout = 2131492986;
    public static final int hiad_install_activity = 2131492987;
    public static final int hiad_interstitial_half_layout = 2131492988;
    public static final int hiad_interstitial_layout = 2131492989;
    public static final int hiad_landing_app_detail = 2131492990;
    /**
     * The _half forms sit directly after their full forms, at 2131492991 after 2131492990 and at
     * 2131492994 after 2131492993.
     */
    public static final int hiad_landing_app_detail_half = 2131492991;
    public static final int hiad_landing_elderly_friendly_detail = 2131492992;
    public static final int hiad_landing_expand_button_detail = 2131492993;
    public static final int hiad_landing_expand_button_detail_half = 2131492994;
    public static final int hiad_layout_page_load_fail = 2131492995;
    public static final int hiad_linked_app_detail = 2131492999;
    public static final int hiad_linked_land_view = 2131493000;
    public static final int hiad_linked_native_video_control_panel = 2131493001;
    public static final int hiad_linked_native_video_view = 2131493002;
    public static final int hiad_loading_dialog_content = 2131493003;
    public static final int hiad_reward_endcard = 2131493012;
    public static final int hiad_reward_land_endcard = 2131493013;
    public static final int hiad_reward_layout = 2131493014;
    public static final int hiad_reward_popup = 2131493015;
    public static final int opendevice_oaid_setting = 2131493124;
    public static final int opendevice_oaid_setting_hm = 2131493125;
    public static final int opendevice_oaid_setting_more = 2131493126;
    public static final int opendevice_oaid_setting_more_hm = 2131493127;
    public static final int opendevice_simple_web = 2131493128;
    public static final int opendevice_web = 2131493129;
    public static final int pps_activity_landing_page = 2131493130;
    public static final int pps_masking_view = 2131493131;
    public static final int webview_status_view = 2131493185;
}
