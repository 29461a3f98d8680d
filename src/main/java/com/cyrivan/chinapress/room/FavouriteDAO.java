/*
 * Room data-access interface for saved favourite articles in favourite_tbl_v8. It inserts one row,
 * observes all rows newest first by _id, counts the rows for a news id and deletes them.
 */
package com.cyrivan.chinapress.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyrivan.chinapress.favourite.model.Favourite;

import java.util.List;

@Dao
public interface FavouriteDAO {

    /**
     * ABORT makes an insert with an existing primary key throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertFav(Favourite favourite);

    @Query("SELECT * FROM favourite_tbl_v8 ORDER BY _id DESC")
    LiveData<List<Favourite>> getAllFavorites();

    @Query("SELECT COUNT(*) FROM favourite_tbl_v8 WHERE news_id = :newsId")
    int getFavourite(final int newsId);

    @Query("DELETE FROM favourite_tbl_v8 WHERE news_id = :newsId")
    int deleteFavourite(final int newsId);

}
