/*
 * Handles phone-and-code login for a LoginContract view. isNeedToGetImageCode and getVerify obtain
 * the SMS code, and quickLogin submits phone and code. On success, quickLogin stores the account
 * and token, binds push registration, tells the view and then starts syncIM. After an onSpecial
 * reply, syncIM retries up to a limit kept in the count field. It reads the phone from the field
 * that quickLogin sets, so quickLogin must run before it.
 */
package com.garneno.huyaobang.ui.login;

import com.google.gson.Gson;
import com.garneno.huyaobang.jpush.PushUtils;
import com.garneno.hyb.im.utils.IMUtils;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.LoginBean;
import com.garneno.hybbase.bean.NeedIVCodeBean;
import com.garneno.hybbase.bean.UserInfo;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPresenter extends LoginContract.Presenter {
    /**
     * Counts syncIM retries. Nothing resets it, so the limit applies across all logins made with
     * this presenter instance.
     */
    private int count = 0;
    /**
     * Set by quickLogin and read only by the syncIM retry path.
     */
    private String phone;

    LoginPresenter(LoginContract.View pView) {
        super(pView);
    }

    @Override
    public void getVerify(String s, String phone) {
        HttpUtils.getInstance().getApi().getVerCode(phone, s, "1").enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int errorCode, int statusCode) {
                        getPView().loginFailed();
                    }

                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int statusCode) {
                        getPView().setBtnStatus();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        getPView().loginFailed();
                    }
                }).build());
    }


    @Override
    public void quickLogin(String phone, String code) {
        this.phone = phone;
        // A null code becomes an empty string before the request is built.
        if (code == null) {
            code = "";
        }
        HttpUtils.getInstance().getApi().login(phone, code).enqueue(new JztNetCallback<LoginBean>()
                .setJztNetExecute(new JztNetExecute<LoginBean>() {
                    @Override
                    public void onSuccess(Call<LoginBean> call, Response<LoginBean> response, int statusCode) {
                        UserInfo user = new UserInfo();
                        user.setData(response.body().getData().getCustom());
                        AccountManager.getInstance().saveAccount(new Gson().toJson(user));
                        AccountManager.getInstance().saveAuthorization(response.body().getData().getAuthorization());

                        // Push binding uses the phone argument while the stored account comes from
                        // the reply body; syncIM starts only after the view hears of success.
                        PushUtils.bindMobileTask(phone, AccountManager.getInstance().getRegistId());
                        getPView().loginSuccess();
                        syncIM(phone);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        getPView().loginFailed();
                    }

                    @Override
                    public void onSpecial(Response<LoginBean> response, int errorCode, int statusCode) {
                        getPView().loginFailed();
                    }
                }).build());
    }

    /**
     * 同步IM
     *
     * @param phone
     */
    private void syncIM(String phone) {
        HttpUtils.getInstance().getApi().authSyncIM(phone).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {

            @Override
            public void onFailure(Call call, Throwable t, int code) {
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int errorCode, int statusCode) {
                // Because of the pre-increment, the first onSpecial makes count 1 and retries, and
                // the one that makes count 10 stops. At most nine retries follow the first call.
                // onFailure is empty, so a network failure ends the sync without a retry.
                if (++count < 10) {
                    syncIM(LoginPresenter.this.phone);
                }
            }

            @Override
            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int statusCode) throws Exception {
                // IM is bound to push only after the sync request succeeds.
                IMUtils.IMBindJPush();
            }
        }).setHideToast(true).build());
    }

    @Override
    public void isNeedToGetImageCode(String phone) {
        HttpUtils.getInstance().getApi().needToIVerCode(phone).enqueue(new JztNetCallback<NeedIVCodeBean>()
                .setJztNetExecute(new JztNetExecute<NeedIVCodeBean>() {
                    @Override
                    public void onSpecial(Response<NeedIVCodeBean> response, int errorCode, int statusCode) {
                        getPView().btnImageRequestResults();
                        getPView().loginFailed();
                        ToastUtils.showShort("服务器数据异常");
                    }

                    @Override
                    public void onSuccess(Call<NeedIVCodeBean> call, Response<NeedIVCodeBean> response, int statusCode) {
                        getPView().btnImageRequestResults();
                        // true opens the image-code dialog with a URL built from the phone; false
                        // requests the SMS code straight away with an empty image code.
                        if (response.body().getData().isShowDialog()) {
                            String imgUrl = "https://admin.pharmacy.example/api/user/getVerifyImg?mobile=" + phone;
                            getPView().showVCodeDialog(imgUrl);
                        } else {
                            getVerify("", phone);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        // All three branches call btnImageRequestResults; both error branches also
                        // report loginFailed and show a short toast, and setHideToast(true) is set
                        // on this callback.
                        getPView().btnImageRequestResults();
                        getPView().loginFailed();
                        ToastUtils.showShort("联网失败");
                    }
                }).setHideToast(true).build());
    }
}
