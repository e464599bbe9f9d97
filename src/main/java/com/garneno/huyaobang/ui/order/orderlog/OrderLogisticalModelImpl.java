/*
 * Holds the last response body set by the presenter and reads the record list from it;
 * getOrderLogList dereferences bean and its data, so it relies on hasData having returned true.
 */
package com.garneno.huyaobang.ui.order.orderlog;

import com.garneno.hybbase.bean.OrderLogisticsBean;

import java.util.List;

public class OrderLogisticalModelImpl implements OrderLogisticalContract.Model {

    private OrderLogisticsBean bean;

    @Override
    public void setModel(OrderLogisticsBean orderLogisticsBean) {
        this.bean = orderLogisticsBean;
    }

    @Override
    public boolean hasData() {
        return bean != null && bean.getData() != null;
    }

    @Override
    public List<OrderLogisticsBean.OrderLog> getOrderLogList() {
        return bean.getData().getOrderLog();
    }
}
