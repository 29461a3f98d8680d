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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Menu arrangement: manual drag moves a row, never the locked first rows, and not in intelligent order. */
@RunWith(RobolectricTestRunner.class)
public class MenuArrangeTest {

    private final List<String> moves = new ArrayList<>();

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
        SelectMenuAdapter adapter = new SelectMenuAdapter(listener, false, menus, new ArrayList<>());
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        new FrameLayout(context).addView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);

        RecyclerView.ViewHolder locked = list.findViewHolderForAdapterPosition(3);
        RecyclerView.ViewHolder e = list.findViewHolderForAdapterPosition(4);
        RecyclerView.ViewHolder g = list.findViewHolderForAdapterPosition(6);
        assertEquals(0, callback.getMovementFlags(list, locked));
        assertFalse(callback.onMove(list, e, locked));
        assertTrue(callback.onMove(list, e, g));
        assertEquals("[E4>G6]", moves.toString());
        assertEquals("G", menus.get(5).getMenuName());
        assertEquals("E", menus.get(6).getMenuName());

        callback.setIsIntelligentOn(true);
        assertEquals(0, callback.getMovementFlags(list, g));
        assertFalse(callback.isLongPressDragEnabled());
    }
}
