/*
 * Lets the user choose tools by splitting the stored tool entries into a selected list and a
 * suggested list, each shown in its own RecyclerView. Both ToolsAdapter instances hold the
 * activity's own lists. As ToolsActionListener, the activity moves an entry between the lists and
 * then refreshes both adapters. getMenu must run before the adapters are built, because it fills
 * those lists. The selected list is written back to preferences on pause.
 */
package com.cyrivan.chinapress.tools;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

public class ManageToolsActivity extends AppCompatActivity implements ToolsActionListener {

    private List<SubMenu> selectedMenu = new ArrayList<>();
    private List<SubMenu> suggestedMenu = new ArrayList<>();
    private RecyclerView rvAddedTools, rvSuggestedTools;
    private ToolsAdapter selectedAdapter, suggestedAdapter;

    private void getMenu() {
        List<SubMenu> subMenus = SharedPreferencesHelper.getSubMenus("PREF_TOOLS_SELECTED");
        // The full set of entries under the given category. The saved selection is used only for
        // its ids.
        List<SubMenu> subMenuList =  SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU", "小工具");

        // With no saved selection every entry ends up suggested; with no full list both lists stay
        // empty.
        if (subMenus == null) subMenus = new ArrayList<>();
        if (subMenuList == null) return;

        // Entries are matched by id and taken from the full list, so the selected list follows the
        // full list's order and uses its current data. Saved ids with no match are dropped. For
        // example, full ids [a,b,c] and saved ids [c,a] give selected [a,c] and suggested [b].
        for (int i = 0; i < subMenuList.size(); i++) {
            for (int j = 0; j < subMenus.size(); j++) {
                if (subMenus.get(j).getId().equals(subMenuList.get(i).getId())) {
                    selectedMenu.add(subMenuList.get(i));
                    break;
                }
            }
        }

        // removeAll goes through equals, but the entries being removed are the same instances just
        // added, so they are found either way.
        subMenuList.removeAll(selectedMenu);
        suggestedMenu.addAll(subMenuList);
    }

    @Override
    public void addMenu(int position, SubMenu menu) {
        // The position argument is not used; the entry is removed from the suggested list by
        // equality. The screen updates only when notifyAdapter is called afterwards.
        selectedMenu.add(menu);
        suggestedMenu.remove(menu);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyAdapter() {
        selectedAdapter.notifyDataSetChanged();
        suggestedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_tools);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }

        rvAddedTools = findViewById(R.id.rv_added_tools);
        rvSuggestedTools = findViewById(R.id.rv_suggested_tools);

        getMenu();

        rvAddedTools.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectedAdapter = new ToolsAdapter(this, selectedMenu, ToolsState.SELECTED);
        rvAddedTools.setAdapter(selectedAdapter);

        rvSuggestedTools.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        suggestedAdapter = new ToolsAdapter(this, suggestedMenu, ToolsState.SUGGESTED);
        rvSuggestedTools.setAdapter(suggestedAdapter);
    }

    @Override
    protected void onPause() {
        // Saved on every pause, not only on exit. PREF_RELOAD_TOOLS is set to true so that code
        // reading it knows the selection may have changed.
        SharedPreferencesHelper.setSubMenus("PREF_TOOLS_SELECTED", this.selectedMenu);
        SharedPreferencesHelper.setBooleanPref("PREF_RELOAD_TOOLS", true);
        super.onPause();
    }

    @Override
    public void removeMenu(int position, SubMenu menu) {
        suggestedMenu.add(menu);
        selectedMenu.remove(menu);
    }
}
