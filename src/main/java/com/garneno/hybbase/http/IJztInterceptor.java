/*
 * Contract JztNetCallback uses to route Retrofit results: setCallback gives it the JztNetExecute
 * target first, then each response or failure becomes calls on that target.
 */
package com.garneno.hybbase.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface IJztInterceptor<T> {
         /**
         * 设置回调和Tag
         */
        void setCallback(JztNetExecute<T> cb, String tag);

        /**
         * 请求成功回调方法
         */
        void executeResponse(Callback<T> cb, Call<T> call, Response<T> response, int flag, boolean hideToast);

        /**
         * 请求失败回调方法
         */
        void executeFailure(Call<T> call, Throwable t, int flag, boolean hideToast);
}
