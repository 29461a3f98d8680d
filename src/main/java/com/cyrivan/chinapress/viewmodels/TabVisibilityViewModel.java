package com.cyrivan.chinapress.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the main screen's fragments: whether the category tabs show, and whether they take
 * their visible colour.
 */
public class TabVisibilityViewModel extends ViewModel {

    private final MutableLiveData<Boolean> tabVisibility = new MutableLiveData<>();
    private final MutableLiveData<Boolean> tabVisibleColor = new MutableLiveData<>();

    public LiveData<Boolean> getTabVisibility() {
        return tabVisibility;
    }

    public void setTabVisibility(boolean visible) {
        tabVisibility.setValue(visible);
    }

    public LiveData<Boolean> getTabVisibleColor() {
        return tabVisibleColor;
    }

    public void setTabVisibleColor(boolean visibleColor) {
        tabVisibleColor.setValue(visibleColor);
    }
}
