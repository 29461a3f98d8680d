/*
 * Rebuilds menu, video and sub-site lists from values stored through SharedPreferencesHelper,
 * either as Gson-written lists or as raw JSON arrays parsed field by field. Each method reads
 * preferences directly, so SharedPreferencesHelper.init must have run first. Parse failures are
 * swallowed: the JSON readers return whatever entries were built before the bad element, and
 * getSubSiteSlider falls back through three sources in turn.
 */
package com.cyrivan.chinapress.utils;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.FeatureVideo;
import com.cyrivan.chinapress.models.SubSite;
import com.cyrivan.chinapress.tv.model.TVMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to help in fetching lists from preferences of the app
 *
 */

public class DataListHelper
{
     /**
      * Returns null when no TV menu list is stored or it is empty; otherwise returns a
      * not-yet-loaded FeatureVideo whose video API is the first menu's API.
      */
     public static FeatureVideo getFeatureVideoSlider()
    {
        List<TVMenu> tvMenuList=SharedPreferencesHelper.getCPTVMenuList("TV_MENU_PREF_KEY");

        boolean isLiveNow=SharedPreferencesHelper.getBooleanPref("LIVE_INDICATOR_PREF_KEY");

        if(tvMenuList!=null && !tvMenuList.isEmpty())
        {
            String live_api="";
            for(int x=0;x<tvMenuList.size();x++)
            {
                // Every entry is checked, so the last one titled "爆点直播" wins; with no match the
                // live API stays an empty string.
                if(tvMenuList.get(x).getCat_title().equalsIgnoreCase("爆点直播"))
                {
                    live_api=tvMenuList.get(x).getCat_api();
                }
            }

            FeatureVideo featureVideo=new FeatureVideo();
            featureVideo.setLoaded(false);
            featureVideo.setVideo_api(tvMenuList.get(0).getCat_api());
            featureVideo.setLive_video_api(live_api);
            // The live flag comes straight from the stored boolean, false when never written,
            // whether or not a live menu was found.
            featureVideo.setLiveVideoPlayingNow(isLiveNow);
            return featureVideo;
        }

        return null;
    }

    /**
     * Each array element must carry all eight fields. A missing field or non-array text throws,
     * and the catch returns the entries added so far; for example, a bad element 3 leaves elements
     * 0 to 2.
     */
    public static ArrayList<MainMenu> getOldSavedMainCategory()
    {
        ArrayList<MainMenu> mainMenus=new ArrayList<>();
        String savedMainMenus=SharedPreferencesHelper.getString("M_CAT_PREF_KEY");
        try
        {
            JSONArray jsonArray=new JSONArray(savedMainMenus);
            for (int x=0;x<jsonArray.length();x++)
            {
                MainMenu mainMenu=new MainMenu();
                JSONObject jsonObject=jsonArray.getJSONObject(x);
                mainMenu.setMc_name(jsonObject.getString("mc_name"));
                mainMenu.setMc_termids(jsonObject.getString("mc_termids"));
                mainMenu.setMc_termid(jsonObject.getString("mc_termid"));
                mainMenu.setMc_oricategory(jsonObject.getString("mc_oricategory"));
                mainMenu.setIs_webview(jsonObject.getString("is_webview"));
                mainMenu.setApi(jsonObject.getString("API"));
                mainMenu.setTag(jsonObject.getString("tag"));
                mainMenu.setSub_indicator(jsonObject.getString("sub_indicator"));

                mainMenus.add(mainMenu);
            }

        } catch (JSONException e) {
            //no saved in local preferences
        }
        return mainMenus;
    }


