/*
 * Maps each constant to a fixed string key, and toString returns that key instead of the constant
 * name. Code that concatenates a constant or calls String.valueOf on it therefore gets the key
 * text, for example "audio_url" for AUDIO_URL.
 */
package com.cyrivan.chinapress.enums;

public enum AppDataKey {
    BOTTOM_TAB_SOCCER_INDICATOR_KEY("bottom_tab_soccer_indicator"),
    BOTTOM_TAB_SOCCER_URL("bottom_tab_soccer_url"),
    APP_MAIN_BANNER_URL("app_main_banner_url"),
    SPORT_CATEGORY_BANNER_URL("sport_category_banner_url"),
    APP_MAIN_BANNER_URL_INDICATOR("app_main_banner_url_indicator"),
    SPORT_CATEGORY_BANNER_URL_INDICATOR("sport_category_banner_url_indicator"),
    SOCCER_CATEGORY_BANNER_URL("soccer_category_banner_url"),
    SOCCER_CATEGORY_BANNER_URL_INDICATOR("soccer_category_banner_url_indicator"),
    MOBILE_USER_PROFILE("mobile_user_profile"),
    MOBILE_USER_LOGIN("mobile_user_login"),
    MOBILE_USER_LOGIN_POPUP("mobile_user_login_popup"),
    BOTTOM_TAB_STOCK_URL("bottom_tab_stock_url"),
    BOTTOM_TAB_STOCK_INDICATOR("bottom_tab_stock_indicator"),
    BOTTOM_TAB_LOGIN_INDICATOR("bottom_tab_login_indicator"),
    COVID_BANNER_INDICATOR("covid_banner_indicator"),
    COVID_BANNER_URL("covid_banner_url"),
    AUDIO_URL("audio_url"),
    ENQUIRY_FORM_INDICATOR("enquiry_form_indicator"),
    ENQUIRY_FORM_URL("enquiry_form_url"),
    MENU_ACTION("menu_action"),
    /**
     * These three keys are camelCase after the "android_" prefix, and SPORT_HOME_BANNER_* use
     * "sportsHome_", so keys do not follow one naming pattern and must be copied exactly.
     */
    ANDROID_SHOW_OR_HIDE_INNITY_BANNER("android_showOrHideInnityBanner"),
    ANDROID_SHOW_OR_HIDE_INNITY_INTERSTITIAL("android_showOrHideInnityInterstitial"),
    ANDROID_SHOW_OR_HIDE_INNITY_RICHMEDIA("android_showOrHideInnityRichMedia"),
    FOOTBALL_BANNER_URL("football_banner_url"),
    FOOTBALL_BANNER_INDICATOR("football_banner_indicator"),
    SPORT_HOME_BANNER_URL("sportsHome_banner_url"),
    SPORT_HOME_BANNER_INDICATOR("sportsHome_banner_indicator"),
    ANDROID_APP_VERSION("android_app_version"),
    ECLASSIFIED_URL_PREFIX("eclassified_url_prefix"),
    URL_ECLASSIFIED_SERVICES("url_eclassified_services"),
    MYWHEELS_URL("mywheels_url")
    ;

    /**
     * The key is set once per constant and never changes; it is the value every lookup by this
     * enum uses.
     */
    private final String key;

    private AppDataKey(final String key) {
        this.key = key;
    }

    /**
     * Overridden so that the constant prints as its key; code that relies on name() still gets the
     * Java constant name.
     */
    @Override
    public String toString(){
        return this.key;
    }
}
