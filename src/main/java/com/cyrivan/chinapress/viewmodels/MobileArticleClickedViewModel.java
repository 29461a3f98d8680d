package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.models.ArticleAds;

/**
 * The article a listing row was tapped on; the screen showing the listing opens it once.
 */
public class MobileArticleClickedViewModel extends ViewModel {

    private final SingleLiveEvent<ArticleAds> articleAdsSingleLiveEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<ArticleAds> getArticleAdsSingleLiveEvent() {
        return articleAdsSingleLiveEvent;
    }

    public void setArticleAdsSingleLiveEvent(ArticleAds articleAds) {
        articleAdsSingleLiveEvent.postValue(articleAds);
    }
}
