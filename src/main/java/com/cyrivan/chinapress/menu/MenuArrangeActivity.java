/*
 * Lets the user choose and order menus using two three-column grids: selected menus, which can
 * also be dragged through an ItemTouchHelper, and unselected menus. A segmented control picks
 * intelligent or normal mode, saves the choice and switches which LiveData feeds the selected
 * grid, while the unselected grid follows the view model's undo menus. Each observer rebuilds the
 * shared lists in place and puts three saved main menus first. Taps in the grids come back through
 * MenuActionListener, which changes the local lists at once and writes the change to the Room
 * database on a background thread, after which the observed data is delivered again.
 */
package com.cyrivan.chinapress.menu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.eventbus.MainCategoryNavigationEvent;
import com.cyrivan.chinapress.menu.adapter.SelectMenuAdapter;
import com.cyrivan.chinapress.menu.adapter.UndoMenuAdapter;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.menu.viewmodel.MenuArrangeViewModel;
import com.cyrivan.chinapress.room.MyRoomDatabase;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class MenuArrangeActivity extends AppCompatActivity implements View.OnClickListener, MenuActionListener,
        OnSegmentClickListener<Button> {

    private static final String TAG = MenuArrangeActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView mTxtOnOff;
    private SegmentedControl<Button> mSegmentedControl;
    private MaterialButton btn_edit, btn_done;
    private ItemTouchHelperCallback mItemTouchHelperCallBack;
    /**
     * selectLists and undoLists are the same instances handed to both adapters; every update
     * clears and refills them rather than assigning new lists.
     */
    private List<Menu> selectLists;
    private List<Menu> undoLists;
    private SelectMenuAdapter selectMenuAdapter;
    private UndoMenuAdapter undoMenuAdapter;
    private RecyclerView rvSelect, rvUndo;
    private boolean isEditClicked = false;
    private MenuArrangeViewModel mMenuArrangeViewModel;
    private LiveData<List<Menu>> mIntelligentSelectedMenu;
    private LiveData<List<Menu>> mNormalSelectedMenu;
    private MyRoomDatabase myRoomDatabase;
    /**
     * Scratch list where an observer builds the ordering before copying it into selectLists.
     */
    private List<Menu> mFinalList;
    /**
     * Read from preferences in onCreate before the grids are built, because the drag callback
     * takes its starting mode from it.
     */
    private boolean isIntelligentOn = false;

    private void initSelectedRecyclerView() {
        rvSelect.setLayoutManager(new GridLayoutManager(MenuArrangeActivity.this, 3));
        selectMenuAdapter = new SelectMenuAdapter(this, isEditClicked, selectLists, undoLists);
        rvSelect.setAdapter(selectMenuAdapter);

        mItemTouchHelperCallBack = new ItemTouchHelperCallback(selectMenuAdapter);
        // Keeps the drag callback's mode in step with the saved one; onSegmentClick updates it on
        // each switch.
        mItemTouchHelperCallBack.setIsIntelligentOn(isIntelligentOn);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallBack);
        itemTouchHelper.attachToRecyclerView(rvSelect);
    }

    private void initUndoRecyclerView() {
        rvUndo.setLayoutManager(new GridLayoutManager(MenuArrangeActivity.this, 3));
        undoMenuAdapter = new UndoMenuAdapter(MenuArrangeActivity.this, selectLists, undoLists);
        rvUndo.setAdapter(undoMenuAdapter);
    }

    private Observer<List<Menu>> intelligentMenuObservable() {
        return interLligentSelectedMenus -> {
            interLligentSelectedMenus = new ArrayList<>(interLligentSelectedMenus);
            // If no main menus are saved, the observer does nothing and the grid keeps its old
            // content. The loops below read entries 0 to 2, so the saved list needs at least three
            // entries.
            List<MainMenu> mMainMenuList = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
            if (null != mMainMenuList) {

                if (mFinalList.size() > 0)
                    mFinalList.clear();

                if (selectLists.size() > 0)
                    selectLists.clear();


                // Pins the menus matching the first three saved main menus, in that order, at the
                // front; a missing one is skipped.
                for (int index = 0; index < interLligentSelectedMenus.size(); index++) {
                    // mFinalList is empty at this point, so add(0, …) puts the match first; the
                    // break takes at most one menu per main menu.
                    if (mMainMenuList.get(0).getMc_name().equalsIgnoreCase(interLligentSelectedMenus.get(index).getMenuName())) {
                        // Removing from the local copy leaves the LiveData's value intact, so
                        // the matched menu is still there when the same list is delivered
                        // again.
                        mFinalList.add(0, interLligentSelectedMenus.remove(index));
                        break;
                    }
                }

                for (int index = 0; index < interLligentSelectedMenus.size(); index++) {
                    if (mMainMenuList.get(1).getMc_name().equalsIgnoreCase(interLligentSelectedMenus.get(index).getMenuName())) {
                        mFinalList.add(interLligentSelectedMenus.remove(index));
                        break;
                    }
                }

                for (int index = 0; index < interLligentSelectedMenus.size(); index++) {
                    if (mMainMenuList.get(2).getMc_name().equalsIgnoreCase(interLligentSelectedMenus.get(index).getMenuName())) {
                        mFinalList.add(interLligentSelectedMenus.remove(index));
                        break;
                    }
                }


                // Unmatched menus keep their delivered order after the pinned ones. Example: saved
                // main menus X, Y, Z and delivered [A, Y, X, B] give [X, Y, A, B], and Z is
                // skipped because it is absent.
                mFinalList.addAll(interLligentSelectedMenus);
                selectLists.addAll(mFinalList);

                // A full refresh is used because the whole list may have been reordered.
                selectMenuAdapter.notifyDataSetChanged();
            }
        };
    }

    private Observer<List<Menu>> normalMenuObservable() {
        return normalSelectedMenus -> {
            normalSelectedMenus = new ArrayList<>(normalSelectedMenus);
            List<MainMenu> mMainMenuList = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
            if (null != mMainMenuList) {
                if (mFinalList.size() > 0)
                    mFinalList.clear();

                if (selectLists.size() > 0)
                    selectLists.clear();

                // Same pinning of the three saved main menus as in intelligent mode.
                for (int index = 0; index < normalSelectedMenus.size(); index++) {
                    if (mMainMenuList.get(0).getMc_name().equalsIgnoreCase(normalSelectedMenus.get(index).getMenuName())) {
                        mFinalList.add(0, normalSelectedMenus.remove(index));
                        break;
                    }
                }

                for (int index = 0; index < normalSelectedMenus.size(); index++) {
                    if (mMainMenuList.get(1).getMc_name().equalsIgnoreCase(normalSelectedMenus.get(index).getMenuName())) {
                        mFinalList.add(normalSelectedMenus.remove(index));
                        break;
                    }
                }

                for (int index = 0; index < normalSelectedMenus.size(); index++) {
                    if (mMainMenuList.get(2).getMc_name().equalsIgnoreCase(normalSelectedMenus.get(index).getMenuName())) {
                        mFinalList.add(normalSelectedMenus.remove(index));
                        break;
                    }
                }


                for (Menu otherMenus : normalSelectedMenus) {
                    Log.d(TAG, "menu name : " + otherMenus.getMenuName() + " menu positon : " + otherMenus.getMenuPosition());
                    // A remaining menu goes to its stored position when that position is above 0
                    // and below the current length, and to the end otherwise, so 0 and the -1
                    // written by removeMenu both append. Example: with [X, Y, Z] built, a menu M
                    // with position 2 is inserted at index 2, giving [X, Y, M, Z], while a
                    // position of 5 appends. The list grows as menus are inserted, so the result
                    // depends on delivered order.
                    if (otherMenus.getMenuPosition()>0&&mFinalList.size()>otherMenus.getMenuPosition())
                        mFinalList.add(otherMenus.getMenuPosition(),otherMenus);
                    else
                        mFinalList.add(otherMenus);
                }

                selectLists.addAll(mFinalList);

                selectMenuAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Mirrors the view model's undo menus into undoLists in delivered order.
     */
    private Observer<List<Menu>> undoMenusObservable() {
        return undoMenus -> {

            if (undoLists.size() > 0) {
                undoLists.clear();
            }

            undoLists.addAll(undoMenus);
            undoMenuAdapter.notifyDataSetChanged();
        };
    }

    @Override
    public void addMenu(int fromPosition, Menu menu) {
        // getAdapterPosition can return -1 (NO_POSITION) when the holder is not bound; that value,
        // or an index past the end, leaves everything unchanged.
        if (fromPosition >= 0) {
            if (undoLists.size() > fromPosition) {
                undoLists.remove(fromPosition);
                // The menu moves from the unselected grid to the end of the selected one; the
                // caller then calls notifyAdapter to redraw both grids.
                selectLists.add(menu);

                // The database write runs off the main thread; the observed list is then
                // delivered again from the updated data.
                AsyncTask.execute(() -> {
                    myRoomDatabase.mMenuDAO().updateSelected(menu.getMenuName(), true);
                });
            }
        }
    }

    @Override
    public void menuClickAction(final int position, Menu actionMenu) {
        // Sends the tapped position to the main screen through EventBus and closes this screen.
        EventBus.getDefault().post(new MainCategoryNavigationEvent(MenuArrangeActivity.this, position, null));
        finish();
    }

    @Override
    public void notifyAdapter() {
        selectMenuAdapter.notifyDataSetChanged();
        undoMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Edit and Done swap visibility so that only one of them shows; only the selected adapter
        // receives the edit flag, but both grids are redrawn.
        switch (v.getId()) {
            case R.id.btn_edit:
                btn_done.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                selectMenuAdapter.setEditClicked(true);
                selectMenuAdapter.notifyDataSetChanged();
                undoMenuAdapter.notifyDataSetChanged();

                break;
            case R.id.btn_done:
                btn_done.setVisibility(View.GONE);
                btn_edit.setVisibility(View.VISIBLE);
                selectMenuAdapter.setEditClicked(false);
                selectMenuAdapter.notifyDataSetChanged();
                undoMenuAdapter.notifyDataSetChanged();
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_arrange);

        //Show app logo in toolbar
        ImageView imgToolbarAppLogo = findViewById(R.id.img_toolbar_app_logo);
        Glide.with(this).load(R.drawable.chinapress_logo).into(imgToolbarAppLogo);

        //Get Intelligent saved status
        isIntelligentOn = SharedPreferencesHelper.getIntelligentStatus("INTELLIGENT_STATUS_KEY");
        // Must exist before either menu observer runs, because both observers fill it.
        mFinalList = new ArrayList<>();
        mMenuArrangeViewModel = new ViewModelProvider(this).get(MenuArrangeViewModel.class);
        // Room hands out a new LiveData on each call, so the two sources are kept to drop their
        // observers when the mode changes.
        mIntelligentSelectedMenu = mMenuArrangeViewModel.getIntelligentSelectedMenu();
        mNormalSelectedMenu = mMenuArrangeViewModel.getNormalSelectedMenu();
        myRoomDatabase = MyRoomDatabase.getDatabase(this);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTxtOnOff = findViewById(R.id.txt_onoff);
        mSegmentedControl = findViewById(R.id.segmented_control);
        mSegmentedControl.addOnSegmentClickListener(MenuArrangeActivity.this);

        btn_edit = findViewById(R.id.btn_edit);
        btn_edit.setVisibility(View.VISIBLE);
        btn_edit.setOnClickListener(this);

        btn_done = findViewById(R.id.btn_done);
        btn_done.setVisibility(View.GONE);
        btn_done.setOnClickListener(this);

        rvSelect = findViewById(R.id.rvSelect);
        rvUndo = findViewById(R.id.rvUndo);

        // The lists are created before the grids are set up because both adapters receive these
        // instances.
        selectLists = new ArrayList<>();
        undoLists = new ArrayList<>();

        initSelectedRecyclerView();
        initUndoRecyclerView();


        /*
         * set segment on
         * which is intelligent is 0
         * which is normal is 1
         * */
        if (isIntelligentOn) {
            mSegmentedControl.setSelectedSegment(0);
            mTxtOnOff.setText(getString(R.string.i_on_txt));
        } else {
            mSegmentedControl.setSelectedSegment(1);
            mTxtOnOff.setText(getString(R.string.i_off_txt));
        }

        // The unselected grid is observed once here for the life of the activity; the selected
        // grid is observed only from onSegmentClick.
        mMenuArrangeViewModel.getUndoMenus().observe(MenuArrangeActivity.this, undoMenusObservable());


    }

    @Override
    public void onItemMove(final Menu sourceMenu, final int sourcePosition, final Menu targetMenu, final int targetPosition) {
        // Swaps the stored positions of the two menus in the background. Example: dragging the
        // menu at 4 onto the one at 6 stores 6 for the dragged menu and 4 for the other.
        AsyncTask.execute(() -> {
            myRoomDatabase.mMenuDAO().updateMovedPosition(sourceMenu.getMenuName(), targetPosition);
            myRoomDatabase.mMenuDAO().updateMovedPosition(targetMenu.getMenuName(), sourcePosition);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //send analytics when this activity resumes
        FunctionHelper.sendAnalytics(this, "菜单排列");
    }

    /**
     * Column 0 is intelligent, any other column is normal. The choice is saved before the matching
     * list is observed; observers from earlier clicks are removed first.
     */
    @Override
    public void onSegmentClick(SegmentViewHolder<Button> segmentViewHolder) {
        if (segmentViewHolder.getColumn() == 0) {
            if (null != mItemTouchHelperCallBack)
                mItemTouchHelperCallBack.setIsIntelligentOn(true);

            // Saved before observing, so onCreate restores the same segment the next time this
            // screen opens.
            SharedPreferencesHelper.setIntelligentOnOff("INTELLIGENT_STATUS_KEY", true);

            mTxtOnOff.setText(getString(R.string.i_on_txt));
            // Each call creates a new observer object. Without clearing both sources, a repeated
            // click on the same segment would attach a second observer, and the list would be
            // rebuilt twice for each delivery.
            mNormalSelectedMenu.removeObservers(MenuArrangeActivity.this);
            mIntelligentSelectedMenu.removeObservers(MenuArrangeActivity.this);
            mIntelligentSelectedMenu.observe(MenuArrangeActivity.this, intelligentMenuObservable());
        } else {
            if (null != mItemTouchHelperCallBack)
                mItemTouchHelperCallBack.setIsIntelligentOn(false);

            SharedPreferencesHelper.setIntelligentOnOff("INTELLIGENT_STATUS_KEY", false);

            mTxtOnOff.setText(getString(R.string.i_off_txt));
            mIntelligentSelectedMenu.removeObservers(MenuArrangeActivity.this);
            mNormalSelectedMenu.removeObservers(MenuArrangeActivity.this);
            mNormalSelectedMenu.observe(MenuArrangeActivity.this, normalMenuObservable());
        }
    }

    @Override
    public void removeMenu(int fromPosition, Menu menu) {

        // Same range check as addMenu, so a -1 from an unbound holder or a stale index is ignored.
        if (fromPosition >= 0 && selectLists.size() > fromPosition) {
            selectLists.remove(fromPosition);
            // The removed menu goes to the front of the unselected grid.
            undoLists.add(0, menu);

            AsyncTask.execute(() -> {
                myRoomDatabase.mMenuDAO().updateSelected(menu.getMenuName(), false);
                // A stored position of -1 makes normalMenuObservable append the menu at the end if
                // it is selected again.
                myRoomDatabase.mMenuDAO().updateMovedPosition(menu.getMenuName(), -1);
            });

        }
    }

}
