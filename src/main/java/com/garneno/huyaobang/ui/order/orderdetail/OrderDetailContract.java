package com.garneno.huyaobang.ui.order.orderdetail;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.OrderDetailBean;
import com.garneno.hybbase.bean.OrderFreeItemVo;
import com.garneno.hybbase.bean.OrderItemVo;

import java.util.List;

/**
 * The interface Order detail contract.
 */
public interface OrderDetailContract {

  /**
   * 订单详情页V层.
   */
  interface View extends BaseView {

    /**
     * 订单状态文字说明.
     *
     * @param orderStatusText 订单状态文字说明
     */
    void setOrderStatusText(String orderStatusText);

    /**
     * 设置倒计时.
     *
     * @param downTime 倒计时
     */
    void setDownTime(long downTime);

    /**
     * 走向物流页面.
     */
    void toLogistics();

    /**
     * 去评论.
     */
    void toComment();

    /**
     * 再次购买.
     */
    void toBuyAgain();

    /**
     * 提醒发货
     */
    void toReminder();

    /**
     * 删除订单.
     */
    void toDeleteOrder();

    /**
     * 去取消订单.
     *
     * @param cancelOrderId 订单号
     * @param reason 取消订单原因
     */
    void toCancelOrder(String cancelOrderId, CancelReasonBean.Reason reason);

    /**
     * 设置按钮.
     *
     * @param orderStatus 订单状态
     */
    void setBottomButtons(String orderStatus);

    /**
     * 物流状态.
     *
     * @param logDesc 物流描述
     */
    void setLogDesc(String logDesc);

    /**
     * 物流时间.
     *
     * @param sendDate 发货时间
     */
    void setLogTime(String sendDate);

    /**
     * 设置物流点击事件.
     */
    void setLogisticsClick(String orderStatus, String logisticsType);

    /**
     * 有数据.
     *
     * @param isHasData 是否有数据
     * @param errcode 错误码
     */
    void hasData(boolean isHasData, int errcode);

    /**
     * 设置订单号.
     *
     * @param orderCode 订单号
     */
    void setOrderCode(String orderCode);

    /**
     * 下单时间.
     *
     * @param orderTime 下单时间
     */
    void setOrderTime(String orderTime);

    /**
     * 支付方式.
     *
     * @param payType 支付方式
     */
    void setPayType(String payType);

    /**
     * 支付时间.
     *
     * @param payTime 支付时间
     */
    void setPayTime(String payTime);

    /**
     * 物流类型.
     *
     * @param logisticsType 物流类型
     */
    void setLogisticsType(String logisticsType);

    /**
     * 姓名.
     *
     * @param name 姓名
     */
    void setName(String name);

    /**
     * 收货人电话.
     *
     * @param tel 收货人电话
     */
    void setTel(String tel);

    /**
     * 收货地址.
     *
     * @param address 收货地址
     */
    void setAddress(String address);

    /**
     * 送达时间.
     *
     * @param shipTime 送达时间
     */
    void setShipTime(String shipTime);

    /**
     * 取货地址.
     *
     * @param takeAddress 取货地址
     */
    void setTakeAddress(String takeAddress);

    /**
     * 营业时间.
     *
     * @param takeBusiness 营业时间
     */
    void setTakeBusiness(String takeBusiness);

    /**
     * 距离.
     *
     * @param takeDiscount 距离
     */
    void setTakeDiscount(String takeDiscount);

    /**
     * 取货人.
     *
     * @param takeName 取货人
     */
    void setTakeName(String takeName);

    /**
     * 取货人电话.
     *
     * @param takeTel 取货人电话
     */
    void setTakeTel(String takeTel);

    /**
     * 订单备注.
     *
     * @param memo 备注
     */
    void setMemo(String memo);

    /**
     * 商家名字.
     *
     * @param merchantName 商家名字
     */
    void setMerchantName(String merchantName);

    /**
     * 设置商品列表.
     *
     * @param items 商品列表
     */
    void setMerchantItems(List<OrderItemVo> items);

    /**
     * 设置赠品列表
     *
     * @param gifts 赠品列表
     */
    void setGifts(List<OrderFreeItemVo> gifts);

    /**
     * 商品总额.
     *
     * @param itemPrice 商品总额
     */
    void setItemPrice(String itemPrice);

    /**
     * 运费.
     *
     * @param shipPrice 运费
     */
    void setShipPrice(String shipPrice);

    /**
     * 满减或特价优惠.
     *
     * @param fullSubOrDiscountPrice 满减或特价优惠
     */
    void setFullSubOrDiscountPrice(String fullSubOrDiscountPrice);

    /**
     * 优惠券.
     *
     * @param couponPrice 优惠券
     */
    void setCouponPrice(String couponPrice);

    /**
     * 红包.
     *
     * @param redBagPrice 同上
     */
    void setRedBagPrice(String redBagPrice);

    /**
     * 减免金额.
     *
     * @param reduceAmount 减免金额
     */
    void setReduceAmount(String reduceAmount);

    /**
     * 实付款.
     *
     * @param totalPrice 实付款
     */
    void setTotalPrice(String totalPrice);

    /**
     * 取消订单的订单号
     *
     * @param orderId 取消订单的订单号
     */
    void setCancelOrderId(String orderId);

    /**
     * 设置订单图标
     *
     * @param orderIcon 订单icon的资源id
     */
    void setOrderIcon(int orderIcon);

