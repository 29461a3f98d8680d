package com.cyrivan.chinapress.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyrivan.chinapress.fragments.SliderViewPagerFragment;

import java.util.ArrayList;

/**
 * Feeds a ViewPager an endless loop over a fixed list of fragments by reporting a huge page count
 * and mapping each page back to a list index with modulo.
 */
public class SliderContentAdapter extends FragmentPagerAdapter {

    private ArrayList<SliderViewPagerFragment> sliderViewPagerFragmentArrayList;

    public SliderContentAdapter(FragmentManager fm, ArrayList<SliderViewPagerFragment> sliderViewPagerFragmentArrayList) {
        // With this behavior only the page currently shown reaches the resumed state, while the
        // others stay at most started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sliderViewPagerFragmentArrayList = sliderViewPagerFragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Wraps the page into the list, for example with three fragments page 7 gives 7 % 3 =
            // 1. Division by zero only happens when the list is empty.
            int viewPagerListSize = position % sliderViewPagerFragmentArrayList.size();
            return sliderViewPagerFragmentArrayList.get(viewPagerListSize);

        }
        catch (ArithmeticException mathEx) {
            return sliderViewPagerFragmentArrayList.get(position);
        }
    }

    // we set the count value to maximum integer value when there are fragments to show
    @Override
    public int getCount() {
        // An empty list reports zero pages, so the modulo paths are not reached for an empty list
        // through normal paging.
        return  sliderViewPagerFragmentArrayList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        try {
            // The id comes from the wrapped fragment's hashCode, so every page that maps to the
            // same fragment reports the same id.
            return sliderViewPagerFragmentArrayList.get(position % sliderViewPagerFragmentArrayList.size()).hashCode();
        }
        catch (ArithmeticException mathEx) {
            return sliderViewPagerFragmentArrayList.get(position).hashCode();
        }
    }
}
