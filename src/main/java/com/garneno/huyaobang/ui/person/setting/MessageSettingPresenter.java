/*
 * Drives the message-setting screen by calling the server API and passing the results to the view.
 * getMessageSetting shows a dialog, stores the response in MessageSettingModelImpl and sets both
 * switches from it. updateSetting posts the view's param map and, if the request fails, asks the
 * view to revert the switch the user just changed. Each callback path closes the dialog first.
 */
package com.garneno.huyaobang.ui.person.setting;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.MessageSettingBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MessageSettingPresenter extends MessageSettingContract.Presenter {

    public MessageSettingPresenter(MessageSettingContract.View view) {
        super(view);
        setModelImpl(new MessageSettingModelImpl());
    }

    @Override
    public MessageSettingActivity getPView() {
        // The cast assumes the view passed to the constructor is a MessageSettingActivity; any
        // other View implementation makes this throw ClassCastException.
        return (MessageSettingActivity) super.getPView();
    }

    @Override
    public MessageSettingModelImpl getPModelImpl() {
        return (MessageSettingModelImpl) super.getPModelImpl();
    }

    @Override
    void getMessageSetting(String mobile, String userType) {
        getPView().showDialog();
        HttpUtils.getInstance().getApi().getMessageSetting(mobile, userType)
                .enqueue(new JztNetCallback<MessageSettingBean>().setJztNetExecute(new JztNetExecute<MessageSettingBean>() {
                    @Override
                    public void onSuccess(Call<MessageSettingBean> call, Response<MessageSettingBean> response, int optionTag) throws Exception {
                        getPView().delDialog();
                        // A null body is stored as it is, and the model then reports both switches
                        // as off.
                        getPModelImpl().setModel(response.body());
                        getPView().setOrderSwitch(getPModelImpl().getOrderSwitch());
                        getPView().setSysSwitch(getPModelImpl().getSysSWitch());
                    }

                    @Override
                    public void onFailure(Call call, Throwable throwable, int optionTag) {
                        // The switches are not touched on failure, and nothing is retried.
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<MessageSettingBean> response, int optionTag, int errorCode) {
                        getPView().delDialog();
                    }
                }).setHideToast(false).build());
    }

    @Override
    void updateSetting(HashMap<String, String> param) {
        getPView().showDialog();
        // Read before the request is queued because the activity reuses and rewrites param on
        // every tap, so by the time a callback runs the map may hold a later tap's msgType.
        final String msgType = param.get("msgType");
        // The switch already shows the new state. On a failure or special response it is toggled
        // back using the msgType taken from param when the request is sent.
        HttpUtils.getInstance().getApi().updateMessageSetting(param)
                .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int optionTag) throws Exception {
                        getPView().delDialog();
                    }

                    @Override
                    public void onFailure(Call call, Throwable throwable, int optionTag) {
                        getPView().delDialog();
                        // Toggling undoes the user's change: if the user turned the order switch
                        // on and the update was rejected, the switch goes back off.
                        getPView().changeCheck(msgType);
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int optionTag, int errorCode) {
                        getPView().delDialog();
                        getPView().changeCheck(msgType);
                    }
                }).setHideToast(false).build());
    }
}
