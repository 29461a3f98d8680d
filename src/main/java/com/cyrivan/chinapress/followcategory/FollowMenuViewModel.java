/*
 * Wraps the follow-menu DAO of the shared Room database: one observable query for followed menus,
 * plus synchronous insert and delete. The write methods return the DAO result directly, so callers
 * must run them off the main thread.
 */
package com.cyrivan.chinapress.followcategory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyrivan.chinapress.models.FollowMenu;
import com.cyrivan.chinapress.room.MyRoomDatabase;

import java.util.List;

public class FollowMenuViewModel extends AndroidViewModel {

    private MyRoomDatabase myRoomDatabase;

    public FollowMenuViewModel(@NonNull Application application) {
        super(application);
        myRoomDatabase = MyRoomDatabase.getDatabase(application);
    }

    public long insertFollowMenu(FollowMenu followMenu) {
        return myRoomDatabase.mFollowMenuDao().insertFollowMenu(followMenu);
    }

    /**
     * Only the entry's term id reaches the DAO; the other fields play no part in the delete.
     */
    public int deleteFollowMenu(FollowMenu followMenu){
        return myRoomDatabase.mFollowMenuDao().deleteFollowMenu(followMenu.getMcTermId());
    }

    public LiveData<List<FollowMenu>> getAllFollowMenu() {
        return myRoomDatabase.mFollowMenuDao().getAllFollowMenu();
    }

}
