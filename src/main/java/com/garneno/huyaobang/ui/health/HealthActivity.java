/*
 * Hosts the health screen at the declared ARouter path by placing a HealthFragment into the
 * layout's container once the view is built. The presenter, listener and data hooks of the base
 * class are left empty.
 */
package com.garneno.huyaobang.ui.health;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;

@Route(path = "/huyaobang/health")
public class HealthActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_health;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The fragment sees this activity as its host and so shows its back button.
        HealthFragment healthFragment = new HealthFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_health_container, healthFragment)
                .commit();

    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
