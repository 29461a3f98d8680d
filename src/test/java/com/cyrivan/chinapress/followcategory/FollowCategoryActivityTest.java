/*
 * Checks the follow-category screen against a local BackendServer. Before each test, the server
 * starts on a free port and ApiService is pointed at it. The main and sub menus that
 * LoadingScreenViewModel fetches are then stored in preferences, so the screen has categories to
 * suggest. One test reaches the screen from the gear screen's follow row. The other follows three
 * categories, rebuilds the activity to read back what was stored, and then unfollows one.
 */
package com.cyrivan.chinapress.followcategory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.ui.activity.FrequentlyUsedActivity;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.LiveDataWait;
import com.cyrivan.chinapress.viewmodels.LoadingScreenViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** Follow categories: the menus the loading screen stored, followed and unfollowed in Room. */
@RunWith(RobolectricTestRunner.class)
public class FollowCategoryActivityTest {

    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and its url() is then handed to ApiService so
        // every request goes to it.
        backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        // The helper must be initialised before the setMainMenus and setSubMenus calls below write
        // through it.
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        LoadingScreenViewModel viewModel = new LoadingScreenViewModel(RuntimeEnvironment.getApplication());
        // The main menus stored under this key are read back by the second test to pick a main
        // category that the suggested list must show.
        SharedPreferencesHelper.setMainMenus("PREF_MAIN_MENU", LiveDataWait.value(viewModel.getMainMenusLiveData()));
        SharedPreferencesHelper.setSubMenus("PREF_SUB_MENU", LiveDataWait.value(viewModel.getSubMenusLiveData()));
    }

    @After
    public void stop() {
        // Each test starts its own server, so each one is stopped here to free its port.
        backend.stop();
    }

    /**
     * Idles the main looper 100 times with 10 ms pauses, about one second, so background results
     * reach the adapter. It then lays the list out on a 1000 by 20000 area so the rows become
     * attached children, and reads each row's tv_name. A row left outside that height would not be
     * counted.
     */
    private static List<String> names(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks btn_remove on the first attached row whose tv_name matches. The same button follows a
     * category in the suggested list and unfollows it in the added list. If no row matches, it
     * throws AssertionError, so the list must have been laid out by names first.
     */
    private static void tap(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(R.id.btn_remove).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void theFollowRowOfTheGearScreenOpensFollowCategories() throws Exception {
        FrequentlyUsedActivity gear = Robolectric.buildActivity(FrequentlyUsedActivity.class).setup().get();
        gear.findViewById(R.id.rl_follow_category).performClick();
        // getNextStartedActivity returns the intent the click started without launching it, and
        // that intent is then used to build the follow screen.
        Intent follow = shadowOf(gear).getNextStartedActivity();
        assertEquals(FollowCategoryActivity.class.getName(), follow.getComponent().getClassName());
        FollowCategoryActivity activity = Robolectric.buildActivity(FollowCategoryActivity.class, follow).setup().get();
        assertEquals(true, names(activity.findViewById(R.id.rv_suggested_menu)).contains("吉隆坡"));
    }

    @Test
    public void mainAndSubCategoriesAreFollowedStoredAndUnfollowed() throws Exception {
        FollowCategoryActivity activity = Robolectric.buildActivity(FollowCategoryActivity.class).setup().get();
        RecyclerView followed = activity.findViewById(R.id.rv_added_menu);
        RecyclerView suggested = activity.findViewById(R.id.rv_suggested_menu);
        List<String> suggestions = names(suggested);
        // Index 1 of the stored main menus supplies one main category to follow beside the two sub
        // categories.
        String mainMenu = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU").get(1).getMc_name();
        assertEquals(true, suggestions.contains(mainMenu) && suggestions.contains("吉隆坡") && suggestions.contains("槟城"));

        // names runs before each tap because following a row changes the list, and rows must be
        // laid out again before the next lookup.
        names(suggested);
        tap(suggested, mainMenu);
        names(suggested);
        tap(suggested, "吉隆坡");
        names(suggested);
        tap(suggested, "槟城");

        // A fresh activity shows only what was stored, so three rows here prove that each tap was
        // persisted and not just displayed.
        FollowCategoryActivity again = Robolectric.buildActivity(FollowCategoryActivity.class).setup().get();
        List<String> stored = names(again.findViewById(R.id.rv_added_menu));
        assertEquals(3, stored.size());
        assertEquals(true, stored.contains(mainMenu) && stored.contains("吉隆坡") && stored.contains("槟城"));
        // A followed category leaves the suggested list.
        assertEquals(false, names(again.findViewById(R.id.rv_suggested_menu)).contains("槟城"));

        // Tapping in the added list unfollows. Building yet another activity confirms the removal
        // was stored, leaving 2 of the 3.
        tap(again.findViewById(R.id.rv_added_menu), "吉隆坡");
        List<String> left = names(Robolectric.buildActivity(FollowCategoryActivity.class).setup().get().findViewById(R.id.rv_added_menu));
        assertEquals(2, left.size());
        assertEquals(false, left.contains("吉隆坡"));
    }
}
