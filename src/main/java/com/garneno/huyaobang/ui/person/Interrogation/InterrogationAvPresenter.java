/*
 * Loads the video consultation list for the fragment. Each call sends one request for page 1 with
 * page size 500 through the shared HTTP API. The result is mapped onto the view callbacks. hasData
 * always runs first, so visibility and the dialog are settled before the rows are set or appended.
 * The boolean passed to getList only picks between setData and addData.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import com.garneno.hybbase.bean.InterrogationListBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class InterrogationAvPresenter extends InterrogationAvContact.Presenter {
    public InterrogationAvPresenter(InterrogationAvContact.View pView) {
        super(pView);
    }

    @Override
    public InterrogationAvContact.View getPView() {
        return super.getPView();
    }

    @Override
    void getList(boolean b) {
        // The paging values are fixed, so repeated calls fetch the same first 500 records.
        HashMap<String,String> map = new HashMap<>();
        map.put("pageNo","1");
        map.put("pageSize","500");
        HttpUtils.getInstance().getApi().interrogationList(map).enqueue(new JztNetCallback<InterrogationListBean>().setJztNetExecute(new JztNetExecute<InterrogationListBean>() {
            @Override
            public void onSuccess(Call<InterrogationListBean> call, Response<InterrogationListBean> response, int i) throws Exception {
                // Assumes a non-null body and data list. A list of size 0 reports "no data" with
                // code 1.
                if (response.body().getData().size()>0){
                    getPView().hasData(true,1);
                    // b is captured from getList, so true replaces the rows and false appends
                    // them.
                    if (b){
                        getPView().setData(response.body());
                    }else {
                        getPView().addData(response.body());
                    }
                }else getPView().hasData(false,1);
            }

            @Override
            public void onFailure(Call<InterrogationListBean> call, Throwable throwable, int i) {
                // Code 2 makes the fragment show a retry button.
                getPView().hasData(false,2);
            }

            @Override
            public void onSpecial(Response<InterrogationListBean> response, int i, int i1) {
                // A special response is treated like an empty list.
                getPView().hasData(false,1);
            }
        }).setHideToast(true).build());


    }
}
