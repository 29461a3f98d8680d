/*
 * Holds int identifiers that Android code matches against views, typically through findViewById on
 * an inflated layout or by comparing View.getId. The values rise strictly from the first field to
 * the last but skip many numbers, so they serve only as opaque keys, never as counters or array
 * indexes. The names are sorted and cluster by prefix, such as app_, interstitial_, reward_,
 * linked_ and opendevice_, and their values follow the same order.
 */
package com.huawei.openalliance.adscore;

public final class R$id {
    public static final int abort_downlaod_btn = 2131296271;
    /**
     * The app_ ids span 2131296357 to 2131296372 with holes at 2131296359, 2131296360, 2131296366
     * and 2131296368; app_name (2131296365) and app_name_tv (2131296367) are different keys and
     * find different views.
     */
    public static final int app_close = 2131296357;
    public static final int app_desc = 2131296358;
    public static final int app_develop_name = 2131296361;
    public static final int app_download_btn = 2131296362;
    public static final int app_icon = 2131296363;
    public static final int app_layout = 2131296364;
    public static final int app_name = 2131296365;
    public static final int app_name_tv = 2131296367;
    public static final int app_permission = 2131296369;
    public static final int app_privacy_policy = 2131296370;
    public static final int app_version = 2131296371;
    public static final int app_view = 2131296372;
    public static final int arBtnGroup = 2131296375;
    public static final int arScenceLayout = 2131296377;
    public static final int ar_ad_close = 2131296378;
    public static final int ar_btn_3d = 2131296379;
    public static final int ar_btn_ar = 2131296380;
    public static final int content_statement = 2131296476;
    /**
     * content_webview (2131296478), hiad_webview (2131296710), linked_pps_web_view (2131296811)
     * and reward_webview (2131297064) are four distinct ids, so a lookup with one never returns a
     * view that carries another.
     */
    public static final int content_webview = 2131296478;
    public static final int custom_action_bar_title = 2131296487;
    /**
     * The four endcard_ ids are consecutive, 2131296537 to 2131296540, one each for desc,
     * download_btn, icon and title.
     */
    public static final int endcard_desc = 2131296537;
    public static final int endcard_download_btn = 2131296538;
    public static final int endcard_icon = 2131296539;
    public static final int endcard_title = 2131296540;
    public static final int hiad_ar_btn_cta = 2131296597;
    public static final int hiad_ar_item_prv = 2131296599;
    public static final int hiad_ar_item_title = 2131296600;
    public static final int hiad_ar_layout = 2131296601;
    public static final int hiad_click_arc = 2131296617;
    public static final int hiad_click_hand = 2131296619;
    public static final int hiad_detail_btn_scan = 2131296622;
    public static final int hiad_id_back_btn = 2131296631;
    public static final int hiad_id_menu_btn = 2131296633;
    public static final int hiad_id_title_tv = 2131296634;
    public static final int hiad_id_video_texture_view = 2131296636;
    public static final int hiad_id_video_view = 2131296637;
    public static final int hiad_install_layout = 2131296638;
    public static final int hiad_installed_notify_layout = 2131296639;
    /**
     * hiad_interstitial_half_layout here is a view id (2131296640) and differs from the layout id
     * of the same name in R$layout (2131492988), so each must be read from its own class.
     */
    public static final int hiad_interstitial_half_layout = 2131296640;
    public static final int hiad_interstitial_layout = 2131296641;
    public static final int hiad_landing_app_detail = 2131296643;
    public static final int hiad_landing_expand_button_detail = 2131296645;
    public static final int hiad_landing_layout = 2131296646;
    public static final int hiad_landing_webview_layout = 2131296647;
    public static final int hiad_landpage_scroll_view = 2131296648;
    public static final int hiad_link_app_detail = 2131296649;
    /**
     * hiad_link_native_video_ctrl_panel (2131296650) and hiad_linked_native_video_control_panel
     * (2131296657) are separate ids despite the similar names, so swapping them finds a different
     * view or none.
     */
    public static final int hiad_link_native_video_ctrl_panel = 2131296650;
    /**
     * The fourteen hiad_linked_ ids from here run without a gap from 2131296653 to 2131296666, yet
     * nothing here relates them beyond their names.
     */
    public static final int hiad_linked_btn_non_wifi_play = 2131296653;
    public static final int hiad_linked_btn_play_or_pause = 2131296654;
    public static final int hiad_linked_cb_fullcreen = 2131296655;
    public static final int hiad_linked_cb_sound = 2131296656;
    public static final int hiad_linked_native_video_control_panel = 2131296657;
    public static final int hiad_linked_native_video_progress = 2131296658;
    public static final int hiad_linked_native_video_progress_hm = 2131296659;
    public static final int hiad_linked_non_wifi_alert = 2131296660;
    public static final int hiad_linked_non_wifi_alert_msg = 2131296661;
    public static final int hiad_linked_pb_buffering = 2131296662;
    public static final int hiad_linked_preview_video = 2131296663;
    public static final int hiad_linked_restart = 2131296664;
    public static final int hiad_linked_video_now_time = 2131296665;
    public static final int hiad_linked_video_total_time = 2131296666;
    /**
     * The five hiad_menu_item_ ids are consecutive, 2131296671 to 2131296675.
     */
    public static final int hiad_menu_item_copy_link = 2131296671;
    public static final int hiad_menu_item_open_in_browser = 2131296672;
    public static final int hiad_menu_item_permission = 2131296673;
    public static final int hiad_menu_item_privacy_policy = 2131296674;
    public static final int hiad_menu_item_refresh = 2131296675;
    public static final int hiad_open_app_nomore_remind = 2131296680;
    public static final int hiad_open_app_tips = 2131296681;
    /**
     * The four hiad_permissions_dialog_ ids sit together at 2131296683 to 2131296686.
     */
    public static final int hiad_permissions_dialog_child_tv = 2131296683;
    public static final int hiad_permissions_dialog_content_lv = 2131296684;
    public static final int hiad_permissions_dialog_content_title_tv = 2131296685;
    public static final int hiad_permissions_dialog_parent_tv = 2131296686;
    public static final int hiad_reward_view = 2131296694;
    public static final int hiad_view_pager = 2131296709;
    public static final int hiad_webview = 2131296710;
    /**
     * The four install_ ids are consecutive, 2131296755 to 2131296758.
     */
    public static final int install_icon = 2131296755;
    public static final int install_name = 2131296756;
    public static final int install_progress = 2131296757;
    public static final int install_source = 2131296758;
    public static final int insterstitial_count_down = 2131296759;
    /**
     * The interstitial_ ids skip 2131296764, 2131296765, 2131296767 and 2131296773;
     * interstitial_mute_icon (2131296771) and interstitial_oversea_mute_icon (2131296774) are
     * distinct keys.
     */
    public static final int interstitial_ad_icon = 2131296760;
    public static final int interstitial_ad_label = 2131296761;
    public static final int interstitial_close = 2131296762;
    public static final int interstitial_content_view = 2131296763;
    public static final int interstitial_download_area = 2131296766;
    public static final int interstitial_expand_button_download_area = 2131296768;
    public static final int interstitial_image_view = 2131296769;
    public static final int interstitial_info = 2131296770;
    public static final int interstitial_mute_icon = 2131296771;
    public static final int interstitial_oversea_ad_icon = 2131296772;
    public static final int interstitial_oversea_mute_icon = 2131296774;
    public static final int interstitial_progress = 2131296775;
    public static final int interstitial_video_view = 2131296776;
    public static final int layout_end = 2131296789;
    public static final int layout_start = 2131296791;
    public static final int line = 2131296796;
    public static final int line1 = 2131296797;
    public static final int line2 = 2131296798;
    public static final int linked_app_download_btn = 2131296806;
    public static final int linked_app_icon = 2131296807;
    public static final int linked_app_name = 2131296808;
    public static final int linked_native_view = 2131296810;
    public static final int linked_pps_web_view = 2131296811;
    public static final int ll_content_root = 2131296815;
    public static final int network_tip = 2131296926;
    public static final int nonwifi = 2131296953;
    public static final int notify_tv = 2131296958;
    /**
     * The opendevice_ ids run from 2131296962 to 2131296988 with holes at 2131296966, 2131296972,
     * 2131296979 and 2131296985.
     */
    public static final int opendevice_all_advertisers_tv = 2131296962;
    public static final int opendevice_collection_ly = 2131296963;
    public static final int opendevice_disable_collection_desc_tv = 2131296964;
    public static final int opendevice_disable_collection_switch = 2131296965;
    public static final int opendevice_fat_item_divider = 2131296967;
    public static final int opendevice_item_divider1 = 2131296968;
    public static final int opendevice_item_divider2 = 2131296969;
    public static final int opendevice_limit_recommend_ll = 2131296970;
    public static final int opendevice_limit_recommend_switch = 2131296971;
    public static final int opendevice_limit_tracking_desc_tv = 2131296973;
    public static final int opendevice_limit_tracking_switch = 2131296974;
    public static final int opendevice_limit_tracking_tv = 2131296975;
    public static final int opendevice_more_setting_arrow_iv = 2131296976;
    public static final int opendevice_oaid_desc_tv = 2131296977;
    public static final int opendevice_oaid_more_rl = 2131296978;
    public static final int opendevice_oaid_name_tv = 2131296980;
    public static final int opendevice_oaid_privacy_tv = 2131296981;
    public static final int opendevice_oaid_reset_rl = 2131296982;
    public static final int opendevice_oaid_reset_tv = 2131296983;
    public static final int opendevice_oaid_value_tv = 2131296984;
    public static final int opendevice_reset_arrow_iv = 2131296986;
    public static final int opendevice_view_ad_arrow_iv = 2131296987;
    public static final int opendevice_view_ad_ll = 2131296988;
    public static final int permission_setting_cancel = 2131297014;
    public static final int permission_setting_go = 2131297015;
    /**
     * The five popup_ ids are consecutive, 2131297019 to 2131297023.
     */
    public static final int popup_developer = 2131297019;
    public static final int popup_download_btn = 2131297020;
    public static final int popup_icon = 2131297021;
    public static final int popup_title = 2131297022;
    public static final int popup_version = 2131297023;
    /**
     * pps_interstitial_view (2131297027) and pps_interstitial_view_half (2131297028) are separate
     * keys from hiad_interstitial_layout and hiad_interstitial_half_layout above.
     */
    public static final int pps_ar_view = 2131297026;
    public static final int pps_interstitial_view = 2131297027;
    public static final int pps_interstitial_view_half = 2131297028;
    public static final int privacy_set_network = 2131297030;
    /**
     * The reward_ ids run from 2131297052 to 2131297065 with one hole at 2131297058, between
     * reward_download_area and reward_expand_button_download_area.
     */
    public static final int reward_ad_attribution = 2131297052;
    public static final int reward_ad_label = 2131297053;
    public static final int reward_close = 2131297054;
    public static final int reward_content_area = 2131297055;
    public static final int reward_count_down = 2131297056;
    public static final int reward_download_area = 2131297057;
    public static final int reward_expand_button_download_area = 2131297059;
    public static final int reward_layout = 2131297060;
    public static final int reward_mute_icon = 2131297061;
    public static final int reward_progress = 2131297062;
    public static final int reward_video_view = 2131297063;
    public static final int reward_webview = 2131297064;
    public static final int reward_why_this_ad = 2131297065;
    public static final int scrollItemLayout = 2131297092;
    public static final int simple_web_appbar_tv = 2131297130;
    /**
     * status_layout_main (2131297166) and status_view (2131297168) are not adjacent; 2131297167
     * has no field.
     */
    public static final int status_layout_main = 2131297166;
    public static final int status_view = 2131297168;
    public static final int video_control_view = 2131297281;
    public static final int web_appbar_tv = 2131297293;
}
