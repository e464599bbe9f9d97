/*
 * Declares the MVP contract for the order-preparation screen. The View takes display values one
 * string or list at a time, plus loading, dialog and submit-result callbacks. The Model wraps a
 * PrepareOrderBean and is implemented by PrepareOrderModelImpl. The Presenter loads prices with
 * loadData, submits orders, pays and calls orderReduce. Every method here is abstract, so no call
 * order is fixed in this contract.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.OrderSubmitBean;
import com.garneno.hybbase.bean.PrepareOrderBean;

import java.util.List;

/**
 * 下单契约类
 */
public interface PrepareOrderContract {

    /**
     * 下单View层
     */
    interface View extends BaseView {

        //重置订单当前金额
        void setOrderReduce(String reduce);

        //设置门店名称
        void setMerchantName(String merchantName);


        //设置商品列表
        void setItemList(List<PrepareOrderBean.Item> items);

        //设置赠品列表
        void setGiftList(List<PrepareOrderBean.Gift> giftList);

        //设置优惠条数
        void setPromotion(List<PrepareOrderBean.Promotion> data);

        //设置商品总价
        void setItemsPrice(String itemPrice);

        //设置配送费
        void setShipPrice(String shiPrice);

        //设置订单总金额
        void setTotalPrice(String totalPrice);

        //刷新次下单
        void noticeAndRefresh();

        /**
         * Plain strings only: numeric fields such as the address id and isActivity reach the
         * screen as text, as the Model's getDefAddrId and getIsActivity show.
         */
        void setTakeAddress(String data);

        void setTakeBusiness(String data);

        void setTakeTel(String data);

        void setTakeName(String data);

        void setAddress(String data);


        void setTel(String data);


        void setName(String data);

        void setAddrId(String data);

        void setIsActivity(String data);

        void setShipTime(String data);

        void setShipDesc(String data);

        void setShipType(String data);

        void setDistance(String distance);

        /**
         * Receives the id of the order whose offline payment succeeded.
         */
        void setOfflinePaySuccess(String orderId);

        void backDialog();

        void loading();

        void setTips(String tips);

        void setTakeNotice(String takeNotice);

        void takeInfoDialog();

        //设置是否需要显示提示
        void setRxTipShow(boolean show);

        void finishLoad();

        void submitResult(OrderSubmitBean data, boolean b);

        /**
         * Takes the element type nested in OrderSubmitBean.Data, so it matches the list inside a
         * submit response.
         */
        void submitNoGiftTips(List<OrderSubmitBean.Data.DisableGiftListBean> giftList);
    }


    /**
     * Getters read the bean passed to setModel, so setModel comes first; in PrepareOrderModelImpl
     * several getters, such as getBusiness and getTakeAddr, return labelled text rather than the
     * raw field.
     */
    interface Model extends BaseModelImpl<PrepareOrderBean> {

        String getDefAddrId();

        String getDefAddr();

        String getDefTel();

        String getDefName();

        String getMerchantName();

        String getTakeNotice();

        //获取商品列表
        List<PrepareOrderBean.Item> getItems();

        //获取商品总价
        String getItemsPrice();

        //获取配送费
        String getShipPrice();

        //获取订单总金额
        String getTotalPrice();

        String getMerchantHint();

        //获取门店纬度
        String getMerchantLat();

        //获取门店经度
        String getMerchantLng();

        //获取距离
        String getDistance();

        //获取营业时间
        String getBusiness();

        String getTakeAddr();

        String getDeliveryTime();

        List<PrepareOrderBean.Gift> getGiftList();

        List<PrepareOrderBean.Promotion> getPromotion();

        String getIsActivity();

        String getTips();

        boolean getShowRxTip();

        /**
         * Returns the contact bean whole, unlike the getDef getters, which return single strings.
         */
        PrepareOrderBean.ContactAddr getContact();
    }

    /**
     * Its abstract methods have no access modifier, so only subclasses in this package can
     * implement them and only code in this package can call them.
     */
    abstract class Presenter extends BasePresenter<PrepareOrderContract.View, PrepareOrderContract.Model> {
        public Presenter(PrepareOrderContract.View pView) {
            super(pView);
        }

        /**
         * Prices are loaded with the position, the delivery and payment types, the coupon and the
         * tip, so any change to these means calling it again.
         */
        abstract void loadData(String lat, String lng, String merchantId, String merchantName, String sendType, String paymentCode, String couponId, String tipId);

        /**
         * Takes every order field as a separate string, including the tip and payment code that
         * are also passed to loadData.
         */
        abstract void submit(String cartIds, String couponId, String lat, String lng, String note, String orderType, String shipAddr, String shipMobile, String shipName, String shippingType, String tipId, String paymentCode);

        /**
         * Same as the overload above, plus the gift list.
         */
        abstract void submit(String cartIds, String couponId, String lat, String lng, String note, String orderType, String shipAddr, String shipMobile, String shipName, String shippingType, String tipId, String paymentCode, String ableGiftList);

        abstract void payOrder(String orderId, String paymentCode);

        /**
         * Takes no arguments, so it has to work from state the presenter already holds.
         */
        abstract void orderReduce();

    }
}
