/*
 * Keeps the most recent CardBean from the server and answers the presenter's questions about it,
 * treating a null at any level as no data.
 */
package com.garneno.huyaobang.ui.cards.coupon;

import com.garneno.hybbase.bean.CardBean;

import java.util.List;

public class CouponModelImpl implements CouponContract.Model {

    CardBean cardBean;

    @Override
    public boolean hasData() {
        // True only when the coupon array exists and is non-empty.
        return cardBean != null
                && cardBean.getData() != null
                && cardBean.getData().getCouponarry() != null
                && cardBean.getData().getCouponarry().size() > 0;
    }

    @Override
    public List<CardBean.Coupon> getCouponList() {
        if (cardBean != null && cardBean.getData() != null && cardBean.getData().getCouponarry() != null) {
            return cardBean.getData().getCouponarry();
        }
        return null;
    }

    @Override
    public void setModel(CardBean model) {
        cardBean = model;
    }
}
