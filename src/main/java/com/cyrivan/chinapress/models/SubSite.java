/*
 * Mutable holder for one sub-site section: its title, the API address to fetch it from, a loaded
 * flag and the fetched article list.
 */
package com.cyrivan.chinapress.models;

import java.util.ArrayList;

public class SubSite {

    private String subsite_title;
    private String subsite_api;
    private boolean loaded;
    /**
     * Starts as null, not empty, so readers must check it until setArticleAdsList has run.
     */
    private ArrayList<ArticleAds> articleAdsList;

    public String getSubsite_title() {
        return subsite_title;
    }

    public void setSubsite_title(String subsite_title) {
        this.subsite_title = subsite_title;
    }

    public String getSubsite_api() {
        return subsite_api;
    }

    public void setSubsite_api(String subsite_api) {
        this.subsite_api = subsite_api;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public ArrayList<ArticleAds> getArticleAdsList() {
        return articleAdsList;
    }

    public void setArticleAdsList(ArrayList<ArticleAds> articleAdsList) {
        this.articleAdsList = articleAdsList;
    }
}
