/*
 * Ties the coupon-list fragment, presenter and model together. The presenter loads a page of
 * coupons into the model, then pushes an empty-state flag, a list adapter and the tapped item's id
 * and price to the View.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.OrderChooseCouponBean;

import java.util.List;

public interface OrderUseCouponContract {
    interface View extends BaseView {

        void hasData(boolean has, int type);

        void setAdapter(RecyclerView.Adapter adapter);

        void setOnItemClick(String couponIdStr, String price);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(OrderUseCouponContract.View pView) {
            super(pView);
        }

        /**
         * Stores its arguments and restarts from page 1; loadMoreCoupon reuses those stored
         * arguments for each later page.
         */
        public abstract void startLoadCoupon(String couponType, String dataJson, String isActivity, String use, String merchantId, String paymentCode, String sendType);

        public abstract void loadMoreCoupon();
    }

    interface Model extends BaseModelImpl<OrderChooseCouponBean> {

        boolean hasAvaCoupon();

        boolean hasUnAvaCoupon();

        List<OrderChooseCouponBean.Coupon> getAvaCouponList();

        List<OrderChooseCouponBean.Coupon> getUnAvaCouponList();
    }
}
