/*
 * A paged response whose payload holds a list of OrderVo records. DataBean is an inner class, and
 * getOrdersList returns the stored list itself, or null when none was set.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BasePageModel;

import java.io.Serializable;
import java.util.List;

public class OrderBean extends BasePageModel<OrderBean.DataBean> implements Serializable {
    public class DataBean {

        private List<OrderVo> ordersList;

        public List<OrderVo> getOrdersList() {
            return ordersList;
        }

        public void setOrdersList(List<OrderVo> ordersList) {
            this.ordersList = ordersList;
        }
    }
}
