/*
 * Declares the three roles of the order list: an abstract Presenter bound through BasePresenter to
 * this file's View and Model, a Model holding an OrderBean via BaseModelImpl and exposing its
 * order list and whether it has data, and the View methods the presenter calls to show the
 * adapter, cancel reasons, refreshes and the data state.
 */
package com.garneno.huyaobang.ui.order.orderlist;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.OrderBean;
import com.garneno.hybbase.bean.OrderVo;

import java.util.List;

public interface OrderContract {
    /**
     * Subclasses supply every request; the constructor only passes the view to BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View mView) {
            super(mView);
        }

        /**
         * 请求数据
         */
        public abstract void startToLoadOrderList(String status);

        /**
         * 请求下一页
         */
        public abstract void loadMoreData();

        /**
         * 刷新界面
         */
        public abstract void refreshOrderList(boolean isDialog);

        /**
         * 获取取消订单原因
         */
        public abstract void getCancelReasonList();

        /**
         * 取消订单
         */
        public abstract void cancelOrder(String orderId, String reasonName, String reasonId,int pos);
    }

    interface Model extends BaseModelImpl<OrderBean> {
        /**
         * 获取数据
         */
        List<OrderVo> getOrderList();

        /**
         * 是否有数据
         */
        boolean hasData();
    }

    /**
     * Inside this interface, View names this nested interface, not android.view.View, which the
     * file does not import.
     */
    interface View extends BaseView {
        /**
         * 设置adapter
         */
        void setAdapter(RecyclerView.Adapter adapter);

        /**
         * 展示取消原因
         */
        void getCancelReasonList(String oid);

        /**
         * 设置取消原因
         */
        void setReasonList(CancelReasonBean.DataBean dataBean);

        /**
         * 刷新
         */
        void refreshPage(int position,boolean isDialog);

        /**
         * 设置是否加载了数据
         */
        void hasData(boolean b, int i);
    }
}
