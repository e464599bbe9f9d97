/*
 * Turns an OrderDetailBean into the display strings and values of the order detail screen.
 * setModel keeps only the bean's data part, and every getter reads from its order or
 * merchant_info, so setModel must be called and hasData checked first; the getters do not check
 * for null. Prices are formatted by NumberUtils.orderPrice and given a ¥ prefix. Optional
 * discounts return null when their amount reduces to "0", and times are formatted by DateUtils.
 */
package com.garneno.huyaobang.ui.order.orderdetail;

import com.garneno.huyaobang.ui.order.OrderUtils;
import com.garneno.hybbase.bean.OrderDetailBean;
import com.garneno.hybbase.bean.OrderFreeItemVo;
import com.garneno.hybbase.bean.OrderItemVo;
import com.garneno.hybbase.bean.OrderVo;
import com.garneno.hybbase.utils.DateUtils;
import com.garneno.hybbase.utils.NumberUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Order detail model.
 */
public class OrderDetailModelImpl implements OrderDetailContract.Model {

  /**
   * Holds the order and merchant_info parts; each setModel call replaces it.
   */
  private OrderDetailBean.DataBean data;

  @Override public void setModel(OrderDetailBean model) {
    data = model.getData();
  }

  @Override public boolean hasData() {
    // True only when data, its order and its merchant_info are all present, which are the objects
    // the getters dereference.
    return data != null && data.getOrder() != null && data.getMerchant_info() != null;
  }

  private OrderVo getOrderVo() {
    return data.getOrder();
  }

  private OrderDetailBean.MerchantInfo getMerchantInfo() {
    return data.getMerchant_info();
  }

  @Override public String getOrderStatusText() {
    return getOrderVo().getStatus_text();
  }

  @Override public long getDownTime() {
    // Payment countdown: 15 minutes (900000 ms) after creation, minus the order's current_time,
    // clamped at 0. E.g. create_time 1000000 and current_time 1600000 give 1900000 - 1600000 =
    // 300000 ms; after more than 15 minutes the result is 0. Long.valueOf throws
    // NumberFormatException on a non-numeric string.
    Long nowTime = Long.valueOf(getOrderVo().getCurrent_time());
    Long downTime = Long.valueOf(getOrderVo().getCreate_time()) + 15 * 60 * 1000l;
    return Math.max(downTime - nowTime, 0);
  }

  @Override public String getLogDesc() {
    // Reads the orders_rec record, which hasData does not check.
    return getOrderVo().getOrders_rec().getLog_text();
  }

  @Override public String getLogTime() {
    return DateUtils.format(getOrderVo().getOrders_rec().getActtime(), DateUtils.PATTERN_ALL);
  }

  @Override public String getName() {
    return getOrderVo().getShip_name();
  }

  @Override public String getTel() {
    return getOrderVo().getShip_mobile();
  }

  @Override public String getAddress() {
    return getOrderVo().getShip_addr();
  }

  @Override public String getShipTime() {
    // Formats delivery_time with the hour-minute pattern and places it inside a fixed phrase.
    String deliveryTime = DateUtils.format(getOrderVo().getDelivery_time(), DateUtils.PATTERN_H_M);
    return "立即送达 | 约 " + deliveryTime + "送达";
  }

  @Override public String getTakeAddress() {
    return "自取地址：" + getMerchantInfo().getMerchant_address();
  }

  @Override public String getTakeBusiness() {
    return "营业时间：" + getMerchantInfo().getMerchant_hours_begin() + "-" + getMerchantInfo()
        .getMerchant_hours_end();
  }

  @Override public String getTakeDiscount() {
    return getMerchantInfo().getDistance_text();
  }

  /**
   * The pick-up contact reuses the ship name and mobile; there are no separate fields for it.
   */
  @Override public String getTakeName() {
    return getName();
  }

  @Override public String getTakeTel() {
    return getTel();
  }

  @Override public String getMemo() {
    return getOrderVo().getNote();
  }

  @Override public String getMerchantName() {
    return getMerchantInfo().getMerchant_name();
  }

  @Override public String getMerchantId() {
    return getMerchantInfo().getMerchant_id();
  }

  @Override public String getMerchantMobile() {
    return getMerchantInfo().getMerchant_contacts_mobile();
  }

  @Override public String getMerchantLat() {
    return getMerchantInfo().getMerchant_lat();
  }

  @Override public String getMerchantLng() {
    return getMerchantInfo().getMerchant_lng();
  }

  @Override public String getOrderType() {
    return getOrderVo().getOrder_type();
  }

