/*
 * Sends new or edited delivery addresses to the server and manages the activity's waiting state
 * around each request. submitAddress and updateAddress each build a form map, enqueue the API call
 * with a JztNetCallback, and then show a dialog and disable the submit button. On success the
 * handler closes the dialog, sets RESULT_OK and finishes the activity. On failure or a special
 * response it closes the dialog and re-enables the button so the user can retry.
 */
package com.garneno.huyaobang.ui.address.newaddress.b2c;

import android.app.Activity;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class NewAddressB2CPresenter extends NewAddressB2CContract.Presenter
        implements JztNetExecute {
    NewAddressB2CPresenter(NewAddressB2CContract.View view) {
        super(view);
    }

    @Override
    protected void executeDataToView(int code) {
    }

    @Override
    public void startToLoadData(DeliveryAddress.DataBean data) {
    }

    @Override
    public void submitAddress(String details, String address, String adcode, String name,
                              String phone, String isMain) {
        // Keys are the server's field names. addType is always "2", and the coordinates are sent
        // as empty strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("adcode", adcode);
        params.put("addType", "2");
        params.put("mobile", phone);
        params.put("isMain", isMain);
        params.put("add_lat", "");
        params.put("add_lng", "");
        params.put("name", name);
        // userAddr carries the region text, and userAddrDetail carries the typed detail line.
        params.put("userAddr", details);
        params.put("userAddrDetail", address);

        Call<EmptyDataModel> call = HttpUtils.getInstance().getApi()
                .addAddress(params);
        call.enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                        // The button is left disabled here because the activity is finishing.
                        getPView().delDialog();
                        getPView().setResult(Activity.RESULT_OK);
                        getPView().finish();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        getPView().BtnSubmitEnable(true);
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int code, int codeReal) {
                        getPView().BtnSubmitEnable(true);
                        getPView().delDialog();
                    }
                }).build());

        // These lines run after enqueue has returned; the callbacks above undo them when the
        // request ends.
        getPView().showDialog();
        getPView().BtnSubmitEnable(false);
    }

    @Override
    public void updateAddress(String details, String address, String adcode, String name, String phone, String isMian, DeliveryAddress.DataBean dataBean) {
        // Requires a non-null dataBean, which supplies the fallback division and the record id.
        // adcode must also be non-null, because isEmpty is called on it.
        HashMap<String, String> params = new HashMap<>();
        // The district picked during the edit, or dataBean's division when none was picked.
        params.put("adcode", adcode.isEmpty() ? dataBean.getUser_division() : adcode);
        params.put("mobile", phone);
        params.put("addType", "2");
        params.put("isMain", isMian);
        params.put("name", name);
        params.put("userAddr", details);
        params.put("userAddrDetail", address);
        // userAddrId identifies the server record to change.
        params.put("userAddrId", dataBean.getUser_addr_id());
        params.put("add_lat", "");
        params.put("add_lng", "");

        Call<EmptyDataModel> call = HttpUtils.getInstance().getApi()
                .updateAddress(params);
        call.enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                        getPView().delDialog();
                        getPView().setResult(Activity.RESULT_OK);
                        getPView().finish();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        getPView().BtnSubmitEnable(true);
                        getPView().delDialog();
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int code, int codeReal) {
                        getPView().BtnSubmitEnable(true);
                        getPView().delDialog();
                    }
                }).build());
        getPView().showDialog();
        getPView().BtnSubmitEnable(false);
    }


    /**
     * These direct JztNetExecute callbacks apply the same recovery as the per-request ones, while
     * onSuccess does nothing.
     */
    @Override
    public void onSuccess(Call call, Response response, int code) {
    }

    @Override
    public void onFailure(Call call, Throwable t, int code) {
        getPView().BtnSubmitEnable(true);
        getPView().delDialog();
    }

    @Override
    public void onSpecial(Response response, int code, int codeReal) {
        getPView().BtnSubmitEnable(true);
        getPView().delDialog();
    }

    @Override
    public NewAddressB2CActivity getPView() {
        return (NewAddressB2CActivity) super.getPView();
    }
}