    /**
     * 去支付
     *
     * @param category 支付页的merchantCategoryId
     * @param price 支付金额
     */
    void toPayOrder(String category, String price);

    /**
     * 取消订单 的原因列表
     *
     * @param reasonList 取消订单的原因列表
     */
    void setReasonList(CancelReasonBean.DataBean reasonList);
  }

  /**
   * 订单详情页M层.
   */
  interface Model extends BaseModelImpl<OrderDetailBean> {

    /**
     * 订单状态文字说明.
     *
     * @return 订单状态文字说明
     */
    String getOrderStatusText();

    /**
     * 获取订单倒计时时间
     *
     * @return 订单倒计时时间
     */
    long getDownTime();

    /**
     * 获取物流状态.
     *
     * @return 物流状态
     */
    String getLogDesc();

    /**
     * 获取物流时间.
     *
     * @return 物流时间
     */
    String getLogTime();

    /**
     * 获取姓名.
     *
     * @return 姓名
     */
    String getName();

    /**
     * 收货人电话.
     *
     * @return 收货人电话
     */
    String getTel();

    /**
     * 收货地址.
     *
     * @return 收货地址
     */
    String getAddress();

    /**
     * 送达时间.
     *
     * @return 送达时间
     */
    String getShipTime();

    /**
     * 自取地址.
     *
     * @return 自取地址
     */
    String getTakeAddress();

    /**
     * 营业时间.
     *
     * @return 营业时间
     */
    String getTakeBusiness();

    /**
     * 距离.
     *
     * @return 距离
     */
    String getTakeDiscount();

    /**
     * 取货人.
     *
     * @return 取货人
     */
    String getTakeName();

    /**
     * 取货人电话.
     *
     * @return 取货人电话
     */
    String getTakeTel();

    /**
     * 订单备注.
     *
     * @return 订单备注
     */
    String getMemo();

    /**
     * 商家名字.
     *
     * @return 商家名字
     */
    String getMerchantName();

    /**
     * 商家id.
     *
     * @return 商家id
     */
    String getMerchantId();

    /**
     * 商家电话.
     *
     * @return 商家电话
     */
    String getMerchantMobile();

    /**
     * 商家纬度.
     *
     * @return 商家纬度
     */
    String getMerchantLat();

    /**
     * 商家经度.
     *
     * @return 商家经度
     */
    String getMerchantLng();

    /**
     * 订单类型.
     *
     * @return 订单类型
     */
    String getOrderType();

    /**
     * 订单状态.
     *
     * @return 订单状态
     */
    String getOrderStatus();

    /**
     * 商品列表.
     *
     * @return 商品列表
     */
    List<OrderItemVo> getMerchantItems();

    /**
     * 赠品列表
     *
     * @return 赠品列表
     */
    List<OrderFreeItemVo> getGifts();

    /**
     * 订单id.
     *
     * @return 订单id
     */
    String getOrderId();

    /**
     * 订单号.
     *
     * @return orderCode
     */
    String getOrderCode();

    /**
     * 下单时间.
     *
     * @return 下单时间
     */
    String getOrderTime();

    /**
     * 支付方式.
     *
     * @return 支付方式
     */
    String getPayType();

    /**
     * 获取付款时间
     *
     * @return 付款时间
     */
    String getPayTime();

    /**
     * 获取商品总额.
     *
     * @return 商品总额
     */
    String getItemPrice();

    /**
     * 获取运费.
     *
     * @return 运费
     */
    String getShipPrice();

    /**
     * 获取满减或特价优惠.
     *
     * @return 满减或特价优惠.
     */
    String getFullSubOrDiscountPrice();

    /**
     * 优惠券.
     *
     * @return 优惠券
     */
    String getCouponPrice();

    /**
     * 红包.
     *
     * @return 同上
     */
    String getRedBagPrice();

    /**
     * 实付款.
     *
     * @return 实付款
     */
    String getTotalPrice();

    /**
     * 获取实付金额.
     *
     * @return 实付金额
     */
    String getPayMount();

    /**
     * 物流类型.
     *
     * @return 物流类型
     */
    String getLogisticsType();

    /**
     * 支付状态.
     *
     * @return 支付状态
     */
    String getPayStatus();

    /**
     * 是否有数据.
     *
     * @return 是否有数据
     */
    boolean hasData();

    /**
     * 获取 订单icon的资源id
     *
     * @return 获取 订单icon的资源id
     */
    int getOrderIconId();

    /**
     * 获取 减免金额
     *
     * @return 减免金额
     */
    String getReduceAmount();
  }

  /**
   * 订单详情业务P管理层.
   */
  abstract class Presenter extends BasePresenter<View, Model> {

    /**
     * Instantiates a new presenter.
     *
     * @param pView the p view
     */
    public Presenter(View pView) {
      // Hands the view to BasePresenter; implementations reach it again through getPView.
      super(pView);
    }

    /**
     * The results are meant to reach the View through hasData and the setters declared above.
     */
    public abstract void startToLoadOrderDetail(String orderId);

    public abstract void deleteOrder(String orderId);

    /**
     * 取消订单
     *
     * @param orderId 订单id
     * @param reasonName 选中的原因
     * @param reasonId 选中的原因id
     */
    public abstract void cancelOrder(String orderId, String reasonName, String reasonId);

    /**
     * Unlike the load and delete calls, this one receives the order id directly.
     */
    public abstract void buyOrderAgain(String orderId);

    /**
     * 获取取消订单的原因列表
     */
    public abstract void getCancelReasonList();
  }
}
