/*
 * Pages through a fixed list of fragments without end by reporting a huge count and wrapping each
 * position back into the list with modulo.
 */
package com.cyrivan.chinapress.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FlashNewsAdapter extends FragmentPagerAdapter {

    private List<Fragment> containerFragment;

    public FlashNewsAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // Only the visible page is resumed; the other pages stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.containerFragment = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        try {
            // Example: with 3 fragments, position 7 yields index 7 % 3 = 1.
            return containerFragment.get(i % containerFragment.size());
        } catch (ArithmeticException ae) {
            return containerFragment.get(i);
        }

    }

    @Override
    public long getItemId(int i) {
        try {
            // The id follows the fragment rather than the position, so positions 1, 4 and 7 share
            // one id and FragmentPagerAdapter reuses the instance it already added.
            return containerFragment.get(i % containerFragment.size()).hashCode();
        } catch (ArithmeticException ae) {
            return containerFragment.get(i).hashCode();
        }
    }

    @Override
    public int getCount() {
        // An empty list reports no pages, so no position is ever requested.
        return containerFragment.isEmpty() ? 0 : Integer.MAX_VALUE;
    }



}
