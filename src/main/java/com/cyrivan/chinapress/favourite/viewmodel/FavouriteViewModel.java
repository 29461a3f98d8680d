/*
 * Exposes all saved favourites as LiveData read from the Room database through its favourite DAO.
 */
package com.cyrivan.chinapress.favourite.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.room.MyRoomDatabase;

import java.util.List;

public class FavouriteViewModel extends AndroidViewModel {

    private final MyRoomDatabase myRoomDatabase;

    public FavouriteViewModel(@NonNull Application application) {
        super(application);
        // The database is opened from the application rather than an activity, so the view model
        // holds no screen context.
        myRoomDatabase = MyRoomDatabase.getDatabase(application);
    }

    public LiveData<List<Favourite>> getAllFavourites() {
        return myRoomDatabase.favouriteDAO().getAllFavorites();
    }
}
