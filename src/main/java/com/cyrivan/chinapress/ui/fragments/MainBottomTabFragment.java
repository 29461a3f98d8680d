/*
 * Shows a row of category tabs over a pager of news pages, and rebuilds both whenever the observed
 * menu list changes. onViewCreated binds the views, links the TabLayout to the CustomViewPager,
 * registers with EventBus and calls observeSelectedMenu, which reads a saved flag to pick the
 * intelligent or normal menu source and attaches the matching observer. Each observer empties the
 * TabPagerAdapter, adds pages built from the saved main and sub menus, falls back to an older
 * saved category list when data is missing, and restyles the tab labels. Tab moves come from the
 * pager and from MainCategoryNavigationEvent messages, which this fragment both posts after each
 * rebuild and receives. Returning from the menu arrange screen, or a call to onMethodCalled, runs
 * the observation again so the tabs follow the new order.
 */
package com.cyrivan.chinapress.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.adapters.TabPagerAdapter;
import com.cyrivan.chinapress.eventbus.MainCategoryNavigationEvent;
import com.cyrivan.chinapress.menu.MenuArrangeActivity;
import com.cyrivan.chinapress.menu.model.MainMenu;
import com.cyrivan.chinapress.menu.model.Menu;
import com.cyrivan.chinapress.menu.model.SubMenu;
import com.cyrivan.chinapress.utils.CustomViewPager;
import com.cyrivan.chinapress.utils.DataListHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MainBottomTabViewModel;
import com.cyrivan.chinapress.viewmodels.TabVisibilityViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainBottomTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainBottomTabFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "MainBottomTabFragment";
    private RelativeLayout rlMainBottomTab;
    private CardView mCardMenu;
    private CustomViewPager viewPagerTabCategory;
    private TabLayout mTabLayoutMain;
    private TabPagerAdapter mTabPagerAdapter;
    private ImageButton mMenuArrangeBtn;
    /**
     * Last page index reported by onPageSelected; it is sent in the navigation event posted after
     * each rebuild, so the pager can go back to the same slot.
     */
    private int mTabSelectedPosition = 0;
    private int mLastSelectedPager = 0;
    /**
     * Title of the last selected page, or null until onPageSelected has seen a titled page; it
     * goes into the same navigation event as the position.
     */
    private String mTabSelectedName;
    private MainBottomTabViewModel mMainBottomTabViewModel;
    /**
     * Null until the first observeSelectedMenu call; after that it always points at the LiveData
     * that currently has this fragment's observer.
     */
    private LiveData<List<Menu>> mSelectedMenu;
    /**
     * Set in onAttach and used for building tab views, reading colours and sending analytics, so
     * it is only valid while the fragment is attached.
     */
    private Context mContext;
    private TabVisibilityViewModel tabVisibilityViewModel;

    // Reloads the menu tabs when returning from the menu arrange screen
    private final ActivityResultLauncher<Intent> mStartForResultMenuArrangeActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // No result code is checked, so the tabs are rebuilt even when the arrange
                    // screen is closed without changes.
                    observeSelectedMenu();

                }
            });

    /**
     * The arguments bundle is empty; the fragment reads no arguments, so this is the same as using
     * the constructor.
     */
    public static MainBottomTabFragment newInstance() {
        MainBottomTabFragment fragment = new MainBottomTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Observes the menu source of the current mode. Room hands out a new LiveData on each call, so
     * the one observed before is kept to drop its observer and keep one set of tabs.
     */
    private void observeSelectedMenu() {
        // getViewLifecycleOwner throws IllegalStateException when there is no view, so this method
        // may only run between onCreateView and onDestroyView.
        if (mSelectedMenu != null) {
            mSelectedMenu.removeObservers(getViewLifecycleOwner());
        }
        // The flag is read again on every call, so changing the mode and then calling this method
        // switches the source and its observer together.
        if (SharedPreferencesHelper.getIntelligentStatus("INTELLIGENT_STATUS_KEY")) {
            mSelectedMenu = mMainBottomTabViewModel.getIntelligentSelectedMenu();
            mSelectedMenu.observe(getViewLifecycleOwner(), intelligentMenuObservable());
        } else {
            mSelectedMenu = mMainBottomTabViewModel.getNormalSelectedMenu();
            mSelectedMenu.observe(getViewLifecycleOwner(), normalMenuObservable());
        }
    }

    /**
     * Builds the observer for normal mode. The first four saved main menus take positions 0 to 3,
     * and each remaining menu entry is placed at its own saved position when that slot already
     * exists.
     */
    private Observer<List<Menu>> normalMenuObservable() {
        return menus -> {
            // Every emission starts from an empty adapter, and the notify makes the pager drop the
            // old pages before new ones are added.
            mTabPagerAdapter.clearFragment();
            mTabPagerAdapter.notifyDataSetChanged();
            List<MainMenu> preferenceMenus = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
            List<SubMenu> subMenuList = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");

            // All four sources are needed for the ordered layout; if any is null, or the menu list
            // is empty, the else branch shows only the older saved categories.
            if (menus != null && menus.size() > 0 && preferenceMenus != null && subMenuList != null) {

                List<String> mainMenu = new ArrayList<>();
                List<String> subMenu = new ArrayList<>();
                // Only indexes 0 to 3 become pages here. With two saved main menus, only positions
                // 0 and 1 are filled, and the adapter count is 2 before the menu loop runs.
                for (int i = 0; i < preferenceMenus.size(); i++) {
                    if (i < 4) {
                        MainNewsFragment fragment = MainNewsFragment.newInstance(i, preferenceMenus.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, fragment, preferenceMenus.get(i).getMc_name());
                    }
                }

                // These name lists run in the same order as preferenceMenus and subMenuList, so an
                // indexOf result in them is also a valid index into the list it came from.
                for (MainMenu mainMenu1 : preferenceMenus) {
                    mainMenu.add(mainMenu1.getMc_name());
                }
                for (SubMenu subMenu1 : subMenuList) {
                    subMenu.add(subMenu1.getSub_category_name());
                }

                // Iterator.remove edits the emitted list in place, so the list delivered by the
                // LiveData must support removal.
                Iterator<Menu> menusIterator = menus.iterator();

                // Drop menus already shown as one of the first four main tabs
                while (menusIterator.hasNext()) {
                    // For example, with main tabs "World News" and "Sports", a menu named "News"
                    // is dropped because "World News" contains it. A menu with an empty name is
                    // dropped whenever at least one main tab exists.
                    Menu hardCoreMenu = menusIterator.next();

                    // Matching is by substring, not equality: a menu whose name appears inside any
                    // of the first four main tab names is dropped too. Indexes 0 to 3 are checked
                    // only where the saved main menu list holds them.
                    if (mainMenu.size() > 0 && mainMenu.get(0).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    } else if (mainMenu.size() > 1 && mainMenu.get(1).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    } else if (mainMenu.size() > 2 && mainMenu.get(2).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    } else if (mainMenu.size() > 3 && mainMenu.get(3).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    }
                }

                // A name still found in mainMenu here belongs to a main menu past the first four.
                // Any name equal to one of the first four contains itself, so the loop above has
                // already removed it.
                for (Menu menu : menus) {
                    if (mainMenu.contains(menu.getMenuName())) {
                        Log.e(TAG, menu.getMenuName() + " is main  position : " + menu.getMenuPosition());
                        int index = mainMenu.indexOf(menu.getMenuName());
                        if (index > -1) {
                            // The saved position is used only if it is above zero and below the
                            // current count. With 4 pages, a position of 2 is passed to the
                            // adapter as 2, while a position of 6 or 0 goes to slot 4 at the end.
                            if (menu.getMenuPosition() > 0 && mTabPagerAdapter.getCount() > menu.getMenuPosition()) {
                                MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(menu.getMenuPosition(), preferenceMenus.get(index));
                                mTabPagerAdapter.addFragmentByPosition(menu.getMenuPosition(), mainNewsFragment, preferenceMenus.get(index).getMc_name());
                            } else {
                                MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount(), preferenceMenus.get(index));
                                mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), mainNewsFragment, preferenceMenus.get(index).getMc_name());
                            }
                        }
                    } else {
                        Log.e(TAG, menu.getMenuName() + " is sub position : " + menu.getMenuPosition());
                        int subIndex = subMenu.indexOf(menu.getMenuName());
                        if (subIndex > -1) {
                            // A sub category is wrapped as a MainMenu so MainNewsFragment always
                            // gets the same type. Its sub indicator is set to "0", category and
                            // term ids are left null, and the parent name is kept as the root
                            // name.
                            MainMenu newMenu = new MainMenu();
                            newMenu.setMc_name(subMenuList.get(subIndex).getSub_category_name());
                            newMenu.setApi(subMenuList.get(subIndex).getUrl_or_api());
                            newMenu.setTag(subMenuList.get(subIndex).getTag());
                            newMenu.setSub_indicator("0");
                            newMenu.setMc_oricategory(null);
                            newMenu.setIs_webview(subMenuList.get(subIndex).getIs_webview());
                            newMenu.setMc_termids(null);
                            newMenu.setRootName(subMenuList.get(subIndex).getParent_name());

                            if (menu.getMenuPosition() > 0 && mTabPagerAdapter.getCount() > menu.getMenuPosition()) {
                                MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(menu.getMenuPosition(), newMenu);
                                mTabPagerAdapter.addFragmentByPosition(menu.getMenuPosition(), mainNewsFragment, newMenu.getMc_name());
                            } else {
                                MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount(), newMenu);
                                mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), mainNewsFragment, newMenu.getMc_name());
                            }
                        }
                    }
                }
                // Both the tab row and the arrange button are shown only when the ordered layout
                // was built.
                mTabLayoutMain.setVisibility(View.VISIBLE);
                mMenuArrangeBtn.setVisibility(View.VISIBLE);

            } else {
                // In the fallback the arrange button is hidden, and the older saved categories are
                // shown in their stored order, starting at position 0.
                mMenuArrangeBtn.setVisibility(View.GONE);
                mTabLayoutMain.setVisibility(View.VISIBLE);
                ArrayList<MainMenu> savedMainMenu = DataListHelper.getOldSavedMainCategory();
                if (savedMainMenu.size() > 0) {
                    for (int i = 0; i < savedMainMenu.size(); i++) {
                        MainNewsFragment DynamicFragment = MainNewsFragment.newInstance(i, savedMainMenu.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, DynamicFragment, savedMainMenu.get(i).getMc_name());
                    }
                }
            }
            // The adapter is set again on every emission, and the linked TabLayout then rebuilds
            // its tabs from the adapter's page titles.
            viewPagerTabCategory.setAdapter(mTabPagerAdapter);
            viewPagerTabCategory.setPagingEnabled(false);
            mTabPagerAdapter.notifyDataSetChanged();
            // A limit equal to the page count keeps every page alive once it is created. For
            // example, with 9 pages the limit is 9, so no page is destroyed when the user moves
            // between tabs.
            viewPagerTabCategory.setOffscreenPageLimit(mTabPagerAdapter.getCount());

            // Posting to the tab layout's queue delays the event until the current rebuild has
            // returned. This fragment is subscribed, so the event moves it back to the remembered
            // tab.
            mTabLayoutMain.post(() -> EventBus.getDefault().post(new MainCategoryNavigationEvent(mContext, mTabSelectedPosition, mTabSelectedName)));

            // The tabs were just rebuilt from the adapter, so each one gets a fresh TextView as
            // its custom view to control its size, colour and weight.
            for (int i = 0; i < mTabLayoutMain.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayoutMain.getTabAt(i);

                if (tab != null) {
                    TextView tabTextView = new TextView(mContext);
                    tab.setCustomView(tabTextView);
                    // A new TextView has no layout params until it has a parent, so these lines
                    // must come after setCustomView.
                    tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tabTextView.setText(tab.getText());


                    // Tab 0 gets the selected look, 18 sp, the accent colour and bold. Every other
                    // tab gets 16 sp, black and the normal weight.
                    if (i == 0) {
                        tabTextView.setTextSize(18);
                        tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_color));
                        tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                    } else {
                        tabTextView.setTextSize(16);
                        tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.NORMAL);
                    }
                }
            }

            mTabLayoutMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Set the color, bold, and larger text size to the selected tab
                    ViewGroup vg = (ViewGroup) mTabLayoutMain.getChildAt(0);
                    // This relies on TabLayout's internal views: its first child holds one view
                    // per tab, in tab order, and the custom TextView is among that view's
                    // children.
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                    int tabChildCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            TextView tabTextView = (TextView) tabViewChild;
                            tabTextView.setTextSize(18);
                            tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_color));

                            tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Revert the color, bold, and smaller text size to the unselected tab
                    ViewGroup vg = (ViewGroup) mTabLayoutMain.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                    int tabChildCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            TextView tabTextView = (TextView) tabViewChild;
                            tabTextView.setTextSize(16);
                            tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            // Typeface.create derives a non-bold face from the current bold one.
                            // Passing NORMAL as setTypeface's style would keep the current face
                            // unchanged.
                            tabTextView.setTypeface(Typeface.create(tabTextView.getTypeface(), Typeface.NORMAL));
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Handle re-selection of the tab if needed
                }
            });
        };
    }

    /**
     * Builds the observer for intelligent mode. It follows the same steps as normalMenuObservable,
     * except that every entry left after the first four is appended at the end in list order and
     * its saved menu position is ignored.
     */
    private Observer<List<Menu>> intelligentMenuObservable() {
        return menus -> {
            mTabPagerAdapter.clearFragment();
            mTabPagerAdapter.notifyDataSetChanged();
            List<MainMenu> preferenceMenus = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
            List<SubMenu> subMenuList = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");

            if (menus != null && menus.size() > 0 && preferenceMenus != null && subMenuList != null) {

                List<String> mainMenu = new ArrayList<>();
                List<String> subMenu = new ArrayList<>();
                for (int i = 0; i < preferenceMenus.size(); i++) {
                    if (i < 4) {
                        MainNewsFragment fragment = MainNewsFragment.newInstance(i, preferenceMenus.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, fragment, preferenceMenus.get(i).getMc_name());
                    }
                }

                for (MainMenu mainMenu1 : preferenceMenus) {
                    mainMenu.add(mainMenu1.getMc_name());
                }
                for (SubMenu subMenu1 : subMenuList) {
                    subMenu.add(subMenu1.getSub_category_name());
                }

                // Same substring filter as in normalMenuObservable: any menu whose name appears
                // inside one of the first four main tab names is removed from the emitted list.
                Iterator<Menu> menusIterator = menus.iterator();
                // Drop menus already shown as one of the first four main tabs
                while (menusIterator.hasNext()) {
                    Menu hardCoreMenu = menusIterator.next();

                    if (mainMenu.size() > 0 && mainMenu.get(0).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    } else if (mainMenu.size() > 1 && mainMenu.get(1).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    } else if (mainMenu.size() > 2 && mainMenu.get(2).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    } else if (mainMenu.size() > 3 && mainMenu.get(3).contains(hardCoreMenu.getMenuName())) {
                        menusIterator.remove();
                    }
                }

                for (Menu menu : menus) {
                    if (mainMenu.contains(menu.getMenuName())) {
                        int index = mainMenu.indexOf(menu.getMenuName());
                        if (index > -1) {
                            Log.e(TAG, "main menu : " + menu.getMenuName() + " index : " + index);
                            MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount() - 1, preferenceMenus.get(index));
                            // The slot is always the current count, so pages line up in the order
                            // the menu list was emitted.
                            mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), mainNewsFragment, preferenceMenus.get(index).getMc_name());
                        }
                    } else {
                        int subIndex = subMenu.indexOf(menu.getMenuName());
                        if (subIndex > -1) {
                            Log.e(TAG, "sub menu : " + menu.getMenuName() + " index : " + subIndex);
                            MainMenu newMenu = new MainMenu();
                            newMenu.setMc_name(subMenuList.get(subIndex).getSub_category_name());
                            newMenu.setApi(subMenuList.get(subIndex).getUrl_or_api());
                            newMenu.setTag(subMenuList.get(subIndex).getTag());
                            newMenu.setSub_indicator("0");
                            newMenu.setMc_oricategory(null);
                            newMenu.setIs_webview(subMenuList.get(subIndex).getIs_webview());
                            newMenu.setMc_termids(null);
                            newMenu.setRootName(subMenuList.get(subIndex).getParent_name());

                            MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount() - 1, newMenu);
                            // Sub menus are appended in the same way, after being wrapped with the
                            // same fields as in normal mode.
                            mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), mainNewsFragment, newMenu.getMc_name());
                        }
                    }
                }
                mTabLayoutMain.setVisibility(View.VISIBLE);
                mMenuArrangeBtn.setVisibility(View.VISIBLE);

            } else {
                // Same fallback as in normal mode: the older saved categories are shown and the
                // arrange button is hidden.
                mMenuArrangeBtn.setVisibility(View.GONE);
                mTabLayoutMain.setVisibility(View.VISIBLE);
                ArrayList<MainMenu> savedMainMenu = DataListHelper.getOldSavedMainCategory();
                if (savedMainMenu.size() > 0) {
                    for (int i = 0; i < savedMainMenu.size(); i++) {
                        MainNewsFragment DynamicFragment = MainNewsFragment.newInstance(i, savedMainMenu.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, DynamicFragment, savedMainMenu.get(i).getMc_name());
                    }
                }
            }
            viewPagerTabCategory.setAdapter(mTabPagerAdapter);
            viewPagerTabCategory.setPagingEnabled(false);
            mTabPagerAdapter.notifyDataSetChanged();
            // As in normal mode, every page is kept alive and the remembered tab is restored after
            // the rebuild.
            viewPagerTabCategory.setOffscreenPageLimit(mTabPagerAdapter.getCount());

            mTabLayoutMain.post(() -> EventBus.getDefault().post(new MainCategoryNavigationEvent(mContext, mTabSelectedPosition, mTabSelectedName)));

            for (int i = 0; i < mTabLayoutMain.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayoutMain.getTabAt(i);

                if (tab != null) {
                    TextView tabTextView = new TextView(mContext);
                    tab.setCustomView(tabTextView);
                    tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tabTextView.setText(tab.getText());


                    if (i == 0) {
                        tabTextView.setTextSize(18);
                        tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_color));
                        tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                    } else {
                        tabTextView.setTextSize(16);
                        tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.NORMAL);
                    }
                }
            }

            // Same restyling listener as in normal mode, based on the tab strip's child views.
            mTabLayoutMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Set the color, bold, and larger text size to the selected tab
                    ViewGroup vg = (ViewGroup) mTabLayoutMain.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                    int tabChildCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            TextView tabTextView = (TextView) tabViewChild;
                            tabTextView.setTextSize(18);
                            tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_color));

                            tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Revert the color, bold, and smaller text size to the unselected tab
                    ViewGroup vg = (ViewGroup) mTabLayoutMain.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                    int tabChildCount = vgTab.getChildCount();
                    for (int i = 0; i < tabChildCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            TextView tabTextView = (TextView) tabViewChild;
                            tabTextView.setTextSize(16);
                            tabTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            tabTextView.setTypeface(Typeface.create(tabTextView.getTypeface(), Typeface.NORMAL));
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Handle re-selection of the tab if needed
                }
            });
        };
    }


    /**
     * Returns true only when the pager is already on the first page or has not been bound yet.
     * Otherwise it scrolls to page 0 and returns false, so the next call then returns true.
     */
    public boolean isViewPagerAtFirstCategory() {
        if (viewPagerTabCategory != null && viewPagerTabCategory.getCurrentItem() != 0) {
            viewPagerTabCategory.setCurrentItem(0, true);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is kept for the fragment's whole attached life.
        this.mContext = context;
    }

    @Override
    public void onClick(View view) {
        // Only the arrange button is handled here, and its result comes back through
        // mStartForResultMenuArrangeActivity.
        if (view.getId() == R.id.imgbtn_menu_arrange) {
            Intent intent = new Intent(mContext, MenuArrangeActivity.class);
            mStartForResultMenuArrangeActivity.launch(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_bottom_tab, container, false);
    }

    @Override
    public void onDestroy() {
        // Registration happens in onViewCreated but removal happens here. The isRegistered check
        // keeps a second view creation from registering twice, since EventBus rejects a subscriber
        // that is already registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from the main
     * thread, so the post made after a rebuild is handled only after that rebuild returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMainCategoryNavigationMessageEvent(MainCategoryNavigationEvent event) {
        // When a parent name is given, the first tab whose title matches it, ignoring case, is
        // selected. If no title matches, nothing moves.
        if (event.getParentName() != null) {
            for (int i = 0; i < mTabPagerAdapter.getCount(); i++) {
                CharSequence tabTitle = mTabPagerAdapter.getPageTitle(i);
                if (tabTitle != null) {
                    // Compare the input parentName with the tab title
                    if (event.getParentName().equalsIgnoreCase(tabTitle.toString())) {
                        // Set the ViewPager to the corresponding position
                        viewPagerTabCategory.setCurrentItem(i, true);

                        // Optionally, also select the corresponding tab in the TabLayout
                        TabLayout.Tab tab = mTabLayoutMain.getTabAt(i);
                        if (tab != null) {
                            tab.select();
                        }
                        return;
                    }
                }
            }
        } else {
            // Without a name, the position is used directly. ViewPager clamps an out-of-range item
            // into the page range, while getTabAt returns null for it, so no tab is selected then.
            viewPagerTabCategory.setCurrentItem(event.getmTabPosition(), true);
            TabLayout.Tab tab = mTabLayoutMain.getTabAt(event.getmTabPosition());
            if (tab != null) {
                tab.select();
            }
        }


    }

    /**
     * A single-callback interface; this class does not implement it, but its own onMethodCalled
     * has the same shape.
     */
    public interface OnMethodCallListener {
        void onMethodCalled();
    }

    /**
     * Re-observes the menu source and sets a saved flag so a grid elsewhere can refresh on its
     * next read.
     */
    public void onMethodCalled() {
        Log.e(TAG, "onMethodCalled");
        observeSelectedMenu();
        SharedPreferencesHelper.setBooleanPref("PREF_REFRESH_GRID", true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //EMPTY
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Zero offset and zero pixels mean the pager has come to rest exactly on a page. This can
        // happen several times for the same page, and each time sends one analytics call with that
        // page's title.
        if (positionOffset == 0 && positionOffsetPixels == 0) {
            CharSequence title = mTabPagerAdapter.getPageTitle(position);
            if (getActivity() != null && title != null) {
                FunctionHelper.sendAnalytics(mContext, title.toString());
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change shows the tabs through the shared view model and records the title and
        // index that the next rebuild will restore.
        tabVisibilityViewModel.setTabVisibility(true);
        CharSequence title = mTabPagerAdapter.getPageTitle(position);
        if (title != null) {
            mTabSelectedName = title.toString();
        }
        Log.e("ArticleAdsRepository", "Title : " + title);
        // The menu card gets 15 dp corners and a 3-pixel elevation on every page change.
        mCardMenu.setRadius(FunctionHelper.convertDpToPx(requireContext(), 15));
        mCardMenu.setCardElevation(3f);
        mTabSelectedPosition = position;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before observeSelectedMenu runs means the navigation event posted after the
        // first rebuild reaches this fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewPagerTabCategory = view.findViewById(R.id.viewpager_tab_category);
        mTabLayoutMain = view.findViewById(R.id.tabLayout_main);
        mMenuArrangeBtn = view.findViewById(R.id.imgbtn_menu_arrange);
        mCardMenu = view.findViewById(R.id.card_menu);
        rlMainBottomTab = view.findViewById(R.id.rl_main_bottom_tab);
        // The child fragment manager makes the news pages children of this fragment, so they
        // follow its lifecycle.
        mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mMainBottomTabViewModel = new ViewModelProvider(this).get(MainBottomTabViewModel.class);
        // Scoped to the activity rather than this fragment, so any other component using the same
        // activity shares this tab visibility state.
        tabVisibilityViewModel = new ViewModelProvider(requireActivity()).get(TabVisibilityViewModel.class);

        // setupWithViewPager makes the tabs follow the adapter's titles, so the custom tab views
        // have to be applied again after each rebuild.
        mTabLayoutMain.setupWithViewPager(viewPagerTabCategory);
        mTabLayoutMain.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabLayoutMain.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPagerTabCategory.addOnPageChangeListener(this);

        // This value is only logged; observeSelectedMenu reads the flag again itself.
        boolean amIintelligent = SharedPreferencesHelper.getIntelligentStatus("INTELLIGENT_STATUS_KEY");
        Log.e(TAG, "Result ::" + amIintelligent);

        observeSelectedMenu();

        // The background uses yellowLight while the tabs are marked visible. Otherwise it uses the
        // dark card colour when the night-mode bits of uiMode are set, and the sub-tab background
        // in day mode.
        tabVisibilityViewModel.getTabVisibleColor().observe(getViewLifecycleOwner(), isVisible -> {
            Log.e("Scrolling", "main bottom tab");
            if (isVisible)
                rlMainBottomTab.setBackgroundColor(requireContext().getResources().getColor(R.color.yellowLight));
            else if ((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                rlMainBottomTab.setBackgroundColor(requireContext().getResources().getColor(R.color.card_darkmode));
            } else {
                rlMainBottomTab.setBackgroundColor(requireContext().getResources().getColor(R.color.subtab_new_background));
            }
        });
        // The click listener is set last, after the views it uses in onClick are ready.
        mMenuArrangeBtn.setOnClickListener(this);
    }
}
