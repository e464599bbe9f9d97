/*
 * Loads the doctor list, the filter options and the consultation price through the shared Retrofit
 * API, each with enqueue, and passes each result to the view from its callback. A non-empty doctor
 * list starts a price request after setData, so setPrice always follows a list that has data.
 * Every callback is built with setHideToast(true). The filter and price requests leave the view
 * unchanged on failure or on a special response.
 */
package com.garneno.huyaobang.ui.doctor;

import com.garneno.hybbase.bean.DoctorFilterBean;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.bean.MedicalPriceBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DoctorListPresenter extends DoctorListContract.Presenter {
    public DoctorListPresenter(DoctorListContract.View patientView) {
        super(patientView);
    }

    @Override
    public DoctorListContract.View getPView() {
        return super.getPView();
    }

    @Override
    void getDoctorList(HashMap<String, String> params) {
        // platformStr is put first, so a caller's params that also carry platformStr replace it
        // through putAll.
        final HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("platformStr", "hyb");
        mapParam.putAll(params);
        Call<DoctorListBean> call = HttpUtils.getInstance().getApi().getDcList(mapParam);
        call.enqueue(new JztNetCallback<DoctorListBean>().setJztNetExecute(new JztNetExecute<DoctorListBean>() {
            @Override
            public void onSuccess(Call<DoctorListBean> call, Response<DoctorListBean> response, int requestCode) throws Exception {
                // A non-empty list reports data with tag 1, hands the whole body to the view, then
                // chains the price request. An empty list reports no data with tag 1.
                if (response.body().getData().getDoctorList().size() > 0) {
                    getPView().hasData(true, 1);
                    getPView().setData(response.body());
                    getMedicalPrice();
                } else {
                    getPView().hasData(false, 1);
                }

            }

            @Override
            public void onFailure(Call<DoctorListBean> call, Throwable t, int requestCode) {
                // Tag 2 lets the view tell a failed request apart from an empty result.
                getPView().hasData(false, 2);
            }

            @Override
            public void onSpecial(Response<DoctorListBean> response, int code, int requestCode) {
                // A special response is reported like an empty list, tag 1, whatever its code.
                getPView().hasData(false, 1);
            }
        }).setHideToast(true).build());
    }

    @Override
    void getFilter() {
        Call<DoctorFilterBean> call = HttpUtils.getInstance().getApi().getDcFilter();
        call.enqueue(new JztNetCallback<DoctorFilterBean>().setJztNetExecute(new JztNetExecute<DoctorFilterBean>() {
            @Override
            public void onSuccess(Call<DoctorFilterBean> call, Response<DoctorFilterBean> response, int requestCode) throws Exception {
                // The whole response body goes to the view unchanged.
                getPView().setFilter(response.body());
            }

            @Override
            public void onFailure(Call<DoctorFilterBean> call, Throwable t, int requestCode) {

            }

            @Override
            public void onSpecial(Response<DoctorFilterBean> response, int code, int requestCode) {

            }
        }).setHideToast(true).build());
    }

    @Override
    void getMedicalPrice() {
        Call<MedicalPriceBean> call = HttpUtils.getInstance().getApi().getMedicalPrice();
        call.enqueue(new JztNetCallback<MedicalPriceBean>().setJztNetExecute(new JztNetExecute<MedicalPriceBean>() {
            @Override
            public void onSuccess(Call<MedicalPriceBean> call, Response<MedicalPriceBean> response, int requestCode) throws Exception {
                // Only the price string from the nested data object reaches the view.
                getPView().setPrice(response.body().getData().getPrice());
            }

            @Override
            public void onFailure(Call<MedicalPriceBean> call, Throwable t, int requestCode) {

            }

            @Override
            public void onSpecial(Response<MedicalPriceBean> response, int code, int requestCode) {

            }
        }).setHideToast(true).build());
    }
}
