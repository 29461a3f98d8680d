package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.ArticleAds;
import com.cyrivan.chinapress.models.ArticleListing;
import com.cyrivan.chinapress.repos.ArticleAdsRepository;

import java.util.List;

public class ArticleListingViewModel extends ViewModel {
    private ArticleAdsRepository articleAdsRepository;

    public ArticleListingViewModel() {
        super();
        articleAdsRepository = new ArticleAdsRepository();
    }

    public LiveData<List<ArticleAds>> getArticleNewsContainerLiveData() {
        return articleAdsRepository.getArticleContainerLiveData();
    }
    public LiveData<List<ArticleListing>> getGridListingTypeLiveData() {
        return articleAdsRepository.getGridListingTypeContainerLiveData();
    }


    public LiveData<String> getLastPostDate() {
        return articleAdsRepository.getLastPostDateMutableLiveData();
    }

    public LiveData<List<ArticleListing>> getArticleListing(boolean isHMS, boolean isGCM, MainMenu mainMenu, SubMenu subMenu, String api, int limit, Integer offset, String filter, String platform) {
        return articleAdsRepository.getArticleAds(isHMS, isGCM, mainMenu, subMenu, api, limit, offset, filter, platform);
    }
    public LiveData<List<ArticleListing>> getMoreArticleListing(boolean isHMS, boolean isGCM, MainMenu mainMenu, SubMenu subMenu, String api, int limit, Integer offset, String filter, String platform) {
        return articleAdsRepository.getMoreArticleAds(isHMS, isGCM, mainMenu, subMenu, api, limit, offset, filter, platform);
    }

    public LiveData<List<ArticleListing>> getMoreGridListingTypeLiveData() {
        return articleAdsRepository.getMoreGridListingTypeContainerLiveData();
    }
    public LiveData<StringBuilder> getStringBuilder(){
        return articleAdsRepository.getStringBuilderMutableLiveData();
    }
}
