/*
 * Contract linking the activity screen and its presenter: the view gets UI callbacks, the
 * presenter must load the coupon list and claim one coupon, and the model adds nothing to
 * BaseModelImpl.
 */
package com.garneno.huyaobang.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

public interface ActivityContact {
    interface View extends BaseView {
        void hasData(boolean hasData, int s);

        void setAdapter(RecyclerView.Adapter adapter);

        void setTitleName(String s);
    }

    interface Model extends BaseModelImpl {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getActivityCouponList(String activityId);
        public abstract void getActivityCoupon(String activityId);
    }
}
