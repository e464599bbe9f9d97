/*
 * Sends the pay screen's four server requests and routes each reply to the view. The two pay calls
 * differ only in endpoint: each shows a dialog, stores the reply body in the model and then calls
 * the view's pay(), which reads it back. Status checks go to setQueryOrderStatus. The reduction
 * lookup shows no dialog and touches the view only on success.
 */
package com.garneno.huyaobang.ui.order.orderpay;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.OrderPayBean;
import com.garneno.hybbase.bean.OrderStatusBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @describe : 订单支付
 */
public class OrderPayPresenter extends OrderPayContract.Presenter {
    public OrderPayPresenter(OrderPayContract.View view) {
        super(view);
        // The model is installed here, so getPModelImpl is ready before any reply arrives.
        setModelImpl(new OrderPayModelImpl());
    }

    @Override
    public OrderPayActivity getPView() {
        // The cast requires the view passed to the constructor to be an OrderPayActivity; any
        // other View implementation throws ClassCastException here.
        return (OrderPayActivity) super.getPView();
    }

    @Override
    public OrderPayModelImpl getPModelImpl() {
        // Returns the OrderPayModelImpl set in the constructor, cast back to its concrete type for
        // getBean.
        return (OrderPayModelImpl) super.getPModelImpl();
    }

    @Override
    void toPay(String orderId, String payType) {
        // The dialog shown here is dismissed in each of onSuccess, onFailure and onSpecial, so no
        // outcome leaves it up.
        getPView().showDialog();
        HttpUtils.getInstance().getApi().toPayOrder(orderId, payType).enqueue(new JztNetCallback<OrderPayBean>()
                .setJztNetExecute(new JztNetExecute<OrderPayBean>() {
                    @Override
                    public void onSuccess(Call<OrderPayBean> call, Response<OrderPayBean> response, int type) {
                        getPView().delDialog();
                        OrderPayBean bean = response.body();

                        // The body may be null and is stored as is; the view's pay methods answer
                        // a null bean with an error toast. setModel must come before pay(), which
                        // reads the model.
                        getPModelImpl().setModel(bean);
                        getPView().pay();
                    }

                    @Override
                    public void onFailure(Call<OrderPayBean> call, Throwable t, int type) {
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<OrderPayBean> response, int code, int type) {
                        getPView().delDialog();
                    }
                })
                .setHideToast(false)
                .build()
        );

    }

    @Override
    void payAVChat(String orderId, String payType) {
        getPView().showDialog();
        // Same flow as toPay against the medical order endpoint, used when the screen was opened
        // from a video call.
        HttpUtils.getInstance().getApi().payMedicalOrder(orderId, payType).enqueue(new JztNetCallback<OrderPayBean>()
                .setJztNetExecute(new JztNetExecute<OrderPayBean>() {
                    @Override
                    public void onSuccess(Call<OrderPayBean> call, Response<OrderPayBean> response, int type) throws Exception {
                        getPView().delDialog();
                        OrderPayBean bean = response.body();

                        getPModelImpl().setModel(bean);
                        getPView().pay();
                    }

                    @Override
                    public void onFailure(Call<OrderPayBean> call, Throwable t, int type) {
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<OrderPayBean> response, int code, int type) {
                        getPView().delDialog();
                    }
                })
                .setHideToast(false)
                .build()
        );
    }

    /**
     * 检查视频订单状态
     * @param orderId
     */
    @Override
    void queryOrderStatus(String orderId) {
        getPView().showDialog();

        HttpUtils.getInstance().getApi().getIMOrderStatus(orderId).enqueue(new JztNetCallback<OrderStatusBean>()
                .setJztNetExecute(new JztNetExecute<OrderStatusBean>() {
                    @Override
                    public void onSuccess(Call<OrderStatusBean> call, Response<OrderStatusBean> response, int type) throws Exception {
                        getPView().delDialog();
                        OrderStatusBean bean = response.body();

                        // The body goes straight to the view, which decides from its pay status
                        // whether to start the call.
                        getPView().setQueryOrderStatus(bean);
                    }

                    @Override
                    public void onFailure(Call<OrderStatusBean> call, Throwable t, int type) {
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<OrderStatusBean> response, int code, int type) {
                        getPView().delDialog();
                    }
                })
                .setHideToast(false)
                .build()
        );
    }


    /**
     * 订单满减
     * @param orderId
     */
    @Override
    void orderReduce(String orderId) {
        // No dialog is shown, and unlike the other three calls the callback is built with
        // setHideToast(true); failures and special codes do nothing, so the reduction tag keeps
        // its layout state.
        HttpUtils.getInstance().getApi().getOrderReduce(orderId).enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int type) throws Exception {
                        EmptyDataModel bean = response.body();

                        // The reply's message text is what the view displays as the reduction.
                        getPView().setOrderReduce(bean.getMsg());
                    }

                    @Override
                    public void onFailure(Call<EmptyDataModel> call, Throwable t, int type) {

                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int code, int type) {

                    }
                })
                .setHideToast(true)
                .build()
        );
    }
}
