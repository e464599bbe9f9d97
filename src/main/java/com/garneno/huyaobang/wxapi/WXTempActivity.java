/*
 * A full-screen activity that reads a WeChat nickname, avatar URL and unionid from its launching
 * intent and makes one server call. The global HYBApplication.WX_FROM_LOGIN flag decides whether
 * that call logs in with WeChat or binds WeChat to the stored phone number. A non-cancelable
 * DialogPlus covers the wait, and every callback path dismisses it and finishes the activity. In
 * login mode, an unbound unionid is routed to the bind screen with the same three extras. A bound
 * one saves the account and authorization, registers push for its mobile and calls loginSuccess on
 * LoginActivity.instance, while both error callbacks call loginFailed.
 */
package com.garneno.huyaobang.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.jpush.PushUtils;
import com.garneno.huyaobang.ui.login.LoginActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.UserInfo;
import com.garneno.hybbase.bean.WXLoginBean;
import com.garneno.hybbase.constants.ConstantsValue;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class WXTempActivity extends Activity implements ConstantsValue {

    /**
     * The most recently shown dialog; it is null until showDialog runs, which dismiss checks for.
     */
    private DialogPlus dialogPlus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar while the request runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These extra keys match the ones wxLogin forwards to the bind route.
        String name = getIntent().getStringExtra("intent_param_wx_name");
        String imgUrl = getIntent().getStringExtra("intent_param_wx_img_url");
        String unionId = getIntent().getStringExtra("intent_param_wx_unionid");
        // The static flag is shared with WXUtils, and its value at onCreate fixes which request
        // this activity makes.
        if (HYBApplication.WX_FROM_LOGIN) {
            wxLogin(name, imgUrl, unionId);
        } else {
            safeBindWX(name, imgUrl, unionId);
        }
    }

    private void showDialog(String content) {
        // setCancelable(false) means only the network callbacks can close the dialog. Each call
        // builds a new dialog and replaces the stored reference, and the layout must contain
        // tv_content.
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_toast))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .setCancelable(false)
                .create();
        TextView tvContent = (TextView) dialogPlus.getHolderView().findViewById(R.id.tv_content);
        tvContent.setText(content);
        dialogPlus.show();
    }

    private void dismiss() {
        if (null != dialogPlus) {
            dialogPlus.dismiss();
        }
    }

    /**
     * Only the unionid is sent to the server; the nickname and avatar are used only as extras for
     * the bind screen.
     */
    private void wxLogin(final String nickName, final String headimgurl, final String unionid) {
        showDialog("登录中...");
        HttpUtils.getInstance().getApi().wxLogin(unionid)
                .enqueue(new JztNetCallback<WXLoginBean>().setJztNetExecute(new JztNetExecute<WXLoginBean>() {
                    @Override
                    public void onSuccess(Call<WXLoginBean> call, Response<WXLoginBean> response, int code) {
                        // The dialog is closed first in every callback, so it is gone before the
                        // activity finishes.
                        dismiss();
                        WXLoginBean bean = response.body();
                        // Assumes a non-null body and data; isBind false means the unionid has no
                        // account yet.
                        if (!bean.getData().isBind()) {
                            ARouter.getInstance().build("/huyaobang/login/bind")
                                    .withString("intent_param_wx_name", nickName)
                                    .withString("intent_param_wx_unionid", unionid)
                                    .withString("intent_param_wx_img_url", headimgurl).navigation();
                            // Finishing after navigation leaves the bind screen in place of this
                            // activity.
                            finish();
                        } else {
                            // For a bound account, the returned custom record is wrapped in
                            // UserInfo and saved as Gson JSON.
                            UserInfo userInfo = new UserInfo();
                            userInfo.setData(bean.getData().getCustom());
                            Gson gson = new Gson();
//            保存登录信息
                            AccountManager.getInstance().saveAccount(gson.toJson(userInfo));
                            // The authorization is stored separately from the account JSON.
                            AccountManager.getInstance().saveAuthorization(bean.getData().getAuthorization());
                            // Push binding pairs the account's mobile with the registration id
                            // held by AccountManager.
                            PushUtils.bindMobileTask(bean.getData().getCustom().getMobile(), AccountManager.getInstance().getRegistId());
                            // This activity finishes before loginSuccess runs, and
                            // LoginActivity.instance must be non-null at that point.
                            finish();
                            LoginActivity.instance.loginSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        dismiss();
                        finish();
                        LoginActivity.instance.loginFailed();
                    }

                    @Override
                    public void onSpecial(Response<WXLoginBean> response, int code, int flag) {
                        dismiss();
                        finish();
                        LoginActivity.instance.loginFailed();
                    }
                }).build());
    }

    /**
     * Sends the phone number held by AccountManager together with the WeChat profile. The result
     * is not inspected, and all three callbacks simply close the dialog and finish.
     */
    private void safeBindWX(final String nickName, String imgUrl, final String unionId) {
        showDialog("2222");
        HashMap<String, String> map = new HashMap<>();
        map.put("imgUrl", imgUrl);
        map.put("mobile", AccountManager.getInstance().getPhoneNum());
        map.put("nickName", nickName);
        map.put("unionId", unionId);
        HttpUtils.getInstance().getApi().safeBindWX(map)
                .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                        dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        dismiss();
                        finish();
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int code, int flag) {
                        dismiss();
                        finish();
                    }
                }).setHideToast(true).build());
    }
}
