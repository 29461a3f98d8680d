/*
 * Shows two vertical lists and moves entries between them: the menus the user already follows, and
 * the menus still suggested. The followed list comes from the view model's LiveData. Each emission
 * refills selectedMenu and then rebuilds suggestedMenu from the main and sub menus kept in shared
 * preferences, dropping any that are already followed. Taps in either list call addMenu or
 * removeMenu, which write to the database on a background thread and move the item between the two
 * in-memory lists; notifyAdapter then redraws both. The adapters hold these same list objects, so
 * the lists are cleared and refilled in place, never replaced.
 */
package com.cyrivan.chinapress.followcategory;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.models.FollowMenu;
import com.cyrivan.chinapress.tools.ToolsState;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

public class FollowCategoryActivity extends AppCompatActivity implements FollowMenuActionListener {



    private RecyclerView rvAddedMenu,rvSuggestedMenu;

    private FollowMenuAdapter selectedAdapter;
    private FollowMenuAdapter suggestedAdapter;

    private FollowMenuViewModel followMenuViewModel;

    /**
     * Shared by reference with the adapters, so they must only be mutated in place; reassigning
     * them would leave the adapters showing the old lists.
     */
    private List<FollowMenu> selectedMenu = new ArrayList<>();
    private List<FollowMenu> suggestedMenu = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_category);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null){
            toolbar.setNavigationOnClickListener(view->onBackPressed());
        }

        rvAddedMenu = findViewById(R.id.rv_added_menu);
        rvSuggestedMenu = findViewById(R.id.rv_suggested_menu);

        // Created before getFollowMenu subscribes to it, and scoped to this activity so it
        // survives configuration changes.
        followMenuViewModel = new ViewModelProvider(this).get(FollowMenuViewModel.class);

        rvAddedMenu.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        selectedAdapter = new FollowMenuAdapter(this,selectedMenu, ToolsState.SELECTED);
        rvAddedMenu.setAdapter(selectedAdapter);

        rvSuggestedMenu.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        suggestedAdapter = new FollowMenuAdapter(this,suggestedMenu,ToolsState.SUGGESTED);
        rvSuggestedMenu.setAdapter(suggestedAdapter);

        // Runs last because the observer notifies both adapters, which must already exist.
        getFollowMenu();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getFollowMenu(){
        followMenuViewModel.getAllFollowMenu().observe(this, new Observer<List<FollowMenu>>() {
            @Override
            public void onChanged(List<FollowMenu> followMenus) {
                // A null emission is ignored, so both lists keep their previous contents.
                if (followMenus != null){
                    selectedMenu.clear();
                    selectedMenu.addAll(followMenus);
                    selectedAdapter.notifyDataSetChanged();

                    // Suggestions depend on what is followed, so they are recomputed after every
                    // refill of selectedMenu.
                    getSuggestedMenu(selectedMenu);
                }
            }
        });
    }


    @SuppressLint("NotifyDataSetChanged")
    private void getSuggestedMenu(List<FollowMenu> followMenus){
        List<MainMenu> mainMenus = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
        List<SubMenu> subMenus = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");

        // If either preference list is missing, the method returns before clearing, so the old
        // suggestions stay on screen.
        if (mainMenus == null){
            return;
        }
        if (subMenus == null){
            return;
        }

        // rebuilt on every change of the followed menus
        suggestedMenu.clear();

        // Each main menu is added first and removed again if a followed entry has the same term
        // id. For example, with main menus A and B and A followed, only B remains.
        for (MainMenu menu: mainMenus){
            FollowMenu follow = new FollowMenu();
            follow.setAvailable_in_myfav_indicator(menu.getAvailable_in_myfav_indicator());
            follow.setDefault_in_myfav_indicator(menu.getDefault_in_myfav_indicator());
            follow.setMcName(menu.getMc_name());
            follow.setMcTermId(menu.getMc_termid());

            suggestedMenu.add(follow);

            for (FollowMenu followMenu: followMenus){
                if (menu.getMc_termid().equals(followMenu.getMcTermId())){
                    suggestedMenu.remove(follow);
                }
            }
        }

        for (SubMenu menu: subMenus){
            FollowMenu follow = new FollowMenu();
            follow.setAvailable_in_myfav_indicator(menu.getAvailable_in_myfav_indicator());
            follow.setDefault_in_myfav_indicator(menu.getDefault_in_myfav_indicator());
            follow.setMcName(menu.getSub_category_name());
            follow.setId(menu.getId());
            follow.setMcTermId(menu.getId());

            // Sub menus become suggestions only when their available indicator is "1". Main menus
            // copy that indicator but are never filtered on it.
            if (follow.getAvailable_in_myfav_indicator().equals("1"))
                suggestedMenu.add(follow);


            // Sub menus are matched on id rather than term id, because only id is copied for them;
            // removing an entry that was never added does nothing.
            for (FollowMenu followMenu: followMenus){
                if (menu.getId().equals(followMenu.getId())){
                    suggestedMenu.remove(follow);
                }
            }
        }

        suggestedAdapter.notifyDataSetChanged();
    }

    @Override
    public void addMenu(int position, FollowMenu menu) {
        // The view model call is synchronous, so it is pushed to a background thread. The local
        // lists change at once, without waiting for the insert.
        AsyncTask.execute(()->{
            followMenuViewModel.insertFollowMenu(menu);
        });

        // Moving the item in memory shows the change immediately; if the database later emits a
        // new list, the observer overwrites both lists anyway.
        selectedMenu.add(menu);
        suggestedMenu.remove(menu);
    }

    @Override
    public void removeMenu(int position, FollowMenu menu) {
        AsyncTask.execute(()->{
            followMenuViewModel.deleteFollowMenu(menu);
        });

        // The menu goes back to the top of the suggestions, not to its former place. The position
        // argument is unused, and removal matches by object.
        suggestedMenu.add(0,menu);
        selectedMenu.remove(menu);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyAdapter() {
        // Both lists are fully refreshed, since one tap changes both; the view holders call this
        // right after addMenu or removeMenu.
        selectedAdapter.notifyDataSetChanged();
        suggestedAdapter.notifyDataSetChanged();
    }
}
