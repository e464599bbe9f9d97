/*
 * Fetches the logistics of an order through Retrofit and feeds the result to the activity.
 * loadData shows a progress dialog and enqueues the call, and each of the three callback paths
 * dismisses that dialog. On success the response body goes into OrderLogisticalModelImpl, and the
 * record list is passed to setOrderLogList. When the model has no data, setOrderLogList gets null,
 * which the activity treats as empty.
 */
package com.garneno.huyaobang.ui.order.orderlog;

import com.garneno.hybbase.bean.OrderLogisticsBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class OrderLogisticalPresenter extends OrderLogisticalContract.Presenter {

    public OrderLogisticalPresenter(OrderLogisticalContract.View view) {
        super(view);
        // The model is set in the constructor, so getPModelImpl is ready before any callback runs.
        setModelImpl(new OrderLogisticalModelImpl());
    }

    @Override
    public OrderLogisticalActivity getPView() {
        return (OrderLogisticalActivity) super.getPView();
    }

    @Override
    public OrderLogisticalModelImpl getPModelImpl() {
        return (OrderLogisticalModelImpl) super.getPModelImpl();
    }

    @Override
    void loadData(String orderId) {
        getPView().showDialog();
        Call<OrderLogisticsBean> orderLog = HttpUtils.getInstance().getApi().getOrderLog(orderId);
        retrofit2.Callback<OrderLogisticsBean> netCallback = new JztNetCallback<OrderLogisticsBean>()
                .setJztNetExecute(new JztNetExecute<OrderLogisticsBean>() {

                    @Override
                    public void onSuccess(Call<OrderLogisticsBean> call, Response<OrderLogisticsBean> response, int whatResult) throws Exception {
                        getPView().delDialog();
                        OrderLogisticsBean bean = response.body();
                        getPModelImpl().setModel(bean);
                        getPView().hasData();
                        // A null body and a body without data both end up as null here, so the
                        // view shows its empty layout in either case.
                        getPView().setOrderLogList(getPModelImpl().hasData() ? getPModelImpl().getOrderLogList() : null);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int whatResult) {
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<OrderLogisticsBean> response, int whatSuccess, int whatResult) {
                        getPView().delDialog();
                    }
                }).setHideToast(true).build();
        orderLog.enqueue(netCallback);
    }
}
