package com.cyrivan.chinapress.tv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrivan.chinapress.R;
import com.cyrivan.chinapress.tv.model.TVMenu;
import com.cyrivan.chinapress.utils.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab: one TVListingFragment per stored TV category (TV_MENU_PREF_KEY), and a video's
 * content page shown over the list.
 */
public class TVBottomTabFragment extends Fragment {

    private List<TVMenu> mTVMenus = new ArrayList<>();
    private ViewPager mViewPager;

    public static TVBottomTabFragment newInstance(String contentPageUrl) {
        TVBottomTabFragment fragment = new TVBottomTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cptv_url", contentPageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_bottom_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<TVMenu> menus = SharedPreferencesHelper.getCPTVMenuList("TV_MENU_PREF_KEY");
        if (menus != null) mTVMenus = menus;

        mViewPager = view.findViewById(R.id.viewpager_tv);
        TabLayout tabLayout = view.findViewById(R.id.tablayout_tv);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return TVListingFragment.newInstance(mTVMenus.get(position), false);
            }

            @Override
            public int getCount() {
                return mTVMenus.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTVMenus.get(position).getCat_title();
            }
        });
        tabLayout.setupWithViewPager(mViewPager);

        if (getArguments() != null && getArguments().getString("cptv_url") != null) {
            setWebContentPageUrl(getArguments().getString("cptv_url"));
            getArguments().remove("cptv_url");
        }
    }

    /**
     * Shows a video's content page over the listing; back returns to the listing.
     */
    public void setWebContentPageUrl(String url) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.framelayout_tv_content_page, TVContentPageFragment.newInstance(url))
                .addToBackStack(null)
                .commit();
    }

    /** Closes an open content page; false when none is open. */
    public boolean isCanGoBack() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof TVListingFragment) {
                ((TVListingFragment) fragment).updateVideoPlayerStatus(hidden);
            }
        }
    }
}
