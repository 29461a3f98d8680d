/*
 * Gson wrapper for a response whose "resource" array holds the article and ad entries.
 */
package com.cyrivan.chinapress.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleAdsResource {

    @SerializedName("resource")
    private List<ArticleAds> resource;

    public List<ArticleAds> getResource() {
        return resource;
    }
}
