/*
 * Declares the pay screen's MVP parts: the presenter's four server calls, a model holding one
 * OrderPayBean, and the view callbacks the presenter invokes with replies.
 */
package com.garneno.huyaobang.ui.order.orderpay;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.OrderPayBean;
import com.garneno.hybbase.bean.OrderStatusBean;

public interface OrderPayContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * These are package-private, so only classes in this package can implement or call them.
         */
        abstract void toPay(String orderId, String payType);

        abstract void payAVChat(String orderId, String payType);

        abstract void queryOrderStatus(String orderId);

        abstract void orderReduce(String orderId);
    }

    interface Model extends BaseModelImpl<OrderPayBean> {

    }

    interface View extends BaseView {
        void toPay(String orderId, String payType);
        /**
         * Takes no argument; it runs after the reply is stored in the model and reads it from
         * there.
         */
        void pay();
        void Alipay(OrderPayBean bean);
        void WeixinPay(OrderPayBean bean);
        void offlinePay(OrderPayBean bean);

        void setQueryOrderStatus(OrderStatusBean bean);

        void setOrderReduce(String price);

    }
}
