/*
 * Drives the order detail screen: it starts the detail, cancel-reason and cancel requests, and
 * each reply comes back through onSuccess, onFailure or onSpecial with the integer flag its
 * callback was built with. A detail reply is stored in the model, and executeData then copies each
 * model value into the view. Each request opens the view's loading dialog and its reply closes it.
 * A successful cancel reloads the same order, using the id that cancelOrder kept.
 */
package com.garneno.huyaobang.ui.order.orderdetail;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.OrderDetailBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailPresenter extends OrderDetailContract.Presenter implements JztNetExecute {
    /**
     * Request flags: each request sets one on its callback, and the reply methods switch on it to
     * tell which request answered.
     */
    public final static int ORDER_DETAIL = 0x01;
    public final static int ORDER_DELETE = 0x02;
    public final static int ORDER_CANCEL = 0x03;
    public final static int ORDER_BUY_AGAIN = 0x04;
    public final static int ORDER_REASON_LIST = 0x05;

    /**
     * Holds the id passed to the latest cancelOrder call; the cancel reply reads it to reload that
     * order and report it to the view.
     */
    private String orderId;

    /**
     * Installs the model whose type getPModelImpl casts to.
     */
    public OrderDetailPresenter(OrderDetailContract.View view) {
        super(view);
        setModelImpl(new OrderDetailModelImpl());
    }

    @Override
    public OrderDetailModelImpl getPModelImpl() {
        return (OrderDetailModelImpl) super.getPModelImpl();
    }

    @Override
    public OrderDetailActivity getPView() {
        // The cast requires the view given to the constructor to be an OrderDetailActivity; any
        // other view throws ClassCastException here.
        return (OrderDetailActivity) super.getPView();
    }

    @Override
    public void deleteOrder(String orderId) {

    }

    @Override
    public void startToLoadOrderDetail(String orderId) {
        getPView().showDialog();
        // The coordinates go to the API as text; a latitude of 31.25 is sent as "31.25".
        // Without a location fix no position is sent.
        String latitude = AccountManager.getInstance().getAMapLocation() == null ? "" : AccountManager.getInstance().getAMapLocation().getLatitude() + "";
        String longitude = AccountManager.getInstance().getAMapLocation() == null ? "" : AccountManager.getInstance().getAMapLocation().getLongitude() + "";
        // Flagged ORDER_DETAIL, so success fills the model and view, while a failure or special
        // reply marks the view as having no data.
        HttpUtils
                .getInstance()
                .getApi()
                .getOrderDetail(orderId, latitude + "", longitude + "")
                .enqueue(new JztNetCallback<OrderDetailBean>()
                        .setJztNetExecute(this)
                        .setFlag(ORDER_DETAIL)
                        .build());
    }

    @Override
    public void getCancelReasonList() {
        getPView().showDialog();
        // Unlike the other requests, this callback is built with setHideToast(true).
        HttpUtils
                .getInstance()
                .getApi()
                .getCancelOrderReason()
                .enqueue(new JztNetCallback<CancelReasonBean>()
                        .setJztNetExecute(this)
                        .setFlag(ORDER_REASON_LIST)
                        .setHideToast(true)
                        .build());
    }

    @Override
    public void cancelOrder(String orderId, String reasonName, String reasonId) {
        this.orderId = orderId;
        // The dialog is opened through getViewSelf() here, while the other requests call
        // showDialog on the view directly.
        getPView().getViewSelf().showDialog();
        HttpUtils
                .getInstance()
                .getApi()
                .cancelOrder(orderId, reasonName, reasonId)
                .enqueue(new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(this)
                        .setFlag(ORDER_CANCEL)
                        .build());
    }

    @Override
    public void buyOrderAgain(String orderId) {

    }

    /**
     * Every branch except the cancel one, which closes the dialog before reloading, falls through
     * to closing the dialog at the end.
     */
    @Override
    public void onSuccess(Call call, Response response, int flag) {
        switch (flag) {
            case ORDER_DETAIL:
                // The model must be set before executeData, which reads every value from it.
                getPModelImpl().setModel((OrderDetailBean) response.body());
                executeData();
                break;
            case ORDER_DELETE:
                break;
            case ORDER_CANCEL:
                ToastUtils.showShort(((EmptyDataModel) response.body()).getMsg());
                // Closes this request's dialog before the reload opens its own; the return below
                // skips the shared delDialog so the reload's dialog stays up until the detail
                // reply closes it.
                getPView().delDialog();
                startToLoadOrderDetail(orderId);
                // The view learns the cancelled id only after the reload has been queued.
                getPView().setCancelOrderId(orderId);
                return;
            case ORDER_BUY_AGAIN:
                break;
            case ORDER_REASON_LIST:
                CancelReasonBean cancelReasonBean = (CancelReasonBean) response.body();
                // With a null body or null data no list is set, but the dialog is still closed.
                if (cancelReasonBean != null && cancelReasonBean.getData() != null){
                    getPView().setReasonList(cancelReasonBean.getData());
                }
                break;
            default:
                break;
        }
        // Runs for every flag except the cancel one, including the empty delete and buy-again
        // branches.
        getPView().delDialog();
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        // A failure closes the dialog for any flag, but only the detail request changes the view's
        // data state; it passes 2 here and 3 from onSpecial to tell the two cases apart.
        getPView().delDialog();
        if (flag == ORDER_DETAIL){
            getPView().hasData(false, 2);
        }
    }

    @Override
    public void onSpecial(Response response, int msgCode, int flag) {
        getPView().delDialog();
        if (flag == ORDER_DETAIL){
            getPView().hasData(false, 3);
        }
    }

    /**
     * 加载数据
     */
    public void executeData() {
        //set订单状态
        getPView().setOrderStatusText(getPModelImpl().getOrderStatusText());
        //set距收货时间
        getPView().setDownTime(getPModelImpl().getDownTime());
        //set物流描述
        getPView().setLogDesc(getPModelImpl().getLogDesc());
        //set物流描述时间
        getPView().setLogTime(getPModelImpl().getLogTime());
        //set订单状态图标
        getPView().setOrderIcon(getPModelImpl().getOrderIconId());
        //set 物流指引界面订单的状态
        getPView().setLogisticsType(getPModelImpl().getLogisticsType());

        //set 收件人所需要的参数
        getPView().setName(getPModelImpl().getName());
        getPView().setTel(getPModelImpl().getTel());
        getPView().setAddress(getPModelImpl().getAddress());

        //set商品配送的时间
        getPView().setShipTime(getPModelImpl().getShipTime());
        //set 门店信息
        getPView().setTakeAddress(getPModelImpl().getTakeAddress());
        getPView().setTakeBusiness(getPModelImpl().getTakeBusiness());
        getPView().setTakeDiscount(getPModelImpl().getTakeDiscount());
        getPView().setTakeName(getPModelImpl().getTakeName());
        getPView().setTakeTel(getPModelImpl().getTakeTel());
        //set 配送信息 留言
        getPView().setMemo(getPModelImpl().getMemo());

        //set 商家信息
        getPView().setMerchantName(getPModelImpl().getMerchantName());
        //set 商品列表信息
        getPView().setMerchantItems(getPModelImpl().getMerchantItems());
        //set 赠品信息
        getPView().setGifts(getPModelImpl().getGifts());

        //set 订单信息的信息
        getPView().setOrderCode(getPModelImpl().getOrderCode());
        getPView().setOrderTime(getPModelImpl().getOrderTime());
        getPView().setPayType(getPModelImpl().getPayType());
        getPView().setPayTime(getPModelImpl().getPayTime());

        //set 金额信息
        getPView().setItemPrice(getPModelImpl().getItemPrice());
        // Amounts are passed on as the model returns them; the total is read from the model, not
        // summed from the parts here.
        getPView().setShipPrice(getPModelImpl().getShipPrice());
        getPView().setFullSubOrDiscountPrice(getPModelImpl().getFullSubOrDiscountPrice());
        getPView().setCouponPrice(getPModelImpl().getCouponPrice());
        getPView().setRedBagPrice(getPModelImpl().getRedBagPrice());
        getPView().setReduceAmount(getPModelImpl().getReduceAmount());
        getPView().setTotalPrice(getPModelImpl().getTotalPrice());

        //set 底部的状态
        getPView().setBottomButtons(getPModelImpl().getOrderStatus());

        //set 设置物流指引的点击事件
        getPView().setLogisticsClick(getPModelImpl().getOrderStatus(), getPModelImpl().getLogisticsType());
    }
}
