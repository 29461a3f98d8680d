/*
 * Tests menu arrangement in two parts. The first part puts a SelectMenuAdapter over seven plain
 * menus, A to G, in a laid-out RecyclerView. It asks ItemTouchHelperCallback which rows may be
 * dragged and whether a move goes through, and the listener records each accepted move in moves.
 * The second part fetches main menus from a BackendServer and writes them, plus one unselected sub
 * menu, into the Room database on a worker thread. It then opens MenuArrangeActivity to check the
 * row order, the undo list, adding the sub menu back and the order-mode switch.
 */
package com.cyrivan.chinapress.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.adapter.SelectMenuAdapter;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.networking.ApiService;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.viewmodels.LiveDataWait;
import com.cyrivan.chinapress.viewmodels.LoadingScreenViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.backend.BackendServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Menu arrangement: the stored menus in their order, the order mode, adding back a removed menu; drag rules. */
@RunWith(RobolectricTestRunner.class)
public class MenuArrangeTest {

    /**
     * Each accepted move is recorded as the source name and position, then the target name and
     * position, for example E4>G6.
     */
    private final List<String> moves = new ArrayList<>();

    /**
     * Only onItemMove records anything. The other callbacks stay empty because these tests do not
     * check them.
     */
    private final MenuActionListener listener = new MenuActionListener() {
        public void addMenu(int fromPosition, Menu menu) { }
        public void removeMenu(int fromPosition, Menu menu) { }
        public void menuClickAction(int position, Menu actionMenu) { }
        public void notifyAdapter() { }
        public void onItemMove(Menu sourceMenu, int sourcePosition, Menu targetMenu, int targetPosition) {
            moves.add(sourceMenu.getMenuName() + sourcePosition + ">" + targetMenu.getMenuName() + targetPosition);
        }
    };

    @Test
    public void dragMovesOnlyUnlockedRowsInManualOrder() {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        List<Menu> menus = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D", "E", "F", "G"}) {
            Menu menu = new Menu();
            menu.setMenuName(name);
            menus.add(menu);
        }
        // The adapter is built over the same list the test later inspects, so a move is visible in
        // menus directly.
        SelectMenuAdapter adapter = new SelectMenuAdapter(listener, false, menus, new ArrayList<>());
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Attaching the list to a parent and laying it out on 1000 by 5000 creates a view holder
        // for all seven rows, so the lookups below do not return null.
        new FrameLayout(context).addView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);

        RecyclerView.ViewHolder locked = list.findViewHolderForAdapterPosition(3);
        RecyclerView.ViewHolder e = list.findViewHolderForAdapterPosition(4);
        RecyclerView.ViewHolder g = list.findViewHolderForAdapterPosition(6);
        // D, at position 3, reports zero movement flags and so cannot be dragged, and a move of E
        // onto it is refused.
        assertEquals(0, callback.getMovementFlags(list, locked));
        assertFalse(callback.onMove(list, e, locked));
        // Moving E at 4 onto G at 6 is accepted and reported once. The backing list ends with G at
        // index 5 and E at 6, so F moved up as well: E was taken out and reinserted, not swapped
        // with G, which would have left F at 5.
        assertTrue(callback.onMove(list, e, g));
        assertEquals("[E4>G6]", moves.toString());
        assertEquals("G", menus.get(5).getMenuName());
        assertEquals("E", menus.get(6).getMenuName());

        // With intelligent order on, even the ordinary row G gets zero flags and long-press
        // dragging is off.
        callback.setIsIntelligentOn(true);
        assertEquals(0, callback.getMovementFlags(list, g));
        assertFalse(callback.isLongPressDragEnabled());
    }

    /**
     * Uses the same settling as the other activity tests, but with 50 rounds, about half a second.
     * It then reads btn_category from each attached row.
     */
    private static List<String> shown(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.btn_category)).getText().toString());
        }
        return names;
    }

    @Test
    public void storedMenusShowPinnedFirstAndARemovedMenuIsAddedBack() throws Exception {
        // The server is needed only to fetch the main menus. It stops before the activity is
        // built, so the activity works from stored data.
        BackendServer backend = BackendServer.start(0);
        ApiService.setBaseUrl(backend.url());
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        List<MainMenu> mainMenus = LiveDataWait.value(new LoadingScreenViewModel(RuntimeEnvironment.getApplication()).getMainMenusLiveData());
        backend.stop();
        SharedPreferencesHelper.setMainMenus("PREF_MAIN_MENU", mainMenus);
        // Manual order is stored, so the screen is expected to open showing the off label.
        SharedPreferencesHelper.setIntelligentOnOff("INTELLIGENT_STATUS_KEY", false);
        MyRoomDatabase db = MyRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
        // Room rejects queries on the main thread by default, so the clearing and inserts run on a
        // worker thread that the test joins before going on.
        Thread writer = new Thread(() -> {
            db.clearAllTables();
            // As the loading screen stores them: main menus selected, sub menus not.
            for (int i = mainMenus.size() - 1; i >= 0; i--) {
                Menu menu = new Menu();
                menu.setSelected(true);
                menu.setMenuName(mainMenus.get(i).getMc_name());
                menu.setMenuRole("main_menu");
                db.mMenuDAO().insert(menu);
            }
            // The sub menu is left unselected, and the assertions below expect it in rvUndo rather
            // than rvSelect.
            Menu sub = new Menu();
            sub.setMenuName("吉隆坡");
            sub.setMenuRole("sub_menu");
            db.mMenuDAO().insert(sub);
        });
        writer.start();
        writer.join();

        MenuArrangeActivity activity = Robolectric.buildActivity(MenuArrangeActivity.class).setup().get();
        List<String> order = shown(activity.findViewById(R.id.rvSelect));
        // At first only the selected main menus fill rvSelect, so its size equals the fetched
        // list.
        assertEquals(mainMenus.size(), order.size());
        for (int i = 0; i < 3; i++) assertEquals(mainMenus.get(i).getMc_name(), order.get(i));
        assertEquals(activity.getString(R.string.i_off_txt), ((TextView) activity.findViewById(R.id.txt_onoff)).getText().toString());
        RecyclerView undo = activity.findViewById(R.id.rvUndo);
        assertEquals("[吉隆坡]", shown(undo).toString());

        // Clicking the row's add button puts 吉隆坡 at the end of rvSelect, right after all the main
        // menus.
        undo.getChildAt(0).findViewById(R.id.imgview_add_cancel).performClick();
        assertEquals("吉隆坡", shown(activity.findViewById(R.id.rvSelect)).get(mainMenus.size()));
        // Waits so the stored change can land before the activity is rebuilt.
        Thread.sleep(300);

        MenuArrangeActivity again = Robolectric.buildActivity(MenuArrangeActivity.class).setup().get();
        assertEquals(true, shown(again.findViewById(R.id.rvSelect)).contains("吉隆坡"));
        // After the rebuild, 吉隆坡 is selected and the undo list is empty, so the addition was
        // stored.
        assertEquals(0, shown(again.findViewById(R.id.rvUndo)).size());
        ((android.widget.LinearLayout) again.findViewById(R.id.segmented_control)).getChildAt(0).performClick();
        assertTrue(SharedPreferencesHelper.getIntelligentStatus("INTELLIGENT_STATUS_KEY"));
        assertEquals(again.getString(R.string.i_on_txt), ((TextView) again.findViewById(R.id.txt_onoff)).getText().toString());
    }
}
