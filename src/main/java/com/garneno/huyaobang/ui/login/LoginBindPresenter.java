/*
 * Drives the step that binds a mobile number to an account for a LoginBindContract view.
 * isNeedToGetImageCode asks the server whether an image code is needed. It then either opens the
 * image-code dialog or calls getVerify at once with an empty image code. wxLoginBind sends the
 * caller's map and, on success, stores the account and token, finishes the screen and binds push
 * to the returned mobile number. Every request is enqueued asynchronously, and each reply is
 * turned into calls on the presenter's view.
 */
package com.garneno.huyaobang.ui.login;

import com.google.gson.Gson;
import com.garneno.huyaobang.jpush.PushUtils;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.NeedIVCodeBean;
import com.garneno.hybbase.bean.UserInfo;
import com.garneno.hybbase.bean.WXBindBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class LoginBindPresenter extends LoginBindContract.Presenter {
    LoginBindPresenter(LoginBindContract.View pView) {
        super(pView);
    }

    @Override
    public void getVerify(String s, String phone) {
        // The third argument is fixed at "1" and s is passed through as given.
        // isNeedToGetImageCode passes an empty string here when no image code is required.
        HttpUtils.getInstance().getApi().getVerCode(phone, s, "1").enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int errorCode, int statusCode) {
                        getPView().loginFailed();
                    }

                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int statusCode) throws Exception {
                        // Only a success reply updates the send button through setBtnStatus; both
                        // error branches report loginFailed instead.
                        getPView().setBtnStatus();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        getPView().loginFailed();
                    }
                }).build());
    }

    @Override
    public void isNeedToGetImageCode(String phone) {
        HttpUtils.getInstance().getApi().needToIVerCode(phone).enqueue(new JztNetCallback<NeedIVCodeBean>()
                .setJztNetExecute(new JztNetExecute<NeedIVCodeBean>() {
                    @Override
                    public void onSpecial(Response<NeedIVCodeBean> response, int errorCode, int statusCode) {
                        // btnImageRequestResults is called in all three branches, so the view is
                        // told the check ended whatever its outcome.
                        getPView().btnImageRequestResults();
                        getPView().loginFailed();
                        ToastUtils.showShort("服务器数据异常");
                    }

                    @Override
                    public void onSuccess(Call<NeedIVCodeBean> call, Response<NeedIVCodeBean> response, int statusCode) {
                        getPView().btnImageRequestResults();
                        // The server's isShowDialog flag picks the path: true shows the image-code
                        // dialog with a URL built from the phone, false requests the SMS code at
                        // once with an empty image code.
                        if (response.body().getData().isShowDialog()) {
                            String imgUrl = "https://admin.pharmacy.example/api/user/getVerifyImg?mobile=" + phone;
                            getPView().showVCodeDialog(imgUrl);
                        } else {
                            getVerify("", phone);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        getPView().btnImageRequestResults();
                        getPView().loginFailed();
                        ToastUtils.showShort("联网失败");
                    }
                }).setHideToast(true).build());
    }

    @Override
    public void wxLoginBind(HashMap<String, String> map) {
        // The map is sent as is, with whatever keys the caller put in.
        HttpUtils.getInstance().getApi().wxBindMobile(map).enqueue(new JztNetCallback<WXBindBean>().setJztNetExecute(new JztNetExecute<WXBindBean>() {
            @Override
            public void onSpecial(Response<WXBindBean> response, int errorCode, int statusCode) {
                getPView().loginFailed();
            }

            @Override
            public void onSuccess(Call<WXBindBean> call, Response<WXBindBean> response, int statusCode) {
                WXBindBean wxBindBean = response.body();
                UserInfo user = new UserInfo();
                // The account is saved as a UserInfo wrapping the returned custom object,
                // serialized to JSON with Gson, and the authorization value is saved beside it.
                user.setData(wxBindBean.getData().getCustom());
                AccountManager.getInstance().saveAccount(new Gson().toJson(user));
                AccountManager.getInstance().saveAuthorization(wxBindBean.getData().getAuthorization());

                // The view finishes and the login screen hears of success before the push
                // registration ID is bound to the mobile number taken from the reply.
                getPView().toFinish();
                LoginActivity.instance.loginSuccess();
                PushUtils.bindMobileTask(wxBindBean.getData().getCustom().getMobile(), AccountManager.getInstance().getRegistId());
            }

            @Override
            public void onFailure(Call call, Throwable t, int code) {
                getPView().loginFailed();
            }
        }).build());
    }
}
