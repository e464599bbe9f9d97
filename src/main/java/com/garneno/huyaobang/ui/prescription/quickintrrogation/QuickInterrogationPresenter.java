/*
 * Runs the quick-interrogation screen's three network requests and routes each result to the
 * activity. The indication request decides the flow: it may chain into the detail request, show
 * the indication data, show the doctor's hours when offline, or show the unsupported message.
 * addPrescription submits the filled-in form separately. Every request shows the activity's
 * loading dialog before it is enqueued, and each callback dismisses it before doing anything else.
 * All requests share the single api instance taken in the constructor.
 */
package com.garneno.huyaobang.ui.prescription.quickintrrogation;

import android.text.TextUtils;

import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.PrescriptionAddBean;
import com.garneno.hybbase.bean.PrescriptionIndicationBean;
import com.garneno.hybbase.bean.PrescriptionQADetailBean;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class QuickInterrogationPresenter extends QuickInterrogationContact.Presenter {

    /**
     * Taken once from the HttpUtils singleton and reused for every request this presenter sends.
     */
    private ApiService api;

    public QuickInterrogationPresenter(BaseView baseView) {
        super(baseView);
        api = HttpUtils.getInstance().getApi();
    }

    @Override
    public QuickInterrogationActivity getPView() {
        // Narrowed to the concrete activity so screen-specific methods such as setSyz and
        // setDocOffline can be called; a view of any other type would throw ClassCastException
        // here.
        return (QuickInterrogationActivity) super.getPView();
    }

    @Override
    void getPrescriptionIndication(String merchantItemId, String merchantItemName, String itemId) {
        // The dialog opened here is dismissed first in each of the three callbacks below.
        getPView().showDialog();
        api.getPrescriptionIndication(merchantItemId, merchantItemName, itemId).enqueue(new JztNetCallback<PrescriptionIndicationBean>()
                .setJztNetExecute(new JztNetExecute<PrescriptionIndicationBean>() {
                    @Override
                    public void onSuccess(Call<PrescriptionIndicationBean> call, Response<PrescriptionIndicationBean> response, int requestNum) throws Exception {
                        getPView().delDialog();
                        PrescriptionIndicationBean body = response.body();
                        if (null == body) {
                            return;
                        }
                        PrescriptionIndicationBean.Data data = body.getData();
                        // Status 0 chains straight into getPrescriptionDetail. Any other status
                        // shows the indication data only when both shiyingzheng and usge are
                        // non-empty; for example status 1 with an empty usge falls through to the
                        // unsupported message.
                        if (data.getStatus() == 0) {
                            getPrescriptionDetail(merchantItemId);
                        } else if (!TextUtils.isEmpty(data.getShiyingzheng()) && !TextUtils.isEmpty(data.getUsge())) {
                            getPView().setSyz(data);
                        } else {
                            //不可问诊
                            getPView().setEmpty("该处方药暂不支持快速问诊，请谅解");
                        }
                    }

                    @Override
                    public void onFailure(Call<PrescriptionIndicationBean> call, Throwable throwable, int requestNum) {
                        getPView().delDialog();
                        getPView().setError("");
                    }

                    @Override
                    public void onSpecial(Response<PrescriptionIndicationBean> response, int requestNum, int specialCode) {
                        getPView().delDialog();
                        PrescriptionIndicationBean body = response.body();
                        if (null == body) {
                            return;
                        }
                        PrescriptionIndicationBean.Data data = body.getData();
                        if (!TextUtils.isEmpty(data.getBusiness_time())) {
                            //医生问诊时间
                            getPView().setDocOffline(body.getMsg(), "医生问诊时间：" + data.getBusiness_time());
                        } else {
                            //不可问诊
                            getPView().setEmpty("该处方药暂不支持快速问诊，请谅解");
                        }
                    }
                }).setHideToast(true).build());
    }

    /*
    获取处方药资料
     */
    @Override
    void getPrescriptionDetail(String merchantItemId) {
        // Opens its own dialog because, when reached from the indication chain, the previous
        // dialog has already been dismissed.
        getPView().showDialog();
        api.getPrescriptionQADetail(merchantItemId)
                .enqueue(new JztNetCallback<PrescriptionQADetailBean>()
                        .setJztNetExecute(new JztNetExecute<PrescriptionQADetailBean>() {
                            @Override
                            public void onSuccess(Call<PrescriptionQADetailBean> call, Response<PrescriptionQADetailBean> response, int requestNum) throws Exception {
                                getPView().delDialog();
                                PrescriptionQADetailBean body = response.body();
                                // A null body only closes the dialog and leaves the screen
                                // unchanged.
                                if (null != body) {
                                    getPView().setPrescriptionDetail(body.getData());
                                }
                            }

                            @Override
                            public void onFailure(Call<PrescriptionQADetailBean> call, Throwable throwable, int requestNum) {
                                getPView().delDialog();
                                getPView().setError("");
                            }

                            @Override
                            public void onSpecial(Response<PrescriptionQADetailBean> response, int requestNum, int specialCode) {
                                getPView().delDialog();
                                // The server message reaches setError only when the special
                                // response carries a body; otherwise only the dialog closes.
                                if (null != response.body())
                                    getPView().setError(response.body().getMsg());
                            }
                        }).setHideToast(true).build());
    }

    /*
    生成处方
     */
    @Override
    void addPrescription(String voStr, String type) {
        // type is captured by the callback and echoed back with the recipe id, so the view knows
        // which kind of submission produced the result.
        getPView().showDialog();
        api.addPrescription(voStr, type)
                .enqueue(new JztNetCallback<PrescriptionAddBean>()
                        .setJztNetExecute(new JztNetExecute<PrescriptionAddBean>() {
                            @Override
                            public void onSuccess(Call<PrescriptionAddBean> call,
                                                  Response<PrescriptionAddBean> response,
                                                  int requestNum) throws Exception {
                                getPView().delDialog();
                                PrescriptionAddBean body = response.body();
                                if (null != body)
                                    getPView().setAddInterrogationResult(body.getData().getRecipeId(), type);
                            }

                            @Override
                            public void onFailure(Call<PrescriptionAddBean> call, Throwable throwable, int requestNum) {
                                // Neither onFailure nor onSpecial updates the view. Unlike the two
                                // requests above, this one is built with setHideToast(false).
                                getPView().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<PrescriptionAddBean> response, int requestNum, int specialCode) {
                                getPView().delDialog();
                            }
                        }).setHideToast(false).build());
    }
}
