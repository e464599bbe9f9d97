/*
 * Fetches an order's status over the network and passes the response body to the pay-success
 * activity, showing a progress dialog while the request runs.
 */
package com.garneno.huyaobang.ui.order.orderpay;

import com.garneno.hybbase.bean.OrderStatusBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class OrderPaySuccessPresenter extends OrderPaySuccessContract.Presenter {

    public OrderPaySuccessPresenter(OrderPaySuccessContract.View pView) {
        super(pView);
    }

    /**
     * The cast ties this presenter to OrderPaySuccessActivity; any other View implementation would
     * throw ClassCastException on the first call.
     */
    @Override
    public OrderPaySuccessActivity getPView() {
        return (OrderPaySuccessActivity) super.getPView();
    }

    @Override
    void loadData(String orderId) {
        // Every callback path dismisses this dialog, but only onSuccess updates the screen;
        // failures and special responses leave the current layout unchanged.
        getPView().showDialog();
        HttpUtils.getInstance().getApi().getOrderStatus(orderId).enqueue(new JztNetCallback<OrderStatusBean>().setJztNetExecute(new JztNetExecute<OrderStatusBean>() {
            @Override
            public void onSuccess(Call<OrderStatusBean> call, Response<OrderStatusBean> response, int code) throws Exception {
                getPView().delDialog();
                OrderStatusBean orderStatusBean = response.body();
               getPView().initLayout(orderStatusBean);
            }

            @Override
            public void onFailure(Call call, Throwable throwable, int code) {
                getPView().delDialog();
            }

            @Override
            public void onSpecial(Response<OrderStatusBean> response, int flag, int code) {
                getPView().delDialog();
            }
        }).build());
    }

}