  @Override public String getOrderStatus() {
    return getOrderVo().getStatus();
  }

  /**
   * Builds a new list on each call holding only entries whose is_gift is false; gifts come from
   * getGifts instead, and an empty item list gives an empty result.
   */
  @Override public List<OrderItemVo> getMerchantItems() {
    List<OrderItemVo> newMerchantItemList = new ArrayList<>();
    List<OrderItemVo> merchantItemList = getOrderVo().getHyb_orders_items();
    for (OrderItemVo itemVo : merchantItemList) {
      if (!itemVo.getIs_gift()) {
        newMerchantItemList.add(itemVo);
      }
    }

    return newMerchantItemList;
  }

  @Override public List<OrderFreeItemVo> getGifts() {
    return getOrderVo().getHyb_orders_freebies();
  }

  @Override public String getOrderId() {
    return getOrderVo().getOrder_id();
  }

  @Override public String getOrderCode() {
    return getOrderVo().getOrder_code();
  }

  @Override public String getOrderTime() {
    return DateUtils.format(getOrderVo().getCreate_time(), DateUtils.PATTERN_ALL);
  }

  @Override public String getPayType() {
    return getOrderVo().getPay_type();
  }

  @Override public String getPayTime() {
    return DateUtils.format(getOrderVo().getPay_time(), DateUtils.PATTERN_ALL);
  }

  @Override public String getItemPrice() {
    // Sums price times nums over the non-gift items in BigDecimal, avoiding binary rounding. E.g.
    // 12.50 x 2 and 3.00 x 1 give 25.00 + 3.00 = 28.00 before orderPrice formats it. Gifts are
    // left out because the loop iterates getMerchantItems.
    BigDecimal itemPrice = new BigDecimal(BigInteger.ZERO);
    for (OrderItemVo orderItemVo : getMerchantItems()) {
      BigDecimal qua = new BigDecimal(orderItemVo.getNums());
      itemPrice = itemPrice.add(new BigDecimal(orderItemVo.getPrice()).multiply(qua));
    }
    return "¥ " + NumberUtils.orderPrice(itemPrice.toString());
  }

  @Override public String getShipPrice() {
    return "¥ " + NumberUtils.orderPrice(getOrderVo().getFreight_amount());
  }

  @Override public String getFullSubOrDiscountPrice() {
    String fullSubPrice = getOrderVo().getFullSubPrice();
    String discount_price = getOrderVo().getDiscount_price();
    // Full reduction takes precedence: the special-price discount is shown only when fullSubPrice
    // reduces to "0", and null is returned when both do.
    if (!"0".equals(NumberUtils.subZeroAndDot(fullSubPrice))) {
      return "满减,- ¥ " + NumberUtils.orderPrice(fullSubPrice);
    } else if (!"0".equals(NumberUtils.subZeroAndDot(discount_price))) {
      return "特价,- ¥ " + NumberUtils.orderPrice(discount_price);
    }
    return null;
  }

  @Override public String getCouponPrice() {
    String couponPrice = getOrderVo().getCouponPrice();
    // null when the coupon amount reduces to "0"; otherwise the amount is shown as a deduction.
    return "0".equals(NumberUtils.subZeroAndDot(couponPrice)) ? null
        : "- ¥ " + NumberUtils.orderPrice(couponPrice);
  }

  @Override public String getRedBagPrice() {
    String redPrice = getOrderVo().getRedPrice();
    return "0".equals(NumberUtils.subZeroAndDot(redPrice)) ? null
        : "- ¥ " + NumberUtils.orderPrice(redPrice);
  }

  @Override public String getTotalPrice() {
    // Same figure as getPayMount with a ¥ prefix.
    return "¥ " + getPayMount();
  }

  @Override public String getPayMount() {
    return NumberUtils.orderPrice(getOrderVo().getPay_amount());
  }

  @Override public String getLogisticsType() {
    return getOrderVo().getLogistics_platype();
  }

  @Override public String getPayStatus() {
    return getOrderVo().getPay_status();
  }

  @Override public int getOrderIconId() {
    // The icon depends on both the status and the order type.
    return OrderUtils.getOrderStatusIconId(getOrderStatus(), getOrderType());
  }

  @Override public String getReduceAmount() {
    // Compares reduce_amount as a number, and unlike the other prices it is concatenated as it is,
    // without orderPrice.
    if (getOrderVo().getReduce_amount() > 0.00) {
      return "- ¥ " + getOrderVo().getReduce_amount();
    } else {
      return null;
    }
  }
}
