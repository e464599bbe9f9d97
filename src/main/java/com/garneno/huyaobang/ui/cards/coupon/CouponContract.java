package com.garneno.huyaobang.ui.cards.coupon;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CardBean;

import java.util.List;

/**
 * Declares the three roles of the coupon tab. The presenter loads the first page, refreshes, or
 * pages further. The view is told whether data exists, with a type code that picks which empty or
 * error page to show, and is handed the adapter to display. The model holds the fetched CardBean.
 */
public interface CouponContract {
    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadData();

        public abstract void refreshData();

        public abstract void loadMoreData();

    }

    interface View extends BaseView {

        void refreshPage(int data, boolean b);

        void hasData(boolean is, int type);

        void setAdapter(RecyclerView.Adapter adapter);

    }

    interface Model extends BaseModelImpl<CardBean> {
        boolean hasData();

        List<CardBean.Coupon> getCouponList();

    }
}
