/*
 * Hosts a tabbed card screen: a SmartTabLayout strip is bound to a ViewPager whose
 * FragmentPagerItemAdapter creates one fragment per tab (RedBagFragment, CouponFragment,
 * ExchangeFragment). All wiring happens in initView and the other lifecycle hooks are empty, so
 * each tab fragment builds and loads its own content.
 */
package com.garneno.huyaobang.ui.cards;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cards.coupon.CouponFragment;
import com.garneno.huyaobang.ui.cards.exchange.ExchangeFragment;
import com.garneno.huyaobang.ui.cards.redbag.RedBagFragment;
import com.garneno.hybbase.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/huyaobang/card")
public class CardActivity extends BaseActivity {
    /**
     * Tab labels are read by index, and the adapter below uses only the first three, so each
     * label's position must match the fragment it is added with.
     */
    private static final String[] titles = {"红包", "优惠券", "兑换券", "会员卡"};
    ViewPager pager;
    SmartTabLayout stlTitle;

    FragmentPagerItemAdapter mAdapter;

    @Override
    protected int setContentLayout() {
        return R.layout.ac_card;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_card);
        stlTitle = (SmartTabLayout) findViewById(R.id.stl_tab);
        pager = (ViewPager) findViewById(R.id.vp);
        pager.setOffscreenPageLimit(0);

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(titles[0], RedBagFragment.class)
                        .add(titles[1], CouponFragment.class)
                        .add(titles[2], ExchangeFragment.class)
                        .create());

        // The adapter must be set on the pager before setViewPager is called, because the tab
        // strip builds its tabs from the pager's adapter.
        pager.setAdapter(mAdapter);
        stlTitle.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initListener() {

    }
}
