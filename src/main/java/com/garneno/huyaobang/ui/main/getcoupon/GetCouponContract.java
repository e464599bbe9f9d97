/*
 * Defines the coupon center's view, model and presenter. The model keeps a HomeDiscount reply and
 * exposes whether it has coupons and the coupon list itself. The presenter is bound to both the
 * view and the model through BasePresenter.
 */
package com.garneno.huyaobang.ui.main.getcoupon;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.HomeDiscount;

import java.util.List;

public interface GetCouponContract {
    interface View extends BaseView {

        /**
         * whichError matters only when hasData is false; the activity handles the codes 1, 2, 3
         * and 50.
         */
        void hasData(boolean hasData, int whichError);

        void setAdapter(RecyclerView.Adapter adapter);
    }

    interface Model extends BaseModelImpl<HomeDiscount> {


        boolean hasData();

        List<HomeDiscount.CouponInfo> getCouponList();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View contract) {
            super(contract);
        }

        public abstract void startToLoad();

        public abstract void loadMore();

        public abstract void getCoupon(String couponId);
    }
}
