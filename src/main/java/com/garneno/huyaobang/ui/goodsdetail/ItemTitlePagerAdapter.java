/*
 * Feeds a ViewPager its pages and their titles from two parallel collections indexed by the same
 * position.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/*
 * 带标题的Fragment页适配器，标题供PagerSlidingTabStrip显示
 */
public class ItemTitlePagerAdapter extends FragmentPagerAdapter {
    /**
     * The lists are kept by reference, so outside changes to them show up here.
     */
    private final ArrayList<Fragment> fragments;
    private final String[] titles;

    public ItemTitlePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from fragments, so titles must have at least as many entries,
        // or getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
