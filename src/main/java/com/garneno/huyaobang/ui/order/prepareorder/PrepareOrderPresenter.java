/*
 * Drives an order confirmation screen: fetches a checkout preview, fills the view according to the
 * delivery type, submits the order, pays it and fetches a message for the view's order-reduce
 * display. The preview response is stored in the model implementation by loadData, and executeData
 * then reads every displayed value back from that model, so executeData only makes sense after
 * setModel has run. Each request except orderReduce shows the loading indicator first and clears
 * it in all three callback branches. The two submit overloads send the same parameters, but the
 * one taking ableGiftList hides the callback's toasts and routes a disabled gift list to the view.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.OrderPayBean;
import com.garneno.hybbase.bean.OrderSubmitBean;
import com.garneno.hybbase.bean.PrepareOrderBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class PrepareOrderPresenter extends PrepareOrderContract.Presenter {
    public PrepareOrderPresenter(PrepareOrderContract.View pView) {
        super(pView);
        // Installs the model object that loadData fills with the server response and that
        // executeData and the getters below read from.
        setModelImpl(new PrepareOrderModelImpl());
    }

    @Override
    void loadData(String lat, String lng, String merchantId, final String merchantName,
                  final String sendType, String paymentCode, String couponId, String tipId) {
        // loading is shown before the request is queued, and onSuccess, onFailure and onSpecial
        // all call finishLoad, so the indicator is cleared whatever the outcome.
        getPView().loading();
        // All eight arguments go into the map unchanged; HashMap accepts null values, so a null
        // couponId or tipId is stored as a null entry rather than skipped.
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("merchantId", merchantId);
        params.put("merchantName", merchantName);
        params.put("sendType", sendType);
        params.put("paymentCode", paymentCode);
        params.put("couponId", couponId);
        params.put("tipId", tipId);
        HttpUtils.getInstance().getApi().cartNext(params).enqueue(
                new JztNetCallback<PrepareOrderBean>().setJztNetExecute(new JztNetExecute<PrepareOrderBean>() {
                    @Override
                    public void onSuccess(Call<PrepareOrderBean> call, Response<PrepareOrderBean> response, int code) throws Exception {
                        getPView().finishLoad();
                        PrepareOrderBean body = response.body();
                        getPModelImpl().setModel(body);
                        // sendType here is the value the caller passed to loadData, captured as
                        // final, not a value read from the response.
                        executeData(sendType);
                    }

                    @Override
                    public void onFailure(Call<PrepareOrderBean> call, Throwable t, int code) {
                        getPView().finishLoad();
                    }

                    @Override
                    public void onSpecial(Response<PrepareOrderBean> response, int code, int resultCode) {
                        getPView().finishLoad();
                    }
                }).build());
    }

    /**
     * Pushes the stored preview into the view in three modes chosen by sendType: pickup fills the
     * take address, business and distance; immediate delivery and express both fill the default
     * receiving address, merchant hint and ship price, and then differ in ship type and time text.
     * Any sendType other than "2" or "1", including null, falls through to express, because the
     * comparisons are written as constant.equals(value).
     */
    private void executeData(String sendType) {
        // "2": self pickup, "1": immediate delivery, otherwise express
        if ("2".equals(sendType)) {
            //设置取货地址
            getPView().setTakeAddress(getPModelImpl().getTakeAddr());
            getPView().setTakeBusiness(getPModelImpl().getBusiness());
            getPView().setDistance(getPModelImpl().getDistance());
            // In pickup mode the ship price is forced to "0" with a fixed description instead of
            // using the model's ship price.
            getPView().setShipDesc("自提免配送费");
            getPView().setShipPrice("0");
        } else {
            //设置收货地址
            getPView().setAddrId(getPModelImpl().getDefAddrId());
            getPView().setName(getPModelImpl().getDefName());
            getPView().setTel(getPModelImpl().getDefTel());
            getPView().setAddress(getPModelImpl().getDefAddr());
            getPView().setShipDesc(getPModelImpl().getMerchantHint());
            getPView().setShipPrice(getPModelImpl().getShipPrice());
            if ("1".equals(sendType)) {
                getPView().setShipType("立即配送");
                getPView().setShipTime(getPModelImpl().getDeliveryTime());
                //门店提示
                getPView().setTakeNotice(getPModelImpl().getTakeNotice());
            } else {
                getPView().setShipType("快递配送");
                // Express delivery shows a fixed delivery-time text rather than a value from the
                // model.
                getPView().setShipTime("约2-5日送达");
            }
        }

        //通用字段
        getPView().setMerchantName(getPModelImpl().getMerchantName());
        getPView().setItemsPrice(getPModelImpl().getItemsPrice());
        getPView().setTotalPrice(getPModelImpl().getTotalPrice());
        //设置商品列表
        getPView().setItemList(getPModelImpl().getItems());
        // 设置礼品数据
        getPView().setGiftList(getPModelImpl().getGiftList());
        // 设置满减提示数据
        getPView().setPromotion(getPModelImpl().getPromotion());
        //设置是否优惠
        getPView().setIsActivity(getPModelImpl().getIsActivity());
        //设置tips
        getPView().setTips(getPModelImpl().getTips());
        //设置处方单使用tip
        getPView().setRxTipShow(getPModelImpl().getShowRxTip());

        //上次使用收货地址
        PrepareOrderBean.ContactAddr contactAddr = getPModelImpl().getContact();
        // Runs last so that a last-used contact address replaces the default address, name, id and
        // phone set earlier; it also runs in pickup mode, where it sets address fields that the
        // pickup branch did not touch.
        if (contactAddr != null) {
            getPView().setAddress(contactAddr.getShipAddr());
            getPView().setName(contactAddr.getShipName());
            getPView().setAddrId(contactAddr.getAddrId());
            getPView().setTel(contactAddr.getShipMobile());
        }
    }

    //商品提交
    @Override
    void submit(String cartIds, String couponId, String lat, String lng, String note, String orderType,
                String shipAddr, String shipMobile, String shipName, String shippingType,
                String tipId, String paymentCode) {
        getPView().loading();
        HashMap<String, String> params = new HashMap<>();
        params.put("cartIds", cartIds);
        params.put("couponId", couponId);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("note", note);
        params.put("orderType", orderType);
        params.put("shipAddr", shipAddr);
        params.put("shipMobile", shipMobile);
        params.put("shipName", shipName);
        params.put("shippingType", shippingType);
        params.put("tipId", tipId);
        params.put("paymentCode", paymentCode);
        // sourceType is always sent as "1", whatever the caller passes.
        params.put("sourceType", "1");
        HttpUtils.getInstance().getApi().orderSubmit(params).enqueue(
                new JztNetCallback<OrderSubmitBean>().setJztNetExecute(new JztNetExecute<OrderSubmitBean>() {
                    @Override
                    public void onSuccess(Call<OrderSubmitBean> call, Response<OrderSubmitBean> response, int code) throws Exception {
                        getPView().finishLoad();
                        OrderSubmitBean body = response.body();
                        // The view always receives the body, possibly null; the flag is true only
                        // when body, data, orderId and payAmount are all non-null, e.g. a response
                        // with an orderId but no payAmount gives false.
                        getPView().submitResult(body, body != null && body.getData() != null
                                && body.getData().getOrderId() != null
                                && body.getData().getPayAmount() != null);
                    }

                    @Override
                    public void onFailure(Call<OrderSubmitBean> call, Throwable t, int code) {
                        getPView().finishLoad();
                    }

                    @Override
                    public void onSpecial(Response<OrderSubmitBean> response, int code, int resultCode) {
                        getPView().finishLoad();
                        // Acts only when the body or data is missing or the disabled gift list has
                        // no entries. Inside that case, data present with redPackageFlag 0
                        // triggers noticeAndRefresh, otherwise a non-null message is toasted. When
                        // the disabled gift list does have entries, this overload does nothing
                        // beyond clearing the loading state.
                        if(null == response.body() || null == response.body().getData()
                                || !JavaUtils.isHasCollectionData(response.body().getData().getDisableGiftList())){
                            if(null !=  response.body() && null != response.body().getData()
                                    && response.body().getData().getRedPackageFlag() == 0){
                                getPView().noticeAndRefresh();
                            }else if(null !=  response.body() && null != response.body().getMsg()){
                                ToastUtils.showShort(response.body().getMsg());
                            }
                        }
                    }
                }).build());
    }

    @Override
    void submit(String cartIds, String couponId, String lat, String lng, String note, String orderType, String shipAddr,
                String shipMobile, String shipName, String shippingType, String tipId,
                String paymentCode, String ableGiftList) {
        getPView().loading();
        HashMap<String, String> params = new HashMap<>();
        params.put("cartIds", cartIds);
        params.put("couponId", couponId);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("note", note);
        params.put("orderType", orderType);
        params.put("shipAddr", shipAddr);
        params.put("shipMobile", shipMobile);
        params.put("shipName", shipName);
        params.put("shippingType", shippingType);
        params.put("tipId", tipId);
        params.put("paymentCode", paymentCode);
        params.put("sourceType", "1");
        // ableGiftList is added only when JavaUtils.isNoNull accepts it; otherwise the request
        // carries the same keys as the other submit overload.
        if(JavaUtils.isNoNull(ableGiftList)){
            params.put("ableGiftList",ableGiftList);
        }
        HttpUtils.getInstance().getApi().orderSubmit(params).enqueue(
                new JztNetCallback<OrderSubmitBean>().setHideToast(true).setJztNetExecute(new JztNetExecute<OrderSubmitBean>() {
                    @Override
                    public void onSuccess(Call<OrderSubmitBean> call, Response<OrderSubmitBean> response, int code) throws Exception {
                        getPView().finishLoad();
                        OrderSubmitBean body = response.body();
                        getPView().submitResult(body, body != null && body.getData() != null
                                && body.getData().getOrderId() != null
                                && body.getData().getPayAmount() != null);
                    }

                    @Override
                    public void onFailure(Call<OrderSubmitBean> call, Throwable t, int code) {
                        getPView().finishLoad();
                    }

                    @Override
                    public void onSpecial(Response<OrderSubmitBean> response, int code, int resultCode) {
                        getPView().finishLoad();
                        // Checks run in priority order: a non-empty disabled gift list goes to
                        // submitNoGiftTips; otherwise data with redPackageFlag 0 triggers
                        // noticeAndRefresh; otherwise a non-null message is toasted. For example,
                        // data with two disabled gifts and redPackageFlag 0 only reaches
                        // submitNoGiftTips.
                        if(null != response.body() && JavaUtils.isNoNull(response.body().getData())
                                && JavaUtils.isHasCollectionData(response.body().getData().getDisableGiftList())
                                ){
                            getPView().submitNoGiftTips(response.body().getData().getDisableGiftList());

                        }else if(null != response.body() && JavaUtils.isNoNull(response.body().getData()) && response.body().getData().getRedPackageFlag() == 0){
                            getPView().noticeAndRefresh();
                        }else if(null !=  response.body() && null != response.body().getMsg()){
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                }).build());
    }

    //商品支付
    @Override
    void payOrder(final String orderId, String paymentCode) {
        getPView().loading();
        // orderId and paymentCode are passed straight to the request with no parameter map.
        HttpUtils.getInstance().getApi().toPayOrder(orderId, paymentCode).enqueue(
                new JztNetCallback<OrderPayBean>().setJztNetExecute(new JztNetExecute<OrderPayBean>() {
                    @Override
                    public void onSuccess(Call<OrderPayBean> call, Response<OrderPayBean> response, int code) throws Exception {
                        getPView().finishLoad();
                        //离线支付成功
                        getPView().setOfflinePaySuccess(orderId);
                    }

                    @Override
                    public void onFailure(Call<OrderPayBean> call, Throwable t, int code) {
                        getPView().finishLoad();
                    }

                    @Override
                    public void onSpecial(Response<OrderPayBean> response, int code, int resultCode) {
                        getPView().finishLoad();
                    }
                }).build());
    }

    @Override
    void orderReduce() {
        // Unlike the other requests, this one shows no loading indicator, hides callback toasts
        // via setHideToast(true), and leaves the failure and special callbacks empty, so only a
        // successful response changes the view.
        HttpUtils.getInstance().getApi().getOrderReduce("")
                .enqueue(new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                                //处理页面显示
                                getPView().setOrderReduce(response.body().getMsg());
                            }

                            @Override
                            public void onFailure(Call<EmptyDataModel> call, Throwable t, int code) {

                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int code, int resultCode) {

                            }
                        }).setHideToast(true).build());
    }
}
