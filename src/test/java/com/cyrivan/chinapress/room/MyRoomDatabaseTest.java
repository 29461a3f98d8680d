/*
 * Runs the app's Room database under Robolectric and checks its DAOs and the view models that read
 * them: favourites by news id, video favourites by video id, menus by name with their role,
 * clicks, selection and position, and followed menus by term id. Every DAO call goes through
 * background, which runs it on another thread and blocks for its result, so each test reads as a
 * plain sequence of steps. The tests share the database that getDatabase hands out, use their own
 * ids and names, and delete most of the rows they add. The last test instead closes that instance
 * and rebuilds the file in an older layout to check the upgrade path.
 */
package com.cyrivan.chinapress.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.cyrivan.chinapress.viewmodels.LiveDataWait.value;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.favourite.model.FavouriteTV;
import com.cyrivan.chinapress.favourite.viewmodel.FavouriteTvViewModel;
import com.cyrivan.chinapress.favourite.viewmodel.FavouriteViewModel;
import com.cyrivan.chinapress.followcategory.FollowMenuViewModel;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.menu.viewmodel.MenuArrangeViewModel;
import com.cyrivan.chinapress.models.FollowMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The favourites and menu tables as the app builds the database (off the main thread, as Room asks). */
@RunWith(RobolectricTestRunner.class)
public class MyRoomDatabaseTest {

    /**
     * Submits the work to a new single-thread executor and waits on get. The call therefore runs
     * off the test thread, yet its result is back before the next step. Anything the work throws
     * reaches the test wrapped in an ExecutionException.
     */
    private static <T> T background(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void favouritesAreStoredFoundAndRemovedByNewsId() throws Exception {
        MyRoomDatabase db = MyRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
        Favourite favourite = new Favourite();
        favourite.setNews_id(4242);
        favourite.setTitle("Headline");
        favourite.setWebview_url("http://localhost/news/4242");

        // insertFav returns the new row id, so a positive value shows the favourite was written.
        long rowId = background(() -> db.favouriteDAO().insertFav(favourite));
        assertTrue(rowId > 0);
        // getFavourite counts the rows with the given news id: 1 for 4242, which was just
        // inserted, and 0 for id 1, which no step adds.
        assertEquals(1, (int) background(() -> db.favouriteDAO().getFavourite(4242)));
        assertEquals(0, (int) background(() -> db.favouriteDAO().getFavourite(1)));
        // deleteFavourite returns the number of rows it removed, here the single row for 4242,
        // after which the count drops back to 0.
        assertEquals(1, (int) background(() -> db.favouriteDAO().deleteFavourite(4242)));
        assertEquals(0, (int) background(() -> db.favouriteDAO().getFavourite(4242)));
    }

    @Test
    public void menuRowsKeepTheirNameUniqueAndChangeRoleClicksAndSelection() throws Exception {
        MyRoomDatabase db = MyRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
        MenuDAO dao = db.mMenuDAO();
        Menu sport = new Menu();
        sport.setMenuName("Sport");
        sport.setMenuRole("main_menu");
        sport.setSelected(true);
        Menu world = new Menu();
        world.setMenuName("World");
        world.setMenuRole("sub_menu");

        background(() -> dao.insert(sport));
        background(() -> dao.insert(world));
        // Inserting a menu whose name is already stored adds nothing and returns -1 instead of a
        // row id, which keeps menu names unique.
        assertEquals(-1L, (long) background(() -> dao.insert(sport)));
        // Two click updates on the same name raise its click count from 0 to 2, checked below on
        // the stored row.
        background(() -> dao.updateCountClick("Sport"));
        background(() -> dao.updateCountClick("Sport"));
        // World was stored as a sub menu. Moving it to the main role is why getMainMenus returns
        // two rows and getSubMenus none.
        background(() -> dao.updateToMainMenuRole("World"));
        background(() -> dao.updateSelected("World", true));
        background(() -> dao.updateMovedPosition("World", 3));

        List<Menu> main = background(dao::getMainMenus);
        assertEquals(2, main.size());
        assertEquals(0, background(dao::getSubMenus).size());
        // The order of getMainMenus is not relied on; each row is picked out by its name instead.
        Menu storedSport = main.get(0).getMenuName().equals("Sport") ? main.get(0) : main.get(1);
        Menu storedWorld = main.get(0) == storedSport ? main.get(1) : main.get(0);
        assertEquals(2, storedSport.getMenuClicks());
        assertTrue(storedWorld.isSelected());
        assertEquals(3, storedWorld.getMenuPosition());

        // delete removes by name and returns the count removed. The remaining size of 1 holds only
        // while no other test has left menu rows in the table.
        assertEquals(1, (int) background(() -> dao.delete("Sport")));
        assertEquals(1, background(dao::getAll).size());
    }

    @Test
    public void savedFromKeepsOriginAndViewCountAndTvFavouritesAreFoundByVideoId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyRoomDatabase db = MyRoomDatabase.getDatabase(app);
        Favourite favourite = new Favourite();
        favourite.setNews_id(5151);
        // The screen a favourite was saved from and its view count are plain fields of the row and
        // must come back unchanged through the view model's list.
        favourite.setIsMainFragment("tagActivity");
        favourite.setView_count("77");
        background(() -> db.favouriteDAO().insertFav(favourite));
        // value waits for the LiveData to deliver. The row is found by news id because the list
        // can also hold favourites stored by other tests.
        Favourite stored = value(new FavouriteViewModel(app).getAllFavourites()).stream()
                .filter(f -> f.getNews_id() == 5151).findFirst().get();
        assertEquals("tagActivity", stored.getIsMainFragment());
        assertEquals("77", stored.getView_count());

        FavouriteTV video = new FavouriteTV();
        video.setId("v-31");
        video.setPost_title("Clip");
        background(() -> db.favouriteTVDao().insertFavTV(video));
        // Video favourites are keyed by a string id, and getFavouriteTV counts the rows with that
        // id.
        assertEquals(1, (int) background(() -> db.favouriteTVDao().getFavouriteTV("v-31")));
        assertTrue(value(new FavouriteTvViewModel(app).getAllFavouritesTV()).stream().anyMatch(v -> "Clip".equals(v.getPost_title())));
        assertEquals(1, (int) background(() -> db.favouriteTVDao().deleteFavouriteTV("v-31")));
    }

