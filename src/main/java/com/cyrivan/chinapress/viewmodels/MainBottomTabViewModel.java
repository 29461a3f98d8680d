/*
 * Exposes two queries on the app's Room database that list the selected menus for the main tabs,
 * in two orderings. The database is obtained once in the constructor and shared by both getters.
 */
package com.cyrivan.chinapress.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.room.MyRoomDatabase;

import java.util.List;

/**
 * The selected menus that make the main news tabs, most clicked first or as arranged.
 */
public class MainBottomTabViewModel extends AndroidViewModel {

    /**
     * This is protected so subclasses can run other queries on the same database.
     */
    protected final MyRoomDatabase myRoomDatabase;

    public MainBottomTabViewModel(@NonNull Application application) {
        super(application);
        myRoomDatabase = MyRoomDatabase.getDatabase(application);
    }

    /**
     * Room query LiveData re-emits when the underlying table changes, so the tabs follow menu
     * edits without polling.
     */
    public LiveData<List<Menu>> getIntelligentSelectedMenu() {
        return myRoomDatabase.mMenuDAO().getIntelligentSelectedMenu();
    }

    /**
     * This is the same selection as the other query but in a different order, and the caller
     * decides which one to observe.
     */
    public LiveData<List<Menu>> getNormalSelectedMenu() {
        return myRoomDatabase.mMenuDAO().getNormalSelectedMenu();
    }
}
