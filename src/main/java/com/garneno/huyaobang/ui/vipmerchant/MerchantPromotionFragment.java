/*
 * Fragment that only inflates fragment_merchant_promotion. Its view, listener and presenter hooks
 * are all empty, and getBaseAct returns null.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;

public class MerchantPromotionFragment extends BaseFragment {

    @Override
    public BaseActivity getBaseAct() {
        return null;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_merchant_promotion;
    }

    @Override
    protected void initView(View mRootView) {


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }
}
