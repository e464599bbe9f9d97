/*
 * Actions an order list item can trigger; OrderFragment implements them and is passed to
 * OrderAdapter in OrderPresenter.initLayout.
 */
package com.garneno.huyaobang.ui.order.orderlist;

import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.OrderVo;

public interface OrderItemCallBack {

    void onItemClickListener(OrderVo vo);

    void toBuyAgain(OrderVo vo);

    void toCancelOrder(String orderId,CancelReasonBean.Reason reason);

    void toPayOrder(String orderCode, String orderId, String orderPrice, String merchantCategoryId);

    void toEvaluate(OrderVo vo);

    void toLogistical(String orderId);

}
