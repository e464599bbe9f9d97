/*
 * Keeps the last pay reply set by the presenter so the view's pay() can read it through getBean.
 */
package com.garneno.huyaobang.ui.order.orderpay;

import com.garneno.hybbase.bean.OrderPayBean;

public class OrderPayModelImpl implements OrderPayContract.Model {

    private OrderPayBean bean;

    @Override
    public void setModel(OrderPayBean bean) {
        this.bean = bean;
    }

    public OrderPayBean getBean() {
        return bean;
    }
}
