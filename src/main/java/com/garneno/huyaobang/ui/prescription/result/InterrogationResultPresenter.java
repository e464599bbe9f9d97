/*
 * Loads one prescription's interrogation result by recipe id and order id and passes it to the
 * result activity. A loading dialog opens before the request and closes in every callback. A
 * successful body goes to setView, a failure goes to setError, and a special response only closes
 * the dialog.
 */
package com.garneno.huyaobang.ui.prescription.result;

import com.garneno.hybbase.bean.PrescriptionDetailBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class InterrogationResultPresenter extends InterrogationResultContact.Presenter {

    public InterrogationResultPresenter(InterrogationResultContact.View view) {
        super(view);
    }

    @Override
    public InterrogationResultActivity getPView() {
        // Narrowed to the concrete activity so showDialog and delDialog can be called; any other
        // view type would throw ClassCastException.
        return (InterrogationResultActivity) super.getPView();
    }

    /*
    获取处方药诊断结果
     */
    @Override
    void getPrescriptionDetail(String recipeId, String orderId) {
        getPView().showDialog();
        HttpUtils.getInstance().getApi().getPrescriptionDetail(recipeId, orderId)
                .enqueue(new JztNetCallback<PrescriptionDetailBean>()
                        .setJztNetExecute(new JztNetExecute<PrescriptionDetailBean>() {
                            @Override
                            public void onSuccess(Call<PrescriptionDetailBean> call, Response<PrescriptionDetailBean> response, int requestNum) throws Exception {
                                getPView().delDialog();
                                PrescriptionDetailBean body = response.body();
                                // Both the body and its data must be non-null. Otherwise the
                                // screen keeps the hidden state from initView.
                                if (null != body && null != body.getData()) {
                                    getPView().setView(body.getData());
                                }
                            }

                            @Override
                            public void onFailure(Call<PrescriptionDetailBean> call, Throwable throwable, int requestNum) {
                                getPView().delDialog();
                                getPView().setError();
                            }

                            @Override
                            public void onSpecial(Response<PrescriptionDetailBean> response, int requestNum, int specialCode) {
                                // No error page is shown here, so the retry button from showError
                                // does not appear for special responses.
                                getPView().delDialog();
                            }
                        }).build());
    }
}
