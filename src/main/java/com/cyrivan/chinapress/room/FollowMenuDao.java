/*
 * Room data-access contract for the follow_menu table: saving a menu replaces any row it conflicts
 * with, deletion is keyed by mc_termid, and all rows are exposed as LiveData in unspecified order.
 */
package com.cyrivan.chinapress.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyrivan.chinapress.models.FollowMenu;

import java.util.List;

@Dao
public interface FollowMenuDao {

    /**
     * Inserting Follow Menu
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFollowMenu(FollowMenu menu);

    /**
     * Delete Follow Menu
     */
    @Query("DELETE FROM follow_menu WHERE mc_termid = :mcTermId")
    int deleteFollowMenu(String mcTermId);

    /**
     * Getting All Follow Menu data
     */
    @Query("SELECT * FROM follow_menu")
    LiveData<List<FollowMenu>> getAllFollowMenu();


}
