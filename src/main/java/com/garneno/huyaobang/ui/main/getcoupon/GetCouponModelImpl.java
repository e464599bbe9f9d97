/*
 * Keeps the last HomeDiscount passed to setModel and answers both queries from it.
 */
package com.garneno.huyaobang.ui.main.getcoupon;

import com.garneno.hybbase.bean.HomeDiscount;

import java.util.List;

public class GetCouponModelImpl implements GetCouponContract.Model {
    private HomeDiscount homeDiscount;

    @Override
    public void setModel(HomeDiscount model) {
        homeDiscount = model;
    }

    @Override
    public boolean hasData() {
        // False for a null model, null data or an empty coupon list.
        return homeDiscount != null && homeDiscount.getData() != null && !homeDiscount.getData().getCouponInfoList().isEmpty();
    }

    @Override
    public List<HomeDiscount.CouponInfo> getCouponList() {
        // Read data only after hasData returns true; otherwise getData may be null.
        return homeDiscount.getData().getCouponInfoList();
    }

}
