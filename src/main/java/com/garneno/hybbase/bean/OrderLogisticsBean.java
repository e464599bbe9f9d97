/*
 * Holds an order's tracking reply: OrderLogisticsBean extends BaseModel with DataBean as its type
 * argument, DataBean carries a list of OrderLog entries, and each OrderLog groups a list of
 * OrderItemVo, a list of OrderRecVo records and one OrderSepVo. Both nested classes are
 * non-static, so each instance keeps a reference to its enclosing OrderLogisticsBean, and Java
 * serialization of one also writes out that enclosing object.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 订单跟踪信息
 */

public class OrderLogisticsBean extends BaseModel<OrderLogisticsBean.DataBean> implements Serializable {

    public class DataBean implements Serializable{
        private List<OrderLog> orderLog;

        public List<OrderLog> getOrderLog() {
            return orderLog;
        }

        /**
         * Keeps the caller's list itself, not a copy.
         */
        public void setOrderLog(List<OrderLog> orderLog) {
            this.orderLog = orderLog;
        }
    }

    public class OrderLog implements Serializable{

        private List<OrderItemVo> ordersItems;
        private List<OrderRecVo> ordersRecList;
        private OrderSepVo ordersSep;

        public List<OrderItemVo> getOrdersItems() {
            return ordersItems;
        }

        public void setOrdersItems(List<OrderItemVo> ordersItems) {
            this.ordersItems = ordersItems;
        }

        public List<OrderRecVo> getOrdersRecList() {
            return ordersRecList;
        }

        public void setOrdersRecList(List<OrderRecVo> ordersRecList) {
            this.ordersRecList = ordersRecList;
        }

        public OrderSepVo getOrdersSep() {
            return ordersSep;
        }

        public void setOrdersSep(OrderSepVo ordersSep) {
            this.ordersSep = ordersSep;
        }
    }
}
