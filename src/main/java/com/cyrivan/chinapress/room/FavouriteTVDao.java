/*
 * Room data-access contract for the favourite_tv table, pairing inserts and deletes with a live
 * newest-first listing and a per-id count.
 */
package com.cyrivan.chinapress.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyrivan.chinapress.favourite.model.FavouriteTV;

import java.util.List;

@Dao
public interface FavouriteTVDao {


    /**
     * Inserting/Delete Favourite TV
     */
    @Insert
    long insertFavTV(FavouriteTV post);

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM favourite_tv WHERE id = :id")
    int deleteFavouriteTV(String id);

    /**
     * Getting All Favorite TV data
     */
    @Query("SELECT * FROM favourite_tv ORDER BY _id DESC")
    LiveData<List<FavouriteTV>> getAllFavoritesTV();


    /**
     * Counts rows carrying this id; zero means none has it.
     */
    @Query("SELECT COUNT(*) FROM favourite_tv WHERE id = :id")
    int getFavouriteTV(String id);

}
