package com.cyrivan.chinapress.models;

import com.cyrivan.chinapress.enums.ViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of an article listing: an article or ad, a slider of articles, a grid of articles or a
 * web view banner, as its view type says.
 */
public class ArticleListing {

    private ViewType viewType;
    private ArticleAds articleAds;
    private final List<ArticleAds> sliderContainer = new ArrayList<>();
    private List<ArticleAds> gridContainer = new ArrayList<>();
    private String webViewBannerURL;

    public ArticleListing() {
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public ArticleAds getArticleAds() {
        return articleAds;
    }

    public void setArticleAds(ArticleAds articleAds) {
        this.articleAds = articleAds;
    }

    public List<ArticleAds> getSliderContainer() {
        return sliderContainer;
    }

    /** Adds one article to the slider. */
    public void setSliderContainer(ArticleAds articleAds) {
        sliderContainer.add(articleAds);
    }

    public List<ArticleAds> getGridContainer() {
        return gridContainer;
    }

    public void setGridContainer(List<ArticleAds> gridContainer) {
        this.gridContainer = gridContainer;
    }

    public String getWebViewBannerURL() {
        return webViewBannerURL;
    }

    public void setWebViewBannerURL(String webViewBannerURL) {
        this.webViewBannerURL = webViewBannerURL;
    }
}
