/*
 * Shows a read-only coupon list passed in the "couponList" intent extra through
 * MerchantCouponAdapter, with no network request. initData must run before initView: the adapter
 * receives the list in initView, and a list set afterwards would never reach it.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.MerchantBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/huyaobang/merchantCouponList")
public class MerchantCouponListAcitivity extends BaseActivity {
    private List<MerchantBean.Coupon> couponList;
    private ImageView mBackImage;
    private TextView mTitleTextView;
    private RecyclerView recyclerView;
    private MerchantCouponAdapter mMerchantCouponAdapter;

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.vip_merchant_coupon;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Unchecked cast of the serializable extra; a missing extra becomes an empty list, so the
        // adapter shows zero rows.
        couponList = (List<MerchantBean.Coupon>) getIntent().getSerializableExtra("couponList");
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        mBackImage = findViewById(R.id.iv_base_left);
        mTitleTextView = findViewById(R.id.tv_base_title);
        mTitleTextView.setTextColor(getResources().getColor(R.color.coupon_text_color));
        mTitleTextView.setText("优惠券");

        mMerchantCouponAdapter = new MerchantCouponAdapter(this);
        // Set before the adapter is attached, so no notify is needed.
        mMerchantCouponAdapter.setCoupons(couponList);

        recyclerView = findViewById(R.id.MerchantCouponList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mMerchantCouponAdapter);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        mBackImage.setOnClickListener(view -> {
            finish();
        });
    }
}
