/*
 * Carries out the two actions the settings screen delegates. The first is a local logout that
 * unbinds IM and push and clears stored account data. The second is a version check that asks the
 * server for the latest version and shows an update dialog or a toast, with the view's loading and
 * finishLoad calls around the request on every callback path.
 */
package com.garneno.huyaobang.ui.person.setting;

import com.garneno.huyaobang.jpush.PushUtils;
import com.garneno.huyaobang.version.VersionUtils;
import com.garneno.hyb.im.utils.IMUtils;
import com.garneno.hybbase.bean.VersionModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SettingPresenter extends SettingContract.Presenter {

    public SettingPresenter(SettingContract.View view) {
        super(view);
        setModelImpl(new SettingModelImpl());
    }

    /**
     * Unbinds IM and push before clearUser, so the registration id and phone number passed to
     * unbindTask are read while the account is still stored. It then removes the saved
     * patient_info entry and the take info.
     */
    @Override
    public void toLogout() {
        //消息解绑
        IMUtils.IMUnbindJPush();
        //推送解绑
        PushUtils.unbindTask(AccountManager.getInstance().getRegistId(), AccountManager.getInstance().getPhoneNum());
        //清空账户信息
        AccountManager.getInstance().clearUser();
        MLSPUtil.remove("patient_info");
        AccountManager.getInstance().clearTakeInfo();
        // An empty map replaces the public request parameters, so later requests carry none of the
        // values set before.
        HttpUtils.getInstance().setHttpPublicParamsValue(new HashMap<>());
    }

    @Override
    public void getNewVersion() {
        getPView().loading();
        HttpUtils.getInstance().getApi().getNewVersion("2")
                .enqueue(new JztNetCallback<VersionModel>()
                        .setJztNetExecute(new JztNetExecute<VersionModel>() {
                            @Override
                            public void onSuccess(Call<VersionModel> call, Response<VersionModel> response, int optionTag) {
                                getPView().finishLoad();
                                VersionModel model = response.body();
                                // needUpdate decides whether an update is offered. When it is,
                                // isUpdate equal to 1 shows the must-update dialog and any other
                                // value the find-update dialog, both built from the response data
                                // and the view's Context.
                                if (VersionUtils.needUpdate(model)) {
                                    if ("1".equals(model.getData().getIsUpdate())) {
                                        VersionUtils.showMustUpdateDialog(response.body().getData(), getPView().getViewSelf());
                                    } else {
                                        VersionUtils.showFindUpdateDialog(response.body().getData(), getPView().getViewSelf());
                                    }
                                } else {
                                    ToastUtils.showLong("此版本已经是最新版本");
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable throwable, int optionTag) {
                                getPView().finishLoad();
                            }

                            @Override
                            public void onSpecial(Response<VersionModel> response, int optionTag, int errorCode) {
                                getPView().finishLoad();
                            }
                        })
                        .build());
    }
}
