/*
 * Receiver of a request's outcome, each call tagged with the caller's flag: onSuccess for a normal
 * reply, onSpecial for data errors with a cause code, and onFailure for transport failures.
 */
package com.garneno.hybbase.http;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 网络请求正确后的统一反馈接口，该接口针对单个statusCode定制代码
 */
public interface JztNetExecute<T> {

    //返回数据错误
    int CAUSE_BY_DATAERROR = 0;
    int CAUSE_BY_SERVICE_MOVE = 1;

    /**
     * 请求成功
     */
    void onSuccess(Call<T> call, Response<T> response, int flag) throws Exception;

    /**
     * 特殊情况（如数据错误）的回调
     */
    void onSpecial(Response<T> response, int causeEnum, int flag);

    /**
     * 请求失败
     */
    void onFailure(Call<T> call, Throwable t, int flag);
}
