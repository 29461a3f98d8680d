/*
 * Wraps one app-private SharedPreferences file, named after the package, with typed getters and
 * setters. Lists are stored as Gson JSON strings and read back as fixed-size lists, or as null
 * when the key is absent. init must be called before any other method, since every accessor uses
 * the static handle it sets. Writes use apply, so they reach disk asynchronously but are visible
 * to reads at once.
 */
package com.cyrivan.chinapress.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.models.FlashNews;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.SubSite;
import com.cyrivan.chinapress.tv.model.TVMenu;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class to handle the writing and reading of data to the app SharedPreference
 *
 */

public class SharedPreferencesHelper {
    /**
     * Shared key names for the notification flags and the one-time animation flag.
     */
    public static final String PREF_NOTIFICATION_COUNT = "PREF_NOTIFICATION_COUNT";
    // The count the daily push list wrote is the one the article page shows.
    public static final String PREF_NOTIFICATION_COUNT_RESULT = PREF_NOTIFICATION_COUNT;
    public static final String PREF_NOTIFICATION_SHOWN_INDICATOR = "PREF_NOTIFICATION_SHOWN_INDICATOR";
    public static final String PREF_HIDE_NOTIFICATION_COUNT_INDICATOR = "PREF_HIDE_NOTIFICATION_COUNT_INDICATOR";
    public static final String PREF_SHOW_ONCE_CHILLIBOOMTV_ANIMATION = "PREF_SHOW_ONCE_CHILLIBOOMTV_ANIMATION";

