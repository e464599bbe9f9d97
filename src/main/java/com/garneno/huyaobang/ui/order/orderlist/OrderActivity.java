/*
 * Shows the user's orders in three swipeable tabs, each an OrderFragment whose argument bundle
 * carries a status under "intent_param_order_status": empty for the first tab, "-2" for the second
 * and "1" for the third. initData fills those bundles and reads the same key from the launching
 * intent, and initView builds the pager from them and opens the tab matching that status.
 */
package com.garneno.huyaobang.ui.order.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * describe：列表界面
 */
@Route(path = "/huyaobang/order")
public class OrderActivity extends BaseActivity {

    /**
     * Titles are matched to arg1, arg2 and arg3 by position.
     */
    private static final String[] tabs = new String[]{"全部", "待付款", "待收货"};
    private ViewPager pager;
    private SmartTabLayout stlTitle;
    private FragmentPagerItemAdapter mAdapter;

    private String status = "";
    private Bundle arg1 = new Bundle();
    private Bundle arg2 = new Bundle();
    private Bundle arg3 = new Bundle();

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() throws NullPointerException {
        arg1.putString("intent_param_order_status", "");
        arg2.putString("intent_param_order_status", "-2");
        arg3.putString("intent_param_order_status", "1");
        status = getIntent().getStringExtra("intent_param_order_status");
        // A missing extra becomes empty, which selects the first tab.
        status = status == null ? "" : status;
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_order);
        stlTitle = findViewById(R.id.stl_tab);
        pager = findViewById(R.id.pager);
        // A limit equal to the tab count keeps all three pages alive off screen, so
        // setRefreshArray can reach them.
        pager.setOffscreenPageLimit(tabs.length);
        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(tabs[0], OrderFragment.class, arg1)
                .add(tabs[1], OrderFragment.class, arg2)
                .add(tabs[2], OrderFragment.class, arg3)
                .create());
        pager.setAdapter(mAdapter);
        stlTitle.setViewPager(pager);
        // "-2" opens tab 1, "1" opens tab 2, and any other value, including empty, opens tab 0.
        pager.setCurrentItem(status.equals("-2") ? 1 : status.equals("1") ? 2 : 0);
    }

    @Override
    protected void initListener() {
       pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected(int position) {

           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });
    }

    @Override
    public OrderActivity getViewSelf() {
        return this;
    }

    public void setRefreshArray(int i, boolean refresh){
        // After a change on one tab (a cancel), the other tabs reload.
        Fragment page = mAdapter.getPage(i);
        // The current tab is never refreshed here, and any page that is not an OrderFragment is
        // skipped.
        if (refresh && i != pager.getCurrentItem() && page instanceof OrderFragment) {
            ((OrderFragment) page).refreshPage(i, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed on to every fragment the manager holds, so a fragment
        // also receives results for request codes it did not start and has to tell them apart.
        if (getSupportFragmentManager().getFragments()!=null&&getSupportFragmentManager().getFragments().size()>0){
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
