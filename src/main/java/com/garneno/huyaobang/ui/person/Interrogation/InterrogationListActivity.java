/*
 * Hosts the consultation history as two tabs in a ViewPager, with a SmartTabLayout strip. Tab 0 is
 * the quick consultation (prescription) list and tab 1 is the video consultation list. Both tab
 * fragments cast their activity to this class, so they only work here.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/huyaobang/interrogation_list")
public class InterrogationListActivity extends BaseActivity {
    FragmentPagerItemAdapter mAdapter;
    /**
     * The order must match the order of the add calls below.
     */
    private static final String[] titles = new String[]{"快速问诊", "视频问诊"};
    SmartTabLayout stlTitle;
    ViewPager vp;

    @Override
    protected void initView() {
        initTitle(2,R.string.person_interrogation);
        stlTitle = (SmartTabLayout) findViewById(R.id.stl_tab);
        vp = (ViewPager) findViewById(R.id.vp);
        // ViewPager raises limits below 1 to 1. With two pages, the other tab is still kept alive.
        vp.setOffscreenPageLimit(0);
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(titles[0], InterrogationRxListFragment.class)
                        .add(titles[1], InterrogationAvListFragment.class)
                        .create());
        vp.setAdapter(mAdapter);
        // The tab strip reads titles from the adapter, so it must be attached after setAdapter.
        stlTitle.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_interrogation_list;
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
