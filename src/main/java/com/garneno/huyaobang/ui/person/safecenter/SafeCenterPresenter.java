/*
 * Loads the account's safety details from the server and hands them to the safety-center view. A
 * successful reply fills the name, the phone as masked and raw text, and the WeChat bind flag, in
 * that order. Failures and special responses leave the view showing the values it already read
 * from the local account.
 */
package com.garneno.huyaobang.ui.person.safecenter;

import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.bean.SafeUserInfoBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class SafeCenterPresenter extends SafeCenterContract.Presenter {

  public SafeCenterPresenter(SafeCenterContract.View mView) {
    super(mView);
  }

  @Override
  public void getUserInfo() {
    HttpUtils.getInstance().getApi()
        .getSafeUserInfo()
        .enqueue(new JztNetCallback<SafeUserInfoBean>()
            .setJztNetExecute(new JztNetExecute<SafeUserInfoBean>() {
              @Override
              public void onSuccess(Call<SafeUserInfoBean> call,
                  Response<SafeUserInfoBean> response, int what) {
                SafeUserInfoBean bean = response.body();
                String phoneTemp = bean.getData().getMobile();
                getPView().setName(bean.getData().getName());
                // The same masking settings as the activity's local fill are used, so the server
                // value replaces the local one in the same format.
                getPView().setPhone(
                    StringFormatUtils
                        .getHideContent(phoneTemp, "****", 3, 11),
                    phoneTemp);
                getPView().setWeChatStatus(bean.getData().isBindWechat());
              }

              @Override
              public void onFailure(Call call, Throwable t, int what) {
              }

              @Override
              public void onSpecial(Response<SafeUserInfoBean> response, int what, int code) {
              }
            }).setHideToast(true).build());
  }
}
