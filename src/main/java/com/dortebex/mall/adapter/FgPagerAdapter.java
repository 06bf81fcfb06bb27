/*
 * Serves a fixed list of Fragments to a ViewPager, optionally with tab titles taken from TabEntity
 * objects. Titles exist only when the three-argument constructor is used, since it alone sets
 * mTitles. getPageTitle wraps the position with modulo, so with 4 fragments and 2 titles page 3
 * gets title 1.
 */
package com.dortebex.mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class FgPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private ArrayList<TabEntity> mTitles;

    public FgPagerAdapter(FragmentManager fm, List<Fragment> mFragments ) {
        super(fm);
        this.mFragments = mFragments;
    }

    public FgPagerAdapter(FragmentManager fm, List<Fragment> mFragments,ArrayList<TabEntity> mTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitles=mTitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position % mTitles.size()).getTabTitle();
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hashCode is used as the id instead of the position, so cached fragments
        // are keyed by the fragment object itself.
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so its pages are rebuilt after the fragment list changes.
        return POSITION_NONE;
    }
}
