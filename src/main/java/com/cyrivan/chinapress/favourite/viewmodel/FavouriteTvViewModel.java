/*
 * Gives a screen lifecycle-aware access to the stored favourite TV entries: the constructor gets
 * the shared Room database from the application, and the list is read as LiveData from its
 * favourite TV DAO.
 */
package com.cyrivan.chinapress.favourite.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyrivan.chinapress.favourite.model.FavouriteTV;
import com.cyrivan.chinapress.room.MyRoomDatabase;

import java.util.List;

public class FavouriteTvViewModel extends AndroidViewModel {

    private MyRoomDatabase myRoomDatabase;


    public FavouriteTvViewModel(@NonNull Application application) {
        super(application);
        myRoomDatabase = MyRoomDatabase.getDatabase(application);
    }


    /**
     * No query result is returned directly; the caller must observe this LiveData to receive the
     * list.
     */
    public LiveData<List<FavouriteTV>> getAllFavouritesTV() {
        return myRoomDatabase.favouriteTVDao().getAllFavoritesTV();
    }
}
