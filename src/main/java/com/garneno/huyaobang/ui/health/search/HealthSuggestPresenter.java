/*
 * Requests suggestions for a keyword from the shared HTTP API. On success it stores the response
 * body in its model and asks the view to build an adapter from it. Failures and special responses
 * are ignored and toasts are suppressed, so the view simply keeps whatever it showed before.
 */
package com.garneno.huyaobang.ui.health.search;

import com.garneno.hybbase.bean.HealthSuggestBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class HealthSuggestPresenter extends HealthSuggestContract.Presenter {

    HealthSuggestPresenter(HealthSuggestContract.View view) {
        super(view);
        // The model is attached at construction, so getPModelImpl already returns it when the
        // first callback arrives.
        setModelImpl(new HealthSuggestModelImpl());
    }

    @Override
    public HealthSuggestModelImpl getPModelImpl() {
        // Narrows the base type; the cast holds because the constructor installs a
        // HealthSuggestModelImpl.
        return (HealthSuggestModelImpl)super.getPModelImpl();
    }

    @Override
    public void startToLoad(String keyWords) {
        HttpUtils.getInstance().getApi().getHealthSearchSuggest("1",keyWords,"20").enqueue(new JztNetCallback<HealthSuggestBean>()
                .setJztNetExecute(new JztNetExecute<HealthSuggestBean>() {
                    @Override
                    public void onSuccess(Call<HealthSuggestBean> call, Response<HealthSuggestBean> response, int token) throws Exception {
                        getPModelImpl().setModel(response.body());
                        getPView().initAdapter(getPModelImpl());
                    }

                    @Override
                    public void onFailure(Call<HealthSuggestBean> call, Throwable t, int token) {

                    }

                    @Override
                    public void onSpecial(Response<HealthSuggestBean> response, int token, int errorCode) {

                    }
                }).setHideToast(true).build()
        );
    }

}
