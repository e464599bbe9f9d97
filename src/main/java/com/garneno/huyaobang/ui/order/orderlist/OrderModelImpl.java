/*
 * Holds the last order list response and serves its orders with gift items stripped. setModel must
 * be called before hasData or getOrderList, because both dereference the stored bean.
 */
package com.garneno.huyaobang.ui.order.orderlist;

import com.garneno.hybbase.bean.OrderBean;
import com.garneno.hybbase.bean.OrderItemVo;
import com.garneno.hybbase.bean.OrderVo;

import java.util.List;

public class OrderModelImpl implements OrderContract.Model {

    private OrderBean orderBean;

    @Override
    public boolean hasData() {
        return getOrderList() != null && getOrderList().size() > 0;
    }

    @Override
    public List<OrderVo> getOrderList() {
        // The response's own list is returned and filtered in place, so removals made by the
        // presenter change the stored data.
        List<OrderVo> ordersList = orderBean.getData().getOrdersList();
        for (OrderVo orderVo : ordersList) {
            List<OrderItemVo> hyb_orders_items = orderVo.getHyb_orders_items();
            for (int i = 0; i < hyb_orders_items.size(); i++) {
                if (hyb_orders_items.get(i).getIs_gift()) {
                    //删除赠品
                    hyb_orders_items.remove(i);
                    // Steps back after a removal so that the item shifted into index i is checked
                    // too. For example, gifts at indexes 1 and 2 are both removed.
                    i--;
                }
            }
        }
        return ordersList;
    }

    @Override
    public void setModel(OrderBean model) {
        this.orderBean = model;
    }
}
