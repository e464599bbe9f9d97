/*
 * Logs in to the IM service with the account's phone number, then uses the returned token and user
 * id, with the device registration id from AccountManager, to bind or unbind push. Both methods
 * chain two asynchronous requests. The bind or unbind request is sent only from the login's
 * onSuccess, and every callback is built with toasts hidden. Binding alone retries. A login that
 * ends in onSpecial calls IMBindJPush again, and the shared static counter limits how many times.
 * Unbinding ignores every result.
 */
package com.garneno.hyb.im.utils;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.IMLoginBean;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录登出IM帮助类
 */
public class IMUtils {
    /**
     * Fetched once when the class is initialized and shared by both methods.
     */
    private static ApiService sIMApiService = HttpUtils.getInstance().getApi();
    /**
     * Counts login attempts in IMBindJPush that ended in onSpecial; shared by all calls and reset
     * to 0 when a bind sequence ends.
     */
    private static int count=0;
    /**
     * 登录获取token和user_id
     * 绑定极光
     */
    public static void IMBindJPush() {
        // The login sends the stored phone number together with fixed values. The token and user
        // id it returns feed the bind request.
        sIMApiService.login(AccountManager.getInstance().getPhoneNum(),"","android","cust").enqueue(new JztNetCallback<IMLoginBean>().setJztNetExecute(new JztNetExecute<IMLoginBean>() {
            @Override
            public void onSuccess(Call<IMLoginBean> call, Response<IMLoginBean> response, int requestCode) throws Exception {
                // A successful login ends the retry sequence, so a later onSpecial starts counting
                // from 1 again.
                count=0;
                IMLoginBean bean = response.body();
                // The body, getData() and the nested user objects are dereferenced without checks,
                // so a missing level raises NullPointerException here.
                String token = bean.getData().getToken();
                String user_id = bean.getData().getTerminal_sub_info().getUser().getUser_id();
                // The first argument is fixed at 1. The bind result is not acted on, because all
                // three handlers below are empty.
                sIMApiService.bindJPush(1,AccountManager.getInstance().getRegistId(),token,user_id).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int requestCode) throws Exception {

                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int requestCode) {

                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int apiCode, int requestCode) {

                    }
                }).setHideToast(true).build());
            }


            @Override
            public void onSpecial(Response<IMLoginBean> response, int apiCode, int requestCode) {
                // Example: the first attempt ends in onSpecial and count becomes 1, so a retry
                // follows. After the 10th retry, count reaches 11 and is reset, which gives at
                // most 11 login attempts per sequence.
                count++;
                if(count<=10)
                    IMBindJPush();
                else
                    count=0;
            }
            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                // A network failure stops retrying and clears the counter.
                count=0;
            }
        }).setHideToast(true).build());

    }

    /**
     * 登录获取token和user_id
     * 解绑定极光接口
     */
    public static void IMUnbindJPush() {
        // Same login as binding, but onFailure and onSpecial do nothing here, so no retry occurs.
        sIMApiService.login(AccountManager.getInstance().getPhoneNum(),"","android","cust").enqueue(new JztNetCallback<IMLoginBean>().setJztNetExecute(new JztNetExecute<IMLoginBean>() {
            @Override
            public void onSuccess(Call<IMLoginBean> call, Response<IMLoginBean> response, int requestCode) throws Exception {
                IMLoginBean bean = response.body();
                String token = bean.getData().getToken();
                String user_id = bean.getData().getTerminal_sub_info().getUser().getUser_id();
                // Unbind takes the registration id, token and user id, without the leading fixed
                // argument used by bind.
                sIMApiService.unbindJPush(AccountManager.getInstance().getRegistId(),token,user_id).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int requestCode) throws Exception {
                    }


                    @Override
                    public void onFailure(Call call, Throwable t, int requestCode) {

                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int apiCode, int requestCode) {

                    }
                }).setHideToast(true).build());
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {

            }
            @Override
            public void onSpecial(Response<IMLoginBean> response, int apiCode, int requestCode) {

            }
        }).setHideToast(true).build());

    }
}
