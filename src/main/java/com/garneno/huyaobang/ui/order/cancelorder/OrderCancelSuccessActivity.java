/*
 * Shows a fixed layout under a title bar and returns RESULT_OK to its caller on any back
 * navigation; the presenter, listener and data hooks do nothing.
 */
package com.garneno.huyaobang.ui.order.cancelorder;

import android.content.Context;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;

public class OrderCancelSuccessActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order_cancel_success;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_cancel_order, new titleClick() {
            @Override
            public void rightClick(View view) {
            }

            @Override
            public void leftClick() {
                // The title-bar back button goes through onBackPressed so it also sets the result.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
