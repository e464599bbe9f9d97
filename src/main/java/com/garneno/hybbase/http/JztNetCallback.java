/*
 * Builder for a Retrofit Callback: setters return this for chaining, and build() returns a
 * callback that passes each response or failure, with the flag and hideToast, to an
 * IJztInterceptor. The callback reads these fields when it fires, not when it's built, so later
 * setFlag or setHideToast calls still apply. Without setInterceptor, a default JztHttpInterceptor
 * is created on the first result and reused after that.
 */
package com.garneno.hybbase.http;

import android.support.annotation.NonNull;

import com.garneno.hybbase.constants.ConstantsValue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调的构建类，用于统一处理请求结果。
 */
public class JztNetCallback<T> implements ConstantsValue{

	/**
	 * 默认的状态码
	 */
	private final int DEFAULT_STATUS_CODE = -1;

	/**
	 * 默认的flag，可比较但没比较，仅用于区分应用场景
	 */
	private final int DEFAULT_FLAG = -1;

	/**
	 * 是否静默
	 */
	private boolean hideToast;

	/**
	 * 返回码
	 */
	private boolean success;

	/**
	 * 请求结果的处理对象
	 */
	private JztNetExecute<T> mJztNetExecute;

	/**
	 * 设置请求唯一标识(关键字)
	 */
	private String tag;
	/**
	 * 构建出的请求回调
	 */
	private Callback<T> callback;

	/**
	 * 回调的标志，确保那个跟用户对应
	 */
	private int mFlag = DEFAULT_FLAG;

	/**
	 * 是否设置了新的拦截器
	 */
	private boolean hasInterceptor;

	public JztNetCallback() {
	}

	@NonNull
	public JztNetCallback<T> setHideToast(boolean hideToast) {
		this.hideToast = hideToast;
		return this;
	}

	@NonNull
	public JztNetCallback setStatusCode(boolean success) {
		this.success = success;
		return this;
	}

	@NonNull
	public JztNetCallback<T> setTag(String tag) {
		this.tag = tag;
		return this;
	}

	@NonNull
	public JztNetCallback<T> setJztNetExecute(JztNetExecute<T> jztNetExecute) {
		this.mJztNetExecute = jztNetExecute;
		return this;
	}

	@NonNull
	public JztNetCallback setFlag(int flag) {
		this.mFlag = flag;
		return this;
	}

	public JztNetCallback<T> setInterceptor(IJztInterceptor<T> interceptor) {
		this.jInterceptor = interceptor;
		hasInterceptor = true;
		return this;
	}

	private IJztInterceptor<T> jInterceptor;

	public Callback<T> build() {
		callback = new Callback<T>() {
			@Override
			public void onResponse(Call<T> call, Response<T> response) {
				initInterceptor();
				jInterceptor.executeResponse(callback, call, response, mFlag, hideToast);
			}

			@Override
			public void onFailure(Call<T> call, Throwable t) {
				System.out.println(t.getMessage());
				initInterceptor();
				jInterceptor.executeFailure(call, t, mFlag, hideToast);
			}

			// The JztNetExecute reaches the interceptor only once: when the default is created, or
			// on the first result after setInterceptor, which then clears hasInterceptor. A later
			// setJztNetExecute takes effect only if setInterceptor is called again.
			private void initInterceptor(){
				if (null == jInterceptor) {
					jInterceptor = new JztHttpInterceptor<T>();
					jInterceptor.setCallback(mJztNetExecute, tag);
				} else if (hasInterceptor) {
					jInterceptor.setCallback(mJztNetExecute, tag);
					hasInterceptor = !hasInterceptor;
				}
			}
		};
		return callback;
	}
}
