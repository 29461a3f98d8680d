/*
 * Carries the keyword picked in the hot-keyword or suggestion adapters back to SearchActivity as
 * events, and hands network lookups for hot keywords and suggestions to MenuRepository.
 */
package com.cyrivan.chinapress.search;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyrivan.chinapress.repos.ArticleAdsRepository;
import com.cyrivan.chinapress.repos.MenuRepository;
import com.cyrivan.chinapress.viewmodels.SingleLiveEvent;

import java.util.List;

public class SearchViewModel extends AndroidViewModel {
    /**
     * Written by the adapters through the setters below and observed by SearchActivity, which runs
     * a search for each keyword it receives.
     */
    private SingleLiveEvent<String> searchHotKeywordLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<String> searchSuggestionKeywordLiveData = new SingleLiveEvent<>();
    private ArticleAdsRepository articleAdsRepository = new ArticleAdsRepository();
    private MenuRepository menuRepository;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        menuRepository = new MenuRepository(application);
    }

    public SingleLiveEvent<String> getSearchHotKeywordLiveData() {
        return searchHotKeywordLiveData;
    }

    /**
     * postValue may be called from any thread; LiveData delivers the value on the main thread.
     */
    public void setSearchHotKeywordLiveData(String hotSearchKeyword) {
        this.searchHotKeywordLiveData.postValue(hotSearchKeyword);
    }

    public SingleLiveEvent<String> getSearchSuggestionKeywordLiveData() {
        return searchSuggestionKeywordLiveData;
    }

    public void setSearchSuggestionKeywordLiveData(String searchSuggestionKeyword) {
        this.searchSuggestionKeywordLiveData.postValue(searchSuggestionKeyword);
    }

    /**
     * Each call returns whatever LiveData the repository creates for that request; nothing is
     * cached here.
     */
    public LiveData<List<String>> getSearchHotListLiveData(String url) {
        return menuRepository.getSearchHotList(url);
    }

    public LiveData<List<String>> getSearchSuggestionLiveData(String url, String keyword) {
        return menuRepository.getSearchSuggestion(url, keyword);
    }

}
