/*
 * Hosts two OrderUseCouponFragment tabs, one usable and one unusable, and returns the user's
 * choice to the caller as an activity result. initData copies the launching intent's extras into
 * two argument bundles. initView builds the tabs, using red-packet titles when couponType is "1"
 * and coupon titles otherwise. Fragments report a choice through CallBackValue, and sendMsg sets
 * RESULT_OK with contactId and price, then finishes the screen.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 选择优惠劵
 */
@Route(path = "/huyaobang/order/useCoupon")
public class OrderUseCouponActivity extends BaseActivity implements OrderUseCouponFragment.CallBackValue {
    /**
     * Entries 0 and 1 are red-packet tab titles and entries 2 and 3 are coupon tab titles;
     * initView shows only one of these pairs.
     */
    private static final String[] titles = {"可用红包", "不可用红包", "可用优惠券", "不可用优惠券"};
    private SmartTabLayout stlTitle;
    private ViewPager pager;
    private FragmentPagerItemAdapter mAdapter;
    /**
     * The two bundles carry the same extras and differ only in use, which is "1" here and "0" in
     * notUseArgs; the presenter uses that flag to pick which list it loads.
     */
    private Bundle canUseArgs = new Bundle();
    private Bundle notUseArgs = new Bundle();
    private String couponType;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order_use_coupon;
    }

    @Override
    protected void initData() throws NullPointerException {
        Intent intent = getIntent();
        String merchantId = intent.getStringExtra("merchantId");
        String dataJson = intent.getStringExtra("dataJson");
        // Kept in a field because initView reads it, so initData has to run before initView; a
        // missing extra is null here and in both bundles.
        couponType = intent.getStringExtra("couponType");
        String isActivity = intent.getStringExtra("isActivity");
        String paymentCode = intent.getStringExtra("paymentCode");
        String sendType = intent.getStringExtra("sendType");
        canUseArgs.putString("use", "1");
        canUseArgs.putString("merchantId", merchantId);
        canUseArgs.putString("dataJson", dataJson);
        canUseArgs.putString("couponType", couponType);
        canUseArgs.putString("isActivity", isActivity);
        canUseArgs.putString("paymentCode", paymentCode);
        canUseArgs.putString("sendType", sendType);
        notUseArgs.putString("use", "0");
        notUseArgs.putString("merchantId", merchantId);
        notUseArgs.putString("dataJson", dataJson);
        notUseArgs.putString("couponType", couponType);
        notUseArgs.putString("isActivity", isActivity);
        notUseArgs.putString("paymentCode", paymentCode);
        notUseArgs.putString("sendType", sendType);

    }

    @Override
    protected void initView() {
        stlTitle = findViewById(R.id.stl_tab);
        pager = findViewById(R.id.vp);
        // The limit is larger than the two pages, so both tabs stay created and keep their loaded
        // lists while the user switches between them.
        pager.setOffscreenPageLimit(titles.length);

        TextView tvNotUse = findViewById(R.id.tv_not_use);
        // Only "1" and "2" set a title and button text here; for any other value the tabs still
        // fall back to the coupon titles.
        if ("1".equals(couponType)) {
            initTitle(2, R.string.title_order_use_red_bag);
            tvNotUse.setText("不使用红包");
        } else if ("2".equals(couponType)) {
            initTitle(2, R.string.title_order_use_coupon);
            tvNotUse.setText("不使用优惠券");
        }
        // Choosing none returns RESULT_OK with an empty contactId and price, so the caller can
        // tell it apart from a real pick only by the empty values.
        tvNotUse.setOnClickListener(v -> {
            sendMsg("", "");
        });
        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("1".equals(couponType) ? titles[0] : titles[2], OrderUseCouponFragment.class, canUseArgs)
                .add("1".equals(couponType) ? titles[1] : titles[3], OrderUseCouponFragment.class, notUseArgs)
                .create());
        pager.setAdapter(mAdapter);
        stlTitle.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void sendMsg(String contactId, String price) {
        Intent intent = new Intent();
        intent.putExtra("contactId", contactId);
        intent.putExtra("price", price);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
