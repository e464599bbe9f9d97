/*
 * Hosts a VipMerchantFragment for one merchant, reachable through an ARouter path. initData reads
 * the merchant id and tab from the intent, and initView passes them to a new fragment along with
 * the source "buyMedicine". A new intent reruns both steps, and activity results are forwarded to
 * the fragments.
 */
package com.garneno.huyaobang.ui.main.buymedicine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.vipmerchant.VipMerchantFragment;
import com.garneno.hybbase.base.BaseActivity;

import java.util.List;

@Route(path = "/huyaobang/buymedicine/MerchantInfoActivity")
public class MerchantInfoActivity extends BaseActivity {
    private String merchantId;
    private int tab;


    @Override
    protected void initData() throws NullPointerException {
        // The id comes from the "merchantIds" extra; the tab defaults to 0 when the extra is
        // absent.
        merchantId = getIntent().getStringExtra("merchantIds");
        tab = getIntent().getIntExtra("intent_param_merchant_tab",0);
        // A data URI overrides the extra. If the URI has no "id" parameter, getQueryParameter
        // returns null and merchantId becomes null.
        if (getIntent().getData() != null) {// 有数据传来
            merchantId = getIntent().getData().getQueryParameter("id");
        }
    }

    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        bundle.putString("merchantIds", merchantId);
        bundle.putString("comeSource","buyMedicine");
        bundle.putInt("intent_param_merchant_tab", tab);
        VipMerchantFragment f = new VipMerchantFragment();
        f.setArguments(bundle);
        // Uses replace, so each call, including one from onNewIntent, swaps out any earlier
        // fragment in the container for the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.merchantInfoMainLayout, f).commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.merchant_info_layout;
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the initData call below would read the original intent instead of the
        // new one.
        setIntent(intent);
        initData();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转发给所有子fragment
        List<Fragment> list=getSupportFragmentManager().getFragments();
        // Each fragment that the manager currently lists receives the same request code, result
        // code and data.
        for (Fragment f : list) {
            f.onActivityResult(requestCode,resultCode,data);
        }
    }
}
