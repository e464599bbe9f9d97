/*
 * Shown when a scan finds no drug information. BaseActivity calls the overridden hooks to set the
 * layout, the title and the click listener. Pressing the one registered button shows a short toast
 * and closes this screen.
 */
package com.garneno.scannermodule.scanner;

import android.content.Context;
import android.view.View;

import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.utils.ToastUtils;
import com.garneno.scannermodule.R;

/**
 * description: 未扫描到药品信息
 */

public class ScanNothingActivity extends BaseActivity {
    @Override
    protected int setContentLayout() {
        return R.layout.act_scan_nothing;
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.scan_title);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initListener() {
        // This is the only view that is given this activity as its click listener here.
        findViewById(R.id.btn_scan_to_medicine).setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // After the base class handles the click, any click shows the toast and finishes the
        // activity.
        super.onClick(v);
        ToastUtils.showShort(" R.id.btn_scan_to_medicine");
        finish();
    }

    @Override
    public Context getViewSelf() {
        return ScanNothingActivity.this;
    }
}
