/*
 * Declares the MVP roles for the order logistics screen. The View receives the record list and
 * switches among empty, single-record and multi-record layouts. The Model wraps the fetched
 * OrderLogisticsBean and reports whether it has data. The Presenter joins both through
 * BasePresenter and exposes loadData for an order id.
 */
package com.garneno.huyaobang.ui.order.orderlog;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.OrderLogisticsBean;

import java.util.List;

public interface OrderLogisticalContract {
    interface View extends BaseView {
        void setOrderLogList(List<OrderLogisticsBean.OrderLog> orderLogList);

        void hasData();

        void setEmpty();

        void setOneLog(OrderLogisticsBean.OrderLog orderLog);

        void setMoreLog(List<OrderLogisticsBean.OrderLog> orderLogList);
    }

    interface Model extends BaseModelImpl<OrderLogisticsBean> {
        boolean hasData();

        List<OrderLogisticsBean.OrderLog> getOrderLogList();
    }

    abstract class Presenter extends BasePresenter<OrderLogisticalContract.View, OrderLogisticalContract.Model> {

        public Presenter(OrderLogisticalContract.View view) {
            super(view);
        }

        abstract void loadData(String orderId);
    }
}