    /**
     * Null until init runs; every accessor dereferences it.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Later calls are ignored, so the file chosen by the first context stays in use.
     */
    public static void init(Context context) {
        if (mSharedPreferences == null)
            mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public static String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Stores limit as a plain int under key; getInterstitialCountClick reads it back with 0 as the
     * default.
     */
    public static void setInterstitialCountClick(String key, int limit) {
        mSharedPreferences.edit().putInt(key, limit).apply();
    }

    public static int getInterstitialCountClick(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * Unlike getBooleanPref, an unset key here reads as true.
     */
    public static boolean getIntelligentStatus(String key) {
        return mSharedPreferences.getBoolean(key, true);
    }

    public static void setIntelligentOnOff(String key, boolean status) {
        mSharedPreferences.edit().putBoolean(key, status).apply();
    }

    /**
     * Gson turns the JSON array into MainMenu[], and Arrays.asList wraps it, so callers cannot add
     * or remove entries.
     */
    public static List<MainMenu> getMainMenus(String key) {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(key, null);

        if (json != null) {
            MainMenu[] mainMenus = gson.fromJson(json, MainMenu[].class);
            return Arrays.asList(mainMenus);
        }

        return null;
    }

    /**
     * The catch covers a null preferences handle when init has not run; the write is then dropped
     * after printing the trace.
     */
    public static void setMainMenus(String key, List<MainMenu> mainMenuList) {
        try {
            Gson gson = new Gson();
            String data = gson.toJson(mainMenuList);
            mSharedPreferences.edit().putString(key, data).apply();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static List<SubMenu> getSubMenus(String key) {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(key, null);

        if (json != null) {
            SubMenu[] subMenus = gson.fromJson(json, SubMenu[].class);
            return Arrays.asList(subMenus);
        }

        return null;
    }

    public static void setSubMenus(String key, List<SubMenu> subMenuList) {
        Gson gson = new Gson();
        String data = gson.toJson(subMenuList);
        mSharedPreferences.edit().putString(key, data).apply();
    }

    public static boolean getBooleanPref(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * Whether the bell shows the daily push count: always until the indicator has been shown;
     * after that, only when it isn't hidden and the count isn't 0.
     */
    public static boolean isNotificationCountShown() {
        // && binds tighter than ||. For example, shown=true, hidden=false and count=3 give true,
        // while shown=true with hidden=true gives false whatever the count.
        return !getBooleanPref(PREF_NOTIFICATION_SHOWN_INDICATOR)
                || !getBooleanPref(PREF_HIDE_NOTIFICATION_COUNT_INDICATOR) && getInt(PREF_NOTIFICATION_COUNT_RESULT) != 0;
    }

    /**
     * Same Gson array pattern as getMainMenus, here for the TV menu list.
     */
    public static List<TVMenu> getCPTVMenuList(String key) {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(key, null);

        if (json != null) {
            TVMenu[] tvMenus = gson.fromJson(json, TVMenu[].class);
            return Arrays.asList(tvMenus);
        }

        return null;
    }

    public static void setCPTVMenuList(String key, List<TVMenu> tvMenuList) {
        Gson gson = new Gson();
        String data = gson.toJson(tvMenuList);
        mSharedPreferences.edit().putString(key, data).apply();
    }

    /**
     * A missing init is caught here too, so the flag is silently not stored.
     */
    public static void setBooleanPref(String key, boolean value) {
        try {
            mSharedPreferences.edit().putBoolean(key, value).apply();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void setCheckVersion(String key, String version) {
        mSharedPreferences.edit().putString(key, version).apply();
    }

    public static String getCheckVersion(String key) {
        // Null, not empty, when no version has been stored.
        return mSharedPreferences.getString(key, null);
    }

    public static Boolean isInnityShow(String key) {
        String isInnityShow = mSharedPreferences.getString(key, null);

        // Case-sensitive: only the exact value "on" counts, so null, empty or "ON" give false.
        return (isInnityShow != null && !isInnityShow.isEmpty() && isInnityShow.equals("on"));
    }

    public static void setHorizontalSubSiteList(String key, List<SubSite> subSiteList) {
        Gson gson = new Gson();
        String data = gson.toJson(subSiteList);
        mSharedPreferences.edit().putString(key, data).apply();
    }

    /**
     * Returns null when the key is absent, which getSubSiteSlider treats as the cue to fall back
     * to sub menus.
     */
    public static List<SubSite> getHorizontalSubSiteList(String key) {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(key, null);

        if (json != null) {
            SubSite[] subSites = gson.fromJson(json, SubSite[].class);
            return Arrays.asList(subSites);
        }

        return null;
    }

    /**
     * Also backs the flash news ad list, so both share one format.
     */
    public static void setArticlesContainer(String key, List<ArticleAds> articleAds) {
        final Gson gson = new Gson();
        String data = gson.toJson(articleAds);
        mSharedPreferences.edit().putString(key, data).apply();
    }

    public static List<ArticleAds> getArticlesContainer(String key) {
        final Gson gson = new Gson();
        String json = mSharedPreferences.getString(key, null);

        if (json != null) {
            ArticleAds[] articleAds = gson.fromJson(json, ArticleAds[].class);
            return Arrays.asList(articleAds);
        }

        return null;
    }

    /**
     * An unset key reads as 0, so an unwritten notification count counts as zero in
     * isNotificationCountShown.
     */
    public static int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public static float getFloat(String key) {
        return mSharedPreferences.getFloat(key, 0f);
    }

    public static void setFloat(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).apply();
    }

    /**
     * The stored sub menus whose parent is parentName; null when nothing is stored.
     */
    public static List<SubMenu> getSubMenus(String key, String parentName) {
        // Reuses the one-argument overload, so null still means nothing is stored, while a stored
        // list with no matching children yields an empty list.
        List<SubMenu> subMenus = getSubMenus(key);
        if (subMenus == null) return null;
        List<SubMenu> children = new ArrayList<>();
        for (SubMenu subMenu : subMenus) {
            // parentName is the receiver, so it must be non-null, while an entry with a null
            // parent name simply does not match.
            if (parentName.equalsIgnoreCase(subMenu.getParent_name())) children.add(subMenu);
        }
        return children;
    }

    public static void setFlashNews(String key, List<FlashNews> flashNews) {
        mSharedPreferences.edit().putString(key, new Gson().toJson(flashNews)).apply();
    }

    public static List<FlashNews> getFlashNews(String key) {
        String json = mSharedPreferences.getString(key, null);
        // Same null-when-absent and fixed-size rules as the other list getters.
        return json != null ? Arrays.asList(new Gson().fromJson(json, FlashNews[].class)) : null;
    }

    /**
     * Delegates to the article container methods, so data written here can also be read with
     * getArticlesContainer under the same key.
     */
    public static void setFlashNewsArticleAds(String key, List<ArticleAds> articleAds) {
        setArticlesContainer(key, articleAds);
    }

    public static List<ArticleAds> getFlashNewsArticleAds(String key) {
        return getArticlesContainer(key);
    }
}
