/*
 * Room database holding the favourites, menu, TV favourite and followed menu tables, shared across
 * the process as a singleton.
 * getDatabase builds the instance once with double-checked locking on a volatile field and uses
 * the application context, so no Activity is held. An upgrade from version 7 runs MIGRATION_7_8
 * and then MIGRATION_8_9, which keep saved favourites. Any other version change without a migration path drops and
 * recreates every table.
 */
package com.cyrivan.chinapress.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.favourite.model.FavouriteTV;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.models.FollowMenu;

@Database(entities = {Favourite.class, Menu.class, FavouriteTV.class, FollowMenu.class}, version = 9)
public abstract class MyRoomDatabase extends RoomDatabase {

    public abstract FavouriteDAO favouriteDAO();

    public abstract MenuDAO mMenuDAO();

    public abstract FavouriteTVDao favouriteTVDao();

    public abstract FollowMenuDao mFollowMenuDao();

    /**
     * volatile so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile MyRoomDatabase INSTANCE;

    public static MyRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (MyRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), MyRoomDatabase.class, "ChinaPressDB.db")
                            .fallbackToDestructiveMigration()
                            .addMigrations(MIGRATION_7_8, MIGRATION_8_9)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The INSERT copies rows by column position, so favourite_table must have the same
            // nine columns in the same order before the old tables are dropped.
            database.execSQL("CREATE TABLE IF NOT EXISTS favourite_tbl_v8(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, news_id INTEGER NOT NULL, title TEXT NOT NULL, img_url TEXT NOT NULL, datetime TEXT NOT NULL, category TEXT NOT NULL, category_color TEXT NOT NULL, webview_url TEXT NOT NULL, short_url TEXT NOT NULL);");
            database.execSQL("INSERT INTO favourite_tbl_v8 SELECT * FROM favourite_table");
            database.execSQL("DROP TABLE IF EXISTS favourite_table");
            database.execSQL("DROP TABLE IF EXISTS main_category_click_table");
            database.execSQL("DROP TABLE IF EXISTS sub_category_click_table");
            // menu_tbl and its unique menuName index must match exactly the schema Room expects
            // after migration, or validation fails. The index also stops two rows from sharing a
            // menuName.
            database.execSQL("CREATE TABLE IF NOT EXISTS menu_tbl (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menuClicks` INTEGER NOT NULL, `menuPosition` INTEGER NOT NULL, `menuName` TEXT, `menuRole` TEXT, `isSelected` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_menu_tbl_menuName` ON menu_tbl (`menuName`)");

        }
    };

    /** Version 9 keeps where and how often a favourite was read, and adds TV favourites and followed menus. */
    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE favourite_tbl_v8 ADD COLUMN `isMainFragment` TEXT");
            database.execSQL("ALTER TABLE favourite_tbl_v8 ADD COLUMN `view_count` TEXT");
            database.execSQL(MyRoomDatabase_Impl.CREATE_FAVOURITE_TV);
            database.execSQL(MyRoomDatabase_Impl.CREATE_FOLLOW_MENU);
            database.execSQL(MyRoomDatabase_Impl.CREATE_FOLLOW_MENU_INDEX);
        }
    };
}
