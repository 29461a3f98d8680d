/*
 * Carries values shared across screens: soccer and stock click signals, internal and external
 * advertorial banner picks, the lottery share URL and title, the login status and a user-close
 * flag. ViewModelFactory keeps a single instance, so every screen that gets this view model
 * through that factory reads and writes the same holders. Every setter uses postValue, so it can
 * run off the main thread.
 */
package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrivan.chinapress.models.ArticleAds;

public class MainActivityViewModel extends ViewModel {
    /**
     * The four click and banner holders are SingleLiveEvent, and their getters return that type
     * rather than LiveData. The four lottery, login and close holders are MutableLiveData and are
     * exposed read-only as LiveData.
     */
    private SingleLiveEvent<Boolean> isSoccerClickActionLiveData;
    private SingleLiveEvent<Boolean> isStockClickActionLiveData;
    private SingleLiveEvent<ArticleAds> internalAdvertorialBannerLiveData;
    private SingleLiveEvent<String> externalAdvertorialBannerLiveData;
    private MutableLiveData<String> lotteryShareUrlLiveData;
    private MutableLiveData<String> lotteryShareTitleLiveData;
    private MutableLiveData<Boolean> isLoggedInLiveData;
    private MutableLiveData<Boolean> userActionCloseLiveData;

    public MainActivityViewModel() {
        super();
        isSoccerClickActionLiveData = new SingleLiveEvent<>();
        isStockClickActionLiveData = new SingleLiveEvent<>();
        externalAdvertorialBannerLiveData = new SingleLiveEvent<>();
        internalAdvertorialBannerLiveData = new SingleLiveEvent<>();
        lotteryShareUrlLiveData = new MutableLiveData<>();
        lotteryShareTitleLiveData = new MutableLiveData<>();
        isLoggedInLiveData = new MutableLiveData<>();
        userActionCloseLiveData = new MutableLiveData<>();
    }

    public SingleLiveEvent<Boolean> getIsSoccerClickActionLiveData() {
        return isSoccerClickActionLiveData;
    }

    public void setIsSoccerClickActionLiveData(boolean isSoccerBannerClicked) {
        isSoccerClickActionLiveData.postValue(isSoccerBannerClicked);
    }

    public SingleLiveEvent<Boolean> getIsStockClickActionLiveData() {
        return isStockClickActionLiveData;
    }

    public void setIsStockClickActionLiveData(boolean isStockClicked
    ) {
        isStockClickActionLiveData.postValue(isStockClicked);
    }
    public SingleLiveEvent<ArticleAds> getInternalAdvertorialBannerLiveData() {
        return internalAdvertorialBannerLiveData;
    }
    /**
     * The internal banner carries a whole ArticleAds, while the external one carries only a URL
     * string.
     */
    public void setInternalAdvertorialBannerLiveData(ArticleAds articleAds) {
        internalAdvertorialBannerLiveData.postValue(articleAds);
    }
    public SingleLiveEvent<String> getExternalAdvertorialBannerLiveData(){
        return externalAdvertorialBannerLiveData;
    }
    public void setExternalAdvertorialBannerLiveData(String url){
        externalAdvertorialBannerLiveData.postValue(url);
    }

    public LiveData<String> getLotteryShareUrlLiveData() {
        return lotteryShareUrlLiveData;
    }

    public void setLotteryShareUrlLiveData(String share_url) {
        lotteryShareUrlLiveData.postValue(share_url);
    }

    public LiveData<String> getLotteryShareTitleLiveData() {
        return lotteryShareTitleLiveData;
    }

    public void setLotteryShareTitleLiveData(String share_title) {
        lotteryShareTitleLiveData.postValue(share_title);
    }
    public LiveData<Boolean> getIsLoggedInLiveData() {
        return isLoggedInLiveData;
    }

    /**
     * The primitive is boxed when posted, so these boolean setters never post null.
     */
    public void setIsLoggedInLiveData(boolean status) {
        isLoggedInLiveData.postValue(status);

    }

    public LiveData<Boolean> getUserActionCloseLiveData() {
        return userActionCloseLiveData;
    }

    /**
     * Separate from the close flag in JavaScriptInterfaceViewModel; posting here leaves that one
     * unchanged.
     */
    public void setUserActionCloseLiveData(boolean status) {
        userActionCloseLiveData.postValue(status);
    }

}
