/*
 * Holds the share title and share URL posted from the lottery page, as two independent LiveData
 * that the screen observes.
 */
package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * What the lottery page hands to share, posted by its JavaScript bridge.
 */
public class LotteryJavaScriptInterfaceViewModel extends ViewModel {

    /**
     * The title and URL are set and observed separately, so one may update without the other.
     */
    private final MutableLiveData<String> lotteryShareTitleLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> lotteryShareUrlLiveData = new MutableLiveData<>();

    public LiveData<String> getLotteryShareTitleLiveData() {
        return lotteryShareTitleLiveData;
    }

    public void setLotteryShareTitleLiveData(String title) {
        // postValue works from any thread, such as a JavaScript bridge thread. Several posts made
        // before the main thread runs deliver only the last.
        lotteryShareTitleLiveData.postValue(title);
    }

    public LiveData<String> getLotteryShareUrlLiveData() {
        return lotteryShareUrlLiveData;
    }

    public void setLotteryShareUrlLiveData(String url) {
        // The URL is posted the same way, so it can arrive before or after the title.
        lotteryShareUrlLiveData.postValue(url);
    }
}
