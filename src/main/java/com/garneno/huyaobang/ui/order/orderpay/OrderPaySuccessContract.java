/*
 * Connects the pay-success screen to its presenter: the presenter's loadData fetches an order's
 * status and passes the result to the view's initLayout, and the model adds nothing to its base
 * interface.
 */
package com.garneno.huyaobang.ui.order.orderpay;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.OrderStatusBean;

public interface OrderPaySuccessContract {

    interface View extends BaseView{
        void initLayout(OrderStatusBean orderStatusBean);
    }
    interface Model extends BaseModelImpl{

    }

    abstract class Presenter extends BasePresenter<OrderPaySuccessContract.View, OrderPaySuccessContract.Model>{

        public Presenter(OrderPaySuccessContract.View pView) {
            super(pView);
        }

        abstract void loadData(String orderId);

    }

}
