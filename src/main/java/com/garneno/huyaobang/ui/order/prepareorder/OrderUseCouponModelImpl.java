/*
 * Holds the last first-page response and answers whether its usable or unusable list has entries,
 * where a null or empty list counts as none. Every getter reads data.getData(), so setModel must
 * run first.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import com.garneno.hybbase.bean.OrderChooseCouponBean;

import java.util.List;

public class OrderUseCouponModelImpl implements OrderUseCouponContract.Model {
    private OrderChooseCouponBean data;

    @Override
    public void setModel(OrderChooseCouponBean bean) {
        this.data = bean;
    }

    @Override
    public boolean hasAvaCoupon() {
        return getAvaCouponList() != null && getAvaCouponList().size() != 0;
    }

    @Override
    public boolean hasUnAvaCoupon() {
        return getUnAvaCouponList() != null && getUnAvaCouponList().size() != 0;
    }

    @Override
    public List<OrderChooseCouponBean.Coupon> getAvaCouponList() {
        return data.getData().getAvaCouponList();
    }

    @Override
    public List<OrderChooseCouponBean.Coupon> getUnAvaCouponList() {
        return data.getData().getNoAvaCouponList();
    }
}