    @Test
    public void followedMenusAreOnePerTermAndSelectedMenusComeByClicksOrPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FollowMenuViewModel follow = new FollowMenuViewModel(app);
        FollowMenu menu = new FollowMenu();
        menu.setMcTermId("t-9");
        menu.setMcName("Old");
        // Both inserts carry term id t-9. The second, with a changed name, replaces the first
        // rather than adding a row, as the count of 1 and the name New below show.
        background(() -> follow.insertFollowMenu(menu));
        menu.setMcName("New");
        background(() -> follow.insertFollowMenu(menu));
        List<FollowMenu> followed = value(follow.getAllFollowMenu());
        assertEquals(1, followed.stream().filter(m -> m.getMcTermId().equals("t-9")).count());
        assertEquals("New", followed.stream().filter(m -> m.getMcTermId().equals("t-9")).findFirst().get().getMcName());
        assertEquals(1, (int) background(() -> follow.deleteFollowMenu(menu)));

        MenuDAO dao = MyRoomDatabase.getDatabase(app).mMenuDAO();
        for (String name : new String[]{"Arr-A", "Arr-B", "Arr-C"}) {
            Menu row = new Menu();
            row.setMenuName(name);
            // Arr-A and Arr-B are selected and Arr-C is not, so Arr-C is expected only in the undo
            // list.
            row.setSelected(!name.equals("Arr-C"));
            background(() -> dao.insert(row));
        }
        // Positions 900 and 800 and fifty clicks on Arr-A place these rows past other selected
        // menus. The asserts expect Arr-A first in the intelligent list and, with the largest
        // position, last in the normal one.
        background(() -> dao.updateMovedPosition("Arr-A", 900));
        background(() -> dao.updateMovedPosition("Arr-B", 800));
        for (int i = 0; i < 50; i++) background(() -> dao.updateCountClick("Arr-A"));
        MenuArrangeViewModel arrange = new MenuArrangeViewModel(app);
        assertEquals("Arr-A", value(arrange.getIntelligentSelectedMenu()).get(0).getMenuName());
        List<Menu> arranged = value(arrange.getNormalSelectedMenu());
        assertEquals("Arr-A", arranged.get(arranged.size() - 1).getMenuName());
        assertTrue(value(arrange.getUndoMenus()).stream().anyMatch(m -> "Arr-C".equals(m.getMenuName())));
        for (String name : new String[]{"Arr-A", "Arr-B", "Arr-C"}) background(() -> dao.delete(name));
    }

    @Test
    public void aVersion7DatabaseKeepsItsFavouritesThroughBothMigrations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database is a singleton held in the static INSTANCE field. Closing it and clearing
        // the field makes the next getDatabase open the file written below instead of reusing the
        // open instance.
        Field instance = MyRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((MyRoomDatabase) instance.get(null)).close();
        instance.set(null, null);
        File file = app.getDatabasePath("ChinaPressDB.db");
        // The database directory may not exist yet. Any earlier file is removed so the tables
        // created below are the only ones present.
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase v7 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The older layout is built by hand: a favourite table with nine columns and a click
        // table, plus one favourite row for news id 707.
        v7.execSQL("CREATE TABLE favourite_table(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, news_id INTEGER NOT NULL, title TEXT NOT NULL, img_url TEXT NOT NULL, datetime TEXT NOT NULL, category TEXT NOT NULL, category_color TEXT NOT NULL, webview_url TEXT NOT NULL, short_url TEXT NOT NULL)");
        v7.execSQL("CREATE TABLE main_category_click_table(id INTEGER PRIMARY KEY)");
        v7.execSQL("INSERT INTO favourite_table VALUES (1, 707, 'Kept', 'i', 'd', 'c', '#fff', 'w', 's')");
        // setVersion writes the SQLite user version, which Room reads on open to run its
        // migrations from 7 up. Those migrations must keep row 707 and provide the video favourite
        // table used below.
        v7.setVersion(7);
        v7.close();

        MyRoomDatabase db = MyRoomDatabase.getDatabase(app);
        assertEquals(1, (int) background(() -> db.favouriteDAO().getFavourite(707)));
        FavouriteTV video = new FavouriteTV();
        video.setId("after-migration");
        assertTrue(background(() -> db.favouriteTVDao().insertFavTV(video)) > 0);
        background(() -> db.favouriteTVDao().deleteFavouriteTV("after-migration"));
    }
}
