/*
 * Shows the "my address" screen: a ViewPager holding one MyAddressFragment page whose arguments
 * set "address_o2o" to true, so the list it loads is the type "1" address list. The title bar's
 * left icon closes the screen. The add button routes through ARouter to a new-address screen
 * picked by the current page index. Layout, views and listeners come through the BaseActivity
 * hooks; initListener uses the button that initView looks up, so initView has to run first.
 */
package com.garneno.huyaobang.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * ARouter resolves this path to this activity, so other screens can open it by path without a
 * class reference.
 */
@Route(path = "/huyaobang/myAddress")
public class MyAddressActivity extends BaseActivity {

    private Button btn_add_addresss;

    private FragmentPagerItemAdapter mAdapter;

    private ViewPager vp_pager;

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_base_title)).setText("我的地址");
        findViewById(R.id.iv_base_left).setOnClickListener(view -> finish());
        // Kept as a field because initListener attaches the click handler later.
        btn_add_addresss = (Button) findViewById(R.id.btn_add_addresss);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);

        // Only one page is added, so the pager's current index stays 0 and the add button takes
        // the first branch.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle bundle = new Bundle();
        // MyAddressFragment turns this flag into the request type ("1" when true, "2" when false)
        // and into which edit screen it opens.
        bundle.putBoolean("address_o2o", true);
        pages.add(FragmentPagerItem.of("", MyAddressFragment.class, bundle));

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        vp_pager.setAdapter(mAdapter);

        // Every callback is empty, so page changes have no effect beyond the pager's own
        // scrolling.
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    protected void initListener() {
        // The activity is the listener, so clicks arrive in onClick below, which filters by view
        // id.
        btn_add_addresss.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first so shared clicks handled there still work, then handles
        // only the add button.
        super.onClick(v);
        if (v.getId() == R.id.btn_add_addresss) {
            addAddrBtn();
        }
    }

    /**
     * 新增按钮
     */
    public void addAddrBtn() {
        // Page 0 opens the "newOAddress" route with request code 102; page 1 would open
        // "newBAddress" with 103.
        if (vp_pager.getCurrentItem() == 0) {
            ARouter.getInstance().build("/huyaobang/newOAddress").navigation(this, 102);
        } else if (1 == vp_pager.getCurrentItem()) {
            ARouter.getInstance().build("/huyaobang/newBAddress").navigation(this, 103);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super, so this class does nothing with the results for request codes
        // 102 and 103; the fragment reloads its list in onResume anyway.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
