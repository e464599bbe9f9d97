/*
 * Static helpers that run the WeChat OAuth chain and feed its result to the app server. auth sends
 * a SendAuth request to the WeChat app. getAccessToken exchanges the returned code and, on a
 * complete response, calls getUserInfo with the openid and access token. getUserInfo then branches
 * on HYBApplication.WX_FROM_LOGIN. Login mode calls wxLogin by unionid; otherwise hasBind checks
 * the binding and either asks SafeCenterActivity to confirm or calls safeBindWX directly. Results
 * reach the screens through the static LoginActivity.instance and
 * SafeCenterActivity.getInstance(), and the class keeps no state of its own.
 */
package com.garneno.huyaobang.wxapi;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.jpush.PushUtils;
import com.garneno.huyaobang.ui.login.LoginActivity;
import com.garneno.huyaobang.ui.person.safecenter.SafeCenterActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.HasMobileBindBean;
import com.garneno.hybbase.bean.UserInfo;
import com.garneno.hybbase.bean.WXLoginBean;
import com.garneno.hybbase.bean.WXTokenVo;
import com.garneno.hybbase.bean.WXUserInfo;
import com.garneno.hybbase.constants.ConstantsValue;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class WXUtils implements ConstantsValue {

    /**
     * Returns false after a toast when WeChat is not installed, so the caller can stop. Otherwise
     * it registers the app id and sends the request, and the answer arrives asynchronously.
     */
    public static boolean auth(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("请先下载微信应用程序");
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, which getUserInfo needs for the nickname and
        // avatar.
        req.scope = "snsapi_userinfo";
        // In OAuth, WeChat echoes state back with the response.
        req.state = "huyaobang";
        wxapi.sendReq(req);
        return true;
    }

    /**
     * Exchanges the authorization code for a token with grant type authorization_code. Transport
     * failures and special responses call authFailed, but a body missing the token or openid ends
     * the chain with no further call.
     */
    public static void getAccessToken(String code) {
        //    获取微信accesstoken接口
        HttpUtils.getInstance().getApi().getWxToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
                .enqueue(new JztNetCallback<WXTokenVo>().setJztNetExecute(new JztNetExecute<WXTokenVo>() {
                    @Override
                    public void onSuccess(Call<WXTokenVo> call, Response<WXTokenVo> response, int code) {
                        WXTokenVo bean = response.body();
                        if (bean != null && bean.getAccess_token() != null && bean.getOpenid() != null) {
                            //        根据微信accesstoken获取微信用户信息
                            getUserInfo(bean.getOpenid(), bean.getAccess_token());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        authFailed();
                    }

                    @Override
                    public void onSpecial(Response<WXTokenVo> response, int code, int flag) {
                        authFailed();
                    }
                }).build());
    }

    public static void updateAccessToken(String refreshToken) {
        HttpUtils.getInstance().getApi().refreshToken("YOUR_WX_APP_ID", refreshToken, "refresh_token")
                .enqueue(new JztNetCallback<String>().setJztNetExecute(new JztNetExecute<String>() {
                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {

                    }

                    @Override
                    public void onSpecial(Response<String> response, int code, int flag) {

                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, int code) {

                    }
                }).build());
    }

    /**
     * Both error callbacks call authFailed. The avatar URL may be null and is passed along
     * unchanged.
     */
    public static void getUserInfo(String openId, String accessToken) {
        HttpUtils.getInstance().getApi().getWxUserInfo(openId, accessToken)
                .enqueue(new JztNetCallback<WXUserInfo>().setJztNetExecute(new JztNetExecute<WXUserInfo>() {
                    @Override
                    public void onSuccess(Call<WXUserInfo> call, Response<WXUserInfo> response, int code) {
                        WXUserInfo bean = response.body();
                        // The unionid and nickname are both required; without either, a toast is
                        // shown and nothing else runs.
                        if (bean != null && bean.getUnionid() != null && bean.getNickname() != null) {
                            //        获取wx用户信息成功
                            String nickName = bean.getNickname();
                            String headimgurl = bean.getHeadimgurl();
                            String unionid = bean.getUnionid();

                            // The same global flag as in WXTempActivity picks login or binding to
                            // the phone number held by AccountManager.
                            if (HYBApplication.WX_FROM_LOGIN) {
                                wxLogin(nickName, headimgurl, unionid);
                            } else {
                                hasBind(AccountManager.getInstance().getPhoneNum(), unionid, nickName, headimgurl);
                            }

                        } else {
                            ToastUtils.showShort("获取微信用户信息失败");
                        }

                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        authFailed();
                    }

                    @Override
                    public void onSpecial(Response<WXUserInfo> response, int code, int flag) {
                        authFailed();
                    }
                }).build());
    }

    private static void authFailed() {
        // When in login mode but LoginActivity is gone, control falls through to the else branch.
        // That branch closes any SafeCenter dialog and shows a toast instead.
        if (HYBApplication.WX_FROM_LOGIN && LoginActivity.instance != null) {
            LoginActivity.instance.loginFailed();
        } else {
            if (SafeCenterActivity.getInstance() != null) {
                SafeCenterActivity.getInstance().delDialog();
            }
            ToastUtils.showShort("获取微信用户信息失败");
        }
    }

    /**
     * Like WXTempActivity.wxLogin, but with no dialog or finish. On success, loginSuccess runs
     * before push binding. Every path except the unbound route needs a non-null
     * LoginActivity.instance.
     */
    public static void wxLogin(final String nickName, final String headimgurl, final String unionid) {
        HttpUtils.getInstance().getApi().wxLogin(unionid)
                .enqueue(new JztNetCallback<WXLoginBean>().setJztNetExecute(new JztNetExecute<WXLoginBean>() {
                    @Override
                    public void onSuccess(Call<WXLoginBean> call, Response<WXLoginBean> response, int code) {
                        WXLoginBean bean = response.body();
                        // Assumes a non-null body and data. Unbound unionids go to the bind screen
                        // with all three profile values as extras.
                        if (!bean.getData().isBind()) {
                            ARouter.getInstance().build("/huyaobang/login/bind")
                                    .withString("intent_param_wx_name", nickName)
                                    .withString("intent_param_wx_unionid", unionid)
                                    .withString("intent_param_wx_img_url", headimgurl).navigation();
                        } else {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setData(bean.getData().getCustom());
                            Gson gson = new Gson();
//            保存登录信息
                            AccountManager.getInstance().saveAccount(gson.toJson(userInfo));
                            AccountManager.getInstance().saveAuthorization(bean.getData().getAuthorization());
                            LoginActivity.instance.loginSuccess();
                            PushUtils.bindMobileTask(bean.getData().getCustom().getMobile(), AccountManager.getInstance().getRegistId());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        LoginActivity.instance.loginFailed();
                    }

                    @Override
                    public void onSpecial(Response<WXLoginBean> response, int code, int flag) {
                        LoginActivity.instance.loginFailed();
                    }
                }).build());
    }

    /**
     * Asks the server about this phone and unionid pair. Failure callbacks are empty, and
     * setHideToast(true) is set on this call.
     */
    public static void hasBind(String phone, final String unionid, final String nickName, final String headimgurl) {
        HttpUtils.getInstance().getApi().hasMobileBindWx(phone, unionid)
                .enqueue(new JztNetCallback<HasMobileBindBean>().setJztNetExecute(new JztNetExecute<HasMobileBindBean>() {
                    @Override
                    public void onSuccess(Call<HasMobileBindBean> call, Response<HasMobileBindBean> response, int code) {
                        HasMobileBindBean bean = response.body();
                        // Only a non-null body reporting isBind with a live SafeCenterActivity
                        // goes to showBind. A null body, isBind false or a missing
                        // SafeCenterActivity all fall through to safeBindWX.
                        if (bean != null && bean.getData().isBind() && SafeCenterActivity.getInstance() != null) {
                            SafeCenterActivity.getInstance().showBind(nickName, headimgurl, unionid);
                        } else {
                            //    强制绑定微信
                            safeBindWX(nickName, headimgurl, unionid);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {

                    }

                    @Override
                    public void onSpecial(Response<HasMobileBindBean> response, int code, int flag) {

                    }
                }).setHideToast(true).build());
    }

    /**
     * Takes the mobile from AccountManager rather than a parameter. Only success has an effect: it
     * marks WeChat as bound in SafeCenterActivity when that screen exists.
     */
    public static void safeBindWX(final String nickName, String imgUrl, final String unionId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("imgUrl", imgUrl);
        map.put("mobile", AccountManager.getInstance().getPhoneNum());
        map.put("nickName", nickName);
        map.put("unionId", unionId);
        HttpUtils.getInstance().getApi().safeBindWX(map)
                .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) {
                        if (SafeCenterActivity.getInstance() != null) {
                            SafeCenterActivity.getInstance().setWeChatStatus(true);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {

                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int code, int flag) {

                    }
                }).setHideToast(true).build());
    }
}
