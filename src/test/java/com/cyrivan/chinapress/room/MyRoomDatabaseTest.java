package com.cyrivan.chinapress.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrivan.chinapress.favourite.model.Favourite;
import com.cyrivan.chinapress.menu.model.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The favourites and menu tables as the app builds the database (off the main thread, as Room asks). */
@RunWith(RobolectricTestRunner.class)
public class MyRoomDatabaseTest {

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

        long rowId = background(() -> db.favouriteDAO().insertFav(favourite));
        assertTrue(rowId > 0);
        assertEquals(1, (int) background(() -> db.favouriteDAO().getFavourite(4242)));
        assertEquals(0, (int) background(() -> db.favouriteDAO().getFavourite(1)));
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
        assertEquals(-1L, (long) background(() -> dao.insert(sport)));
        background(() -> dao.updateCountClick("Sport"));
        background(() -> dao.updateCountClick("Sport"));
        background(() -> dao.updateToMainMenuRole("World"));
        background(() -> dao.updateSelected("World", true));
        background(() -> dao.updateMovedPosition("World", 3));

        List<Menu> main = background(dao::getMainMenus);
        assertEquals(2, main.size());
        assertEquals(0, background(dao::getSubMenus).size());
        Menu storedSport = main.get(0).getMenuName().equals("Sport") ? main.get(0) : main.get(1);
        Menu storedWorld = main.get(0) == storedSport ? main.get(1) : main.get(0);
        assertEquals(2, storedSport.getMenuClicks());
        assertTrue(storedWorld.isSelected());
        assertEquals(3, storedWorld.getMenuPosition());

        assertEquals(1, (int) background(() -> dao.delete("Sport")));
        assertEquals(1, background(dao::getAll).size());
    }
}
