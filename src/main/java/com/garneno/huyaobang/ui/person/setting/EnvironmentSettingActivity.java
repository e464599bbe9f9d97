/*
 * Shows, in a single text view, the backend address that HttpUtils.getWebDomain returns; the page
 * has no input, listeners or requests.
 */
package com.garneno.huyaobang.ui.person.setting;

import android.content.Context;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.http.HttpUtils;

/**
 * 环境设置（设置页的隐藏入口）：显示当前使用的后台地址
 */
public class EnvironmentSettingActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_environment_setting;
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.environment_setting_title);
        TextView tvUrl = findViewById(R.id.tv_environment_url);
        // The address is read when the view is built, so it reflects the value at the time the
        // page opens.
        tvUrl.setText(HttpUtils.getWebDomain());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