    /**
     * Builds every stored sub menu but keeps only those whose parent name matches parentName,
     * ignoring case.
     */
    public static ArrayList<SubMenu> getOldSavedSubCategory(String parentName)
    {
        ArrayList<SubMenu> subMenus=new ArrayList<>();
        String savedSubMenus=SharedPreferencesHelper.getString("M_SUBCAT_PREF_KEY");

        try
        {
            JSONArray jsonArray=new JSONArray(savedSubMenus);
            for (int x=0;x<jsonArray.length();x++)
            {
                SubMenu subMenu=new SubMenu();
                JSONObject jsonObject=jsonArray.getJSONObject(x);
                subMenu.setId(jsonObject.getString("id"));
                subMenu.setParent_name(jsonObject.getString("parent_name"));
                subMenu.setSub_position(jsonObject.getInt("sub_position"));
                subMenu.setSub_category_name(jsonObject.getString("sub_category_name"));
                subMenu.setIs_webview(jsonObject.getString("is_webview"));
                subMenu.setSubdomain(jsonObject.getString("subdomain"));
                subMenu.setUrl_or_api(jsonObject.getString("url_or_api"));
                subMenu.setTag(jsonObject.getString("tag"));
                if(subMenu.getParent_name().equalsIgnoreCase(parentName))
                {
                    subMenus.add(subMenu);
                }
            }

            // Ordering comes from SubMenu's own compareTo; if parsing throws first, this sort is
            // skipped and the partial list stays in insertion order.
            Collections.sort(subMenus);

        } catch (JSONException e) {
            //no saved in local preferences
        }
        return subMenus;
    }

    /**
     * Sub sites come from the first available source: the stored sub-site list, else Gson-stored
     * sub menus under parent "地方", else the raw sub category JSON filtered the same way.
     */
    public static List<SubSite> getSubSiteSlider() {
        List<SubSite> subSites = new ArrayList<>();

        List<SubSite> localSubSites = SharedPreferencesHelper
                .getHorizontalSubSiteList("PREF_SUBSITE_HORIZONTAL_SCROLL_LIST");

        // A stored but empty list still counts as present, so the fallbacks are not tried and an
        // empty list is returned.
        if (localSubSites != null) {
            // Copying into an ArrayList gives the caller a resizable list, which the fixed-size
            // Arrays.asList result from the helper is not.
            subSites.addAll(localSubSites);
        } else {
            List<SubMenu> subMenuList = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");
            // An empty stored sub menu list falls through to the raw JSON source just like a
            // missing one.
            if (subMenuList != null && subMenuList.size() > 0) {
                for (SubMenu subMenu : subMenuList) {
                    if (subMenu.getParent_name().equalsIgnoreCase("地方")) {
                        SubSite subSite = new SubSite();
                        // Each built sub site starts with an empty, non-null ad list.
                        subSite.setArticleAdsList(new ArrayList<>());
                        subSite.setSubsite_title(subMenu.getSub_category_name());
                        subSite.setSubsite_api(subMenu.getUrl_or_api());

                        subSites.add(subSite);
                    }
                }
            } else {
                String savedSubMenus = SharedPreferencesHelper.getString("M_SUBCAT_PREF_KEY");

                try {
                    JSONArray jsonArray = new JSONArray(savedSubMenus);
                    for (int x = 0; x < jsonArray.length(); x++) {
                        SubMenu subMenu = new SubMenu();
                        JSONObject jsonObject = jsonArray.getJSONObject(x);
                        subMenu.setId(jsonObject.getString("id"));
                        subMenu.setParent_name(jsonObject.getString("parent_name"));
                        subMenu.setSub_position(jsonObject.getInt("sub_position"));
                        subMenu.setSub_category_name(jsonObject.getString("sub_category_name"));
                        subMenu.setIs_webview(jsonObject.getString("is_webview"));
                        subMenu.setSubdomain(jsonObject.getString("subdomain"));
                        subMenu.setUrl_or_api(jsonObject.getString("url_or_api"));
                        subMenu.setTag(jsonObject.getString("tag"));
                        if (subMenu.getParent_name().equalsIgnoreCase("地方")) {
                            SubSite subSite = new SubSite();
                            subSite.setArticleAdsList(new ArrayList<>());
                            subSite.setSubsite_title(subMenu.getSub_category_name());
                            subSite.setSubsite_api(subMenu.getUrl_or_api());

                            subSites.add(subSite);
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        return subSites;
    }
}
