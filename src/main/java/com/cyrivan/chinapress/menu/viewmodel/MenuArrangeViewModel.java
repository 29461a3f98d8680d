package com.cyrivan.chinapress.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.viewmodels.MainBottomTabViewModel;

import java.util.List;

/**
 * The selected menus and the ones the user took out, for arranging them.
 */
public class MenuArrangeViewModel extends MainBottomTabViewModel {

    public MenuArrangeViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<Menu>> getUndoMenus() {
        return myRoomDatabase.mMenuDAO().getUndoMenus();
    }
}
