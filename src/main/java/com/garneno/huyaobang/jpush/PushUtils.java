/*
 * Sends backend requests that tie a push registration id to this device or to a phone, and ignores
 * what comes back. Each public method builds a call on HttpUtils' shared API and enqueues it
 * asynchronously, so the caller returns at once.
 */
package com.garneno.huyaobang.jpush;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds the push registration id to this device, and to the signed-in phone, on the backend.
 */
public class PushUtils {

    public static void bindTask(String registId) {
        HttpUtils.getInstance().getApi().pushBind(registId).enqueue(callback());
    }

    /**
     * Takes the phone first but passes the registration id first to pushBindMobile, so the
     * argument order here differs from the API's.
     */
    public static void bindMobileTask(String mobile, String registId) {
        HttpUtils.getInstance().getApi().pushBindMobile(registId, mobile).enqueue(callback());
    }

    public static void unbindTask(String registId, String mobile) {
        HttpUtils.getInstance().getApi().pushUnbind(registId, mobile).enqueue(callback());
    }

    /**
     * A new callback is built for each request. Toasts are hidden and every handler is empty, so
     * successes, special responses and network failures all pass silently, with no retry.
     */
    private static Callback<EmptyDataModel> callback() {
        return new JztNetCallback<EmptyDataModel>().setHideToast(true).setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
            @Override
            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int flag) {
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int cause, int flag) {
            }

            @Override
            public void onFailure(Call<EmptyDataModel> call, Throwable t, int flag) {
            }
        }).build();
    }
}
