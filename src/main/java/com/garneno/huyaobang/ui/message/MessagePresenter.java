/*
 * Loads the message-center list over the network into the view, and deletes messages by type.
 * getMessageCenter shows a loading dialog only while isShow is set, then clears it, so later loads
 * run without the dialog. delMessage sets isShow again on success and reloads the list, so the
 * reload after a deletion shows the dialog once more. Each load callback closes the dialog and
 * passes a mark to hasData: 1 after success, 2 on failure, 3 on the special path.
 */
package com.garneno.huyaobang.ui.message;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.MessageBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class MessagePresenter extends MessageContract.Presenter {

    /**
     * Starts true in the constructor and gates the loading dialog, so only the first load, or the
     * first load after a deletion, shows it.
     */
    private boolean isShow;

    public MessagePresenter(MessageContract.View pView) {
        super(pView);
        setModelImpl(new MessageModelImpl());
        isShow = true;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Narrows the view to MessageActivity; the cast fails at runtime if the presenter was built
     * with any other View implementation.
     */
    @Override
    public MessageActivity getPView() {
        return (MessageActivity) super.getPView();
    }

    @Override
    public MessageModelImpl getPModelImpl() {
        return (MessageModelImpl) super.getPModelImpl();
    }

    @Override
    void getMessageCenter(String mobile, String userType) {
        if (isShow) {
            getPView().showDialog();
            isShow = false;
        }
        // setHideToast(true) is applied to this callback but not to the one in delMessage.
        HttpUtils.getInstance().getApi().getMessageCenter(mobile, userType).enqueue(new JztNetCallback<MessageBean>()
                .setJztNetExecute(new JztNetExecute<MessageBean>() {
                    @Override
                    public void onSuccess(Call<MessageBean> call, Response<MessageBean> response, int errorNumber) {
                        getPView().delDialog();
                        MessageBean bean = response.body();
                        // The model must be set before hasData and getMessage read from it.
                        getPModelImpl().setModel(bean);
                        getPView().hasData(getPModelImpl().hasData(), 1);
                        getPView().setData(getPModelImpl().getMessage());
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int type) {
                        getPView().delDialog();
                        getPView().hasData(false, 2);
                    }

                    @Override
                    public void onSpecial(Response<MessageBean> response, int errorNumber, int mark) {
                        getPView().delDialog();
                        getPView().hasData(false, 3);
                    }
                }).setHideToast(true).build());
    }

    @Override
    void delMessage(String mobile, String msgType, String userType) {
        getPView().showDialog();
        HttpUtils.getInstance().getApi().delMessage(mobile, msgType, userType).enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int errorNumber) throws Exception {
                        getPView().delDialog();
                        // Turns the dialog flag back on so the reload below shows the dialog; that
                        // reload reports through hasData and setData like any other load.
                        isShow = true;
                        getMessageCenter(mobile, userType);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int type) {
                        // On failure the list is left as it was and isShow is not changed.
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int errorNumber, int mark) {
                        getPView().delDialog();
                    }
                }).build());
    }
}
