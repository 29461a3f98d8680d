/*
 * Builds the main category tabs, a ViewPager of MainNewsFragment pages joined to a TabLayout. It
 * observes a Room-backed menu list from the view model, choosing the intelligent or normal source
 * by a shared preference. Each emission clears the adapter and rebuilds the pages from the saved
 * default main and sub menus, or from an older saved category list when those are missing. After a
 * rebuild it posts a MainCategoryNavigationEvent with the last selected tab, which this fragment
 * also receives through EventBus to move the pager back. The arrange button opens
 * MenuArrangeActivity, and returning from it observes the menus again.
 */
package com.cyrivan.chinapress.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.cyrivan.chinapress.utils.DataListHelper;
import com.cyrivan.chinapress.utils.FunctionHelper;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.cyrivan.chinapress.viewmodels.MainBottomTabViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainBottomTabFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = MainBottomTabFragment.class.getSimpleName();
    /**
     * Registered in the constructor because registerForActivityResult must run before the fragment
     * is created; the result code is ignored, so any return from the arrange screen re-observes
     * and rebuilds the tabs.
     */
    private ActivityResultLauncher<Intent> mStartForResultMenuArrangeActivity;
    private Context mContext;
    private TabPagerAdapter mTabPagerAdapter;
    private ViewPager viewPagerTabCategory;
    private TabLayout mTabLayoutMain;
    /**
     * Kept up to date by onPageSelected and re-posted after each rebuild so the pager returns to
     * the same tab; mTabSelectedName stays null until a page has been selected.
     */
    private int mTabSelectedPosition = 0;
    private String mTabSelectedName;
    private ImageButton mMenuArrangeBtn;
    private MainBottomTabViewModel mMainBottomTabViewModel;
    /**
     * Holds the LiveData observed last, so observeSelectedMenu can remove its observers before
     * switching to a new one.
     */
    private LiveData<List<Menu>> mSelectedMenu;

    public MainBottomTabFragment() {
        mStartForResultMenuArrangeActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    observeSelectedMenu();
                });
    }

    /**
     * Intelligent order: up to three default main menus are pinned at tabs 0 to 2, those names are
     * dropped from the emitted list, and each remaining menu is appended in list order. For
     * example, defaults [A,B,C,D] and menus [B,D,X], where X is a sub menu, give tabs A,B,C,D,X; a
     * name found in neither default list gets no tab.
     */
    private Observer<List<Menu>> intelligentMenuObservable() {
        return menuList -> {

            // Clearing and notifying first makes the pager drop the old pages before the new set
            // is added.
            mTabPagerAdapter.clearFragment();
            mTabPagerAdapter.notifyDataSetChanged();

            //add default menu
            List<MainMenu> defaultMainMenu = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
            List<SubMenu> defaultSubMenu = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");

            // Any missing piece (no menus, or either default list unreadable) sends the rebuild to
            // the old saved categories below and hides the arrange button.
            if (menuList != null && menuList.size() > 0 && defaultMainMenu != null && defaultSubMenu != null) {

                List<String> mainMenuNames = new ArrayList<>();
                List<String> subMenuNames = new ArrayList<>();

                //add first default menu
                for (int i = 0; i < defaultMainMenu.size(); i++) {
                    // Caps the pinned tabs at three; with fewer defaults only that many are
                    // pinned, but the name filter below still reads index 2.
                    if (i < 3) {
                        MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(i, defaultMainMenu.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, mainNewsFragment, defaultMainMenu.get(i).getMc_name());
                    }
                }

                //----------------------start remove reset menu from list----------------------------------------
                for (MainMenu defaultMainMenuName : defaultMainMenu) {
                    mainMenuNames.add(defaultMainMenuName.getMc_name());
                }

                for (SubMenu defaultSubMenuName : defaultSubMenu) {
                    subMenuNames.add(defaultSubMenuName.getSub_category_name());
                }

                //we make sure that we dont add duplicate menu
                Iterator<Menu> iterator = menuList.iterator();

                // iterator.remove changes the list that the LiveData emitted, in place.
                while (iterator.hasNext()) {
                    Menu menu = iterator.next();
                    // This uses exact name equality, so only menus named exactly like one of
                    // the three pinned names are removed. The filter requires at least three
                    // default main menus, because get(2) throws otherwise.
                    if (mainMenuNames.get(0).equals(menu.getMenuName())) {
                        iterator.remove();
                    } else if (mainMenuNames.get(1).equals(menu.getMenuName())) {
                        iterator.remove();
                    } else if (mainMenuNames.get(2).equals(menu.getMenuName())) {
                        iterator.remove();
                    }
                }

                //----------------------end remove reset menu from list----------------------------------------

                for (Menu menu : menuList) { //we already remove default menu from list

                    //-----------------------start for main menu--------------------------------
                    if (mainMenuNames.contains(menu.getMenuName())) {

                        // Always found here, since contains() just matched; with duplicate names
                        // the first default wins.
                        int index = mainMenuNames.indexOf(menu.getMenuName());
                        if (index > -1) {
                            Log.e(TAG, "main menu : " + menu.getMenuName() + " index : " + index);
                            // Passing getCount() as the position appends the page after all tabs
                            // added so far.
                            MainNewsFragment fragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount(), defaultMainMenu.get(index));
                            mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), fragment, defaultMainMenu.get(index).getMc_name());
                        }
                    }
                    //-----------------------end for main menu--------------------------------
                    else { //---------------------start for sub menu------------------------
                        // -1 means the name matches no sub menu either, and the entry is skipped
                        // without a tab.
                        int index = subMenuNames.indexOf(menu.getMenuName());
                        if (index > -1) {
                            Log.e(TAG, "sub menu : " + menu.getMenuName() + " index : " + index);
                            // A sub menu is wrapped as a MainMenu so MainNewsFragment can take it:
                            // sub indicator "0", no original category or term ids, and the parent
                            // name kept as root name.
                            MainMenu data = new MainMenu();
                            data.setMc_name(defaultSubMenu.get(index).getSub_category_name());
                            data.setApi(defaultSubMenu.get(index).getUrl_or_api());
                            data.setTag(defaultSubMenu.get(index).getTag());
                            data.setSub_indicator("0");
                            data.setMc_oricategory(null);
                            data.setIs_webview(defaultSubMenu.get(index).getIs_webview());
                            data.setMc_termids(null);
                            data.setRootName(defaultSubMenu.get(index).getParent_name());

                            MainNewsFragment fragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount(), data);
                            mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), fragment, data.getMc_name());
                        }
                    }
                    //---------------------end for sub menu------------------------
                }

                mTabLayoutMain.setVisibility(View.VISIBLE);
                mMenuArrangeBtn.setVisibility(View.VISIBLE);
            } else {

                mMenuArrangeBtn.setVisibility(View.GONE);

                mTabLayoutMain.setVisibility(View.VISIBLE);

                // Fallback list; when it is empty the pager ends up with no pages and the tab
                // layout is still shown.
                final ArrayList<MainMenu> categoryList = DataListHelper.getOldSavedMainCategory();

                if (categoryList.size() > 0) {

                    for (int i = 0; i < categoryList.size(); i++) {

                        MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(i, categoryList.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, mainNewsFragment, categoryList.get(i).getMc_name());

                    }

                }
            }
            // The adapter is set again after each rebuild, and the offscreen limit equals the page
            // count, so every tab's fragment is kept alive instead of being recreated while
            // swiping.
            viewPagerTabCategory.setAdapter(mTabPagerAdapter);
            mTabPagerAdapter.notifyDataSetChanged();
            viewPagerTabCategory.setOffscreenPageLimit(mTabPagerAdapter.getCount());
            // Deferred with post so the navigation event goes out after this rebuild finishes and
            // the tabs exist for the handler to select.
            mTabLayoutMain.post(() -> {
                EventBus.getDefault().post(new MainCategoryNavigationEvent(mContext, mTabSelectedPosition, mTabSelectedName));
            });
        };
    }

    /**
     * The bundle is empty; the fragment needs no arguments and sets an empty bundle.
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
        if (mSelectedMenu != null) {
            mSelectedMenu.removeObservers(getViewLifecycleOwner());
        }
        // The mode is read on every call, so a mode change made on the arrange screen takes effect
        // when it returns.
        if (SharedPreferencesHelper.getIntelligentStatus("INTELLIGENT_STATUS_KEY")) {
            mSelectedMenu = mMainBottomTabViewModel.getIntelligentSelectedMenu();
            mSelectedMenu.observe(getViewLifecycleOwner(), intelligentMenuObservable());
        } else {
            mSelectedMenu = mMainBottomTabViewModel.getNormalSelectedMenu();
            mSelectedMenu.observe(getViewLifecycleOwner(), normalMenuObservable());
        }
    }

    /**
     * Same rebuild as the intelligent observer, except a remaining menu is placed at its stored
     * position when it lies between 1 and the current page count minus 1, otherwise appended. For
     * example, with three pinned tabs (count 3), position 2 is used as given, while position 0 or
     * 5 appends at 3.
     */
    private Observer<List<Menu>> normalMenuObservable() {
        return menuList -> {

            mTabPagerAdapter.clearFragment();
            mTabPagerAdapter.notifyDataSetChanged();

            //add default menu
            List<MainMenu> defaultMainMenu = SharedPreferencesHelper.getMainMenus("PREF_MAIN_MENU");
            List<SubMenu> defaultSubMenu = SharedPreferencesHelper.getSubMenus("PREF_SUB_MENU");

            if (menuList != null && menuList.size() > 0 && defaultMainMenu != null && defaultSubMenu != null) {

                List<String> mainMenuNames = new ArrayList<>();
                List<String> subMenuNames = new ArrayList<>();

                //add first default menu
                for (int i = 0; i < defaultMainMenu.size(); i++) {
                    if (i < 3) {
                        MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(i, defaultMainMenu.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, mainNewsFragment, defaultMainMenu.get(i).getMc_name());
                    }
                }

                //----------------------start remove reset menu from list----------------------------------------
                for (MainMenu defaultMainMenuName : defaultMainMenu) {
                    mainMenuNames.add(defaultMainMenuName.getMc_name());
                }

                for (SubMenu defaultSubMenuName : defaultSubMenu) {
                    subMenuNames.add(defaultSubMenuName.getSub_category_name());
                }

                //we make sure that we dont add duplicate menu
                Iterator<Menu> iterator = menuList.iterator();

                while (iterator.hasNext()) {
                    Menu menu = iterator.next();
                    // Same exact-name filter as the intelligent observer, and likewise it needs at
                    // least three default main menus.
                    if (mainMenuNames.get(0).equals(menu.getMenuName())) {
                        iterator.remove();
                    } else if (mainMenuNames.get(1).equals(menu.getMenuName())) {
                        iterator.remove();
                    } else if (mainMenuNames.get(2).equals(menu.getMenuName())) {
                        iterator.remove();
                    }
                }

                //----------------------end remove reset menu from list----------------------------------------

                for (Menu menu : menuList) { //we already remove default menu from list

                    //-----------------------start for main menu--------------------------------
                    if (mainMenuNames.contains(menu.getMenuName())) {

                        Log.e(TAG, menu.getMenuName() + " is main  position : " + menu.getMenuPosition());

                        int index = mainMenuNames.indexOf(menu.getMenuName());
                        if (index > -1) {
                            // Position 0 is never used because it holds the first pinned tab, and
                            // positions at or beyond the page count fall back to appending.
                            if (menu.getMenuPosition() > 0 && mTabPagerAdapter.getCount() > menu.getMenuPosition()) {
                                MainNewsFragment fragment = MainNewsFragment.newInstance(menu.getMenuPosition(), defaultMainMenu.get(index));
                                mTabPagerAdapter.addFragmentByPosition(menu.getMenuPosition(), fragment, defaultMainMenu.get(index).getMc_name());

                            } else {
                                MainNewsFragment fragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount(), defaultMainMenu.get(index));
                                mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), fragment, defaultMainMenu.get(index).getMc_name());
                            }
                        }
                    }
                    //-----------------------end for main menu--------------------------------
                    else { //---------------------start for sub menu------------------------

                        Log.e(TAG, menu.getMenuName() + " is sub position : " + menu.getMenuPosition());
                        // -1 means the name is in neither default list, and no tab is added for
                        // it.
                        int index = subMenuNames.indexOf(menu.getMenuName());
                        if (index > -1) {

                            MainMenu data = new MainMenu();
                            data.setMc_name(defaultSubMenu.get(index).getSub_category_name());
                            data.setApi(defaultSubMenu.get(index).getUrl_or_api());
                            data.setTag(defaultSubMenu.get(index).getTag());
                            data.setSub_indicator("0");
                            data.setMc_oricategory(null);
                            data.setIs_webview(defaultSubMenu.get(index).getIs_webview());
                            data.setMc_termids(null);
                            data.setRootName(defaultSubMenu.get(index).getParent_name());

                            // The sub-menu page follows the same placement rule as a main menu,
                            // using the stored menu position.
                            if (menu.getMenuPosition() > 0 && mTabPagerAdapter.getCount() > menu.getMenuPosition()) {
                                MainNewsFragment fragment = MainNewsFragment.newInstance(menu.getMenuPosition(), data);
                                mTabPagerAdapter.addFragmentByPosition(menu.getMenuPosition(), fragment, data.getMc_name());
                            } else {
                                MainNewsFragment fragment = MainNewsFragment.newInstance(mTabPagerAdapter.getCount(), data);
                                mTabPagerAdapter.addFragmentByPosition(mTabPagerAdapter.getCount(), fragment, data.getMc_name());
                            }

                        }
                    }
                    //---------------------end for sub menu------------------------
                }

                mTabLayoutMain.setVisibility(View.VISIBLE);
                mMenuArrangeBtn.setVisibility(View.VISIBLE);
            } else {

                mMenuArrangeBtn.setVisibility(View.GONE);

                mTabLayoutMain.setVisibility(View.VISIBLE);

                final ArrayList<MainMenu> categoryList = DataListHelper.getOldSavedMainCategory();

                if (categoryList.size() > 0) {

                    for (int i = 0; i < categoryList.size(); i++) {

                        MainNewsFragment mainNewsFragment = MainNewsFragment.newInstance(i, categoryList.get(i));
                        mTabPagerAdapter.addFragmentByPosition(i, mainNewsFragment, categoryList.get(i).getMc_name());

                    }

                }
            }
            viewPagerTabCategory.setAdapter(mTabPagerAdapter);
            mTabPagerAdapter.notifyDataSetChanged();
            viewPagerTabCategory.setOffscreenPageLimit(mTabPagerAdapter.getCount());
            mTabLayoutMain.post(() -> {
                EventBus.getDefault().post(new MainCategoryNavigationEvent(mContext, mTabSelectedPosition, mTabSelectedName));
            });
        };
    }

    /**
     * Has a side effect: when the pager is on a later tab it scrolls to tab 0 and returns false;
     * it returns true only if already on tab 0 or if the pager has not been created.
     */
    public boolean isViewPagerAtFirstCategory() {
        //if not at the first position, go back to the first position

        if ((viewPagerTabCategory != null) && (viewPagerTabCategory.getCurrentItem() != 0)) {
            viewPagerTabCategory.setCurrentItem(0, true);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on the arrange button, and the id check ignores any other
        // view.
        if (v.getId() == R.id.imgbtn_menu_arrange) {

            Intent intent = new Intent(mContext, MenuArrangeActivity.class);
            // Launched through the result launcher so that returning triggers the re-observe
            // callback.
            mStartForResultMenuArrangeActivity.launch(intent);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_bottom_tab, container, false);
    }

    @Override
    public void onDestroy() {
        // Registration happens in onViewCreated and removal here, and the isRegistered guards on
        // both sides keep a single registration when the view is recreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, so an event posted here from the
     * main thread is handled after the posting code has returned. A non-null parent name selects
     * the first tab whose title matches it case-insensitively, and nothing changes if none
     * matches; otherwise the event's tab position is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMainCategoryNavigationMessageEvent(final MainCategoryNavigationEvent event) {

        if (event.getParentName() != null) {

            for (int i = 0; i < mTabPagerAdapter.getCount(); i++) {
                CharSequence tabCategoryTitle = mTabPagerAdapter.getPageTitle(i);
                if (tabCategoryTitle != null && event.getParentName().equalsIgnoreCase(tabCategoryTitle.toString())) {
                    // Both the pager and the TabLayout tab are set, so the tab indicator moves
                    // with the page.
                    viewPagerTabCategory.setCurrentItem(i, true);
                    //update viewpager fragment position
                    TabLayout.Tab tab = mTabLayoutMain.getTabAt(i);
                    if (tab != null) {
                        tab.select();
                    }
                    break;
                }
            }
        } else {
            viewPagerTabCategory.setCurrentItem(event.getmTabPosition(), true);
            //update viewpager fragment position
            TabLayout.Tab tab = mTabLayoutMain.getTabAt(event.getmTabPosition());
            // getTabAt returns null for a position with no tab, so the select call is guarded.
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of zero in both units means the pager has settled on a page, and only then is
        // that tab's title sent to analytics; this can fire more than once for the same page.
        if (positionOffset == 0.0 && positionOffsetPixels == 0) {
            CharSequence tabCategoryTitle = mTabPagerAdapter.getPageTitle(position);
            if (getLifecycleActivity() != null && tabCategoryTitle != null)
                FunctionHelper.sendAnalytics(mContext, tabCategoryTitle.toString());

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        //update selected tab title
        CharSequence tabCategoryTitle = mTabPagerAdapter.getPageTitle(position);
        if (tabCategoryTitle != null) {
            mTabSelectedName = tabCategoryTitle.toString();
        }
        // The position is stored even when the title is null, so the name may still be from an
        // earlier tab.
        mTabSelectedPosition = position;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guard avoids registering twice, since this method runs again each time the view is
        // recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        viewPagerTabCategory = view.findViewById(R.id.viewpager_tab_category);
        mTabLayoutMain = view.findViewById(R.id.tabLayout_main);
        mMenuArrangeBtn = view.findViewById(R.id.imgbtn_menu_arrange);

        // The child fragment manager is used so the tab pages belong to this fragment and are
        // recreated with it.
        mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        // The view model is scoped to this fragment, so the same instance is returned across
        // configuration changes.
        mMainBottomTabViewModel = new ViewModelProvider(this).get(MainBottomTabViewModel.class);

        // The tabs are linked to the pager before any pages are added, so the titles follow the
        // adapter on every rebuild.
        mTabLayoutMain.setupWithViewPager(viewPagerTabCategory);
        // Center the tabs.
        mTabLayoutMain.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabLayoutMain.setTabMode(TabLayout.MODE_SCROLLABLE);

        // tab background color follows the current theme (e.g. night mode)
        Resources.Theme theme = mContext.getTheme();
        TypedValue backgroundTypedValue = new TypedValue();
        // If the theme does not define the attribute, the layout's own background is kept.
        if (theme.resolveAttribute(R.attr.tabBackgroundColor, backgroundTypedValue, true)) {
            mTabLayoutMain.setBackgroundColor(backgroundTypedValue.data);
        }

        viewPagerTabCategory.addOnPageChangeListener(this);

        // Called after the views, adapter and view model are set, because the observer callbacks
        // use all of them.
        observeSelectedMenu();

        mMenuArrangeBtn.setOnClickListener(this);

    }
}
