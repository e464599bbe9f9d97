/*
 * Fetches the information categories for the HealthInformationContract view. In each callback the
 * presenter first dismisses the view's dialog, then reports whether data is available. Success
 * reports true with code 0 and hands the data part of the body to setClassificationList. A network
 * failure reports false with code 2, and a special response reports false with code 3.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import com.garneno.hybbase.bean.InfoCategoryBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class HealthInformationPresenter extends HealthInformationContract.Presenter {

    private static final int CLASSIFICATION_RESULT = 1;

    public HealthInformationPresenter(HealthInformationContract.View view) {
        super(view);
    }

    @Override
    public void getClassificationList() {
        // The retry reloads the categories into the view.
        HttpUtils.getInstance().getApi().getInfoCategory().enqueue(new JztNetCallback<InfoCategoryBean>()
                .setJztNetExecute(new JztNetExecute<InfoCategoryBean>() {
                    @Override
                    public void onSuccess(Call<InfoCategoryBean> call, Response<InfoCategoryBean> response, int code) throws Exception {
                        getPView().delDialog();
                        // hasData is told there is data before the list itself is set.
                        getPView().hasData(true, 0);
                        getPView().setClassificationList(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<InfoCategoryBean> call, Throwable t, int code) {
                        getPView().delDialog();
                        getPView().hasData(false, 2);
                    }

                    @Override
                    public void onSpecial(Response<InfoCategoryBean> response, int code, int specialCode) {
                        getPView().delDialog();
                        getPView().hasData(false, 3);
                    }
                }).build());
    }
}
