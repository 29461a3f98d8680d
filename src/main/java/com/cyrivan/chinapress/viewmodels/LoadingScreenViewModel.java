package com.cyrivan.chinapress.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.repos.MenuRepository;

import java.util.List;

/**
 * The menus the loading screen stores before the main screen opens. Each call starts a new
 * request; the value is null when it failed and empty when the answer was bad.
 */
public class LoadingScreenViewModel extends AndroidViewModel {

    private final MenuRepository mMenuRepository;

    public LoadingScreenViewModel(@NonNull Application application) {
        super(application);
        mMenuRepository = new MenuRepository(application);
    }

    public LiveData<List<MainMenu>> getMainMenusLiveData() {
        return mMenuRepository.getMainMenuAPI();
    }

    public LiveData<List<SubMenu>> getSubMenusLiveData() {
        return mMenuRepository.getSubMenuAPI();
    }
}
