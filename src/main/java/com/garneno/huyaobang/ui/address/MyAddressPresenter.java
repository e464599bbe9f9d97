/*
 * Presenter for the address list. It calls the HTTP API through HttpUtils and reports each outcome
 * to MyAddressFragment. startToLoadData fetches the current member's addresses of one type and
 * maps the result to initAddress plus one of three showDefaultLayout types. delItem and update
 * first send their change, then call startToLoadData with the dialog, so the list is always
 * refetched from the server. The progress dialog comes from the hosting activity and is dismissed
 * on each completion path.
 */
package com.garneno.huyaobang.ui.address;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.IJztInterceptor;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * className：MyAddressPresenter
 * basePackage：com.garneno.huyaobang.ui.address
 * <p>
 * 我的地址列表presenter
 */
public class MyAddressPresenter extends MyAddressContract.Presenter {

    /**
     * The last list returned by the server; it is also the list handed to the fragment.
     */
    private ArrayList<DeliveryAddress.DataBean> addressList;

    MyAddressPresenter(MyAddressContract.View view) {
        super(view);
    }

    @Override
    public void startToLoadData(String type, boolean isShow) {
        // The dialog appears only on first load and after delete or update; refreshes and retries
        // rely on other progress UI.
        if (isShow) {
            getPView().getBaseAct().showDialog();
        }
        HttpUtils.getInstance().getApi().getMyAddress(type,
                AccountManager.getInstance().getMemberId(), null, "1", "999")
                .enqueue(new JztNetCallback<DeliveryAddress>().setJztNetExecute(
                        new JztNetExecute<DeliveryAddress>() {

                            @Override
                            public void onSuccess(Call<DeliveryAddress> call, Response<DeliveryAddress> response, int code) throws Exception {
                                getPView().getBaseAct().delDialog();
                                // getData may give null; initAddress ignores null, and the size
                                // check below then shows the empty state.
                                addressList = response.body().getData();
                                getPView().initAddress(addressList);

                                // An empty list and a missing list are treated alike: both show
                                // the type 1 empty layout instead of the RecyclerView.
                                if (addressList != null && addressList.size() > 0) {
                                    getPView().showDefaultLayout(1, false);
                                } else {
                                    getPView().showDefaultLayout(1, true);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                                // Type 2 gives the fragment's retry layout for network failures.
                                getPView().showDefaultLayout(2, true);
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<DeliveryAddress> response, int code, int errorCode) {
                                // Type 3 gives the retry layout for special server responses,
                                // which are reported separately from transport failures.
                                getPView().showDefaultLayout(3, true);
                                getPView().getBaseAct().delDialog();
                            }

                        }).build());
    }

    @Override
    public void delItem(String type, DeliveryAddress.DataBean data) {
        // Only the address id is sent for deletion; the type is kept so that the reload fetches
        // the same list.
        getPView().getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().delAddress(data.getUser_addr_id())
                .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(
                        new JztNetExecute<EmptyDataModel>() {
                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                                // The dialog is left open here; the reload opens it again and
                                // closes it when it finishes.
                                startToLoadData(type, true);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                                // On failure no reload happens, so the deleted row stays on
                                // screen.
                                getPView().getBaseAct().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int code, int errorCode) {
                                getPView().getBaseAct().delDialog();
                            }
                        }).build());

    }

    @Override
    public void update(int type, DeliveryAddress.DataBean data) {
        getPView().getBaseAct().showDialog();
        HashMap map = new HashMap<>();
        map.put("adcode", data.getUser_division());
        map.put("mobile", data.getMobile());
        // Sends the opposite of the current flag, so each checkbox tap toggles the default:
        // is_main 1 sends "0", any other value sends "1".
        map.put("isMain", data.getIs_main() == 1 ? "0" : "1");
        map.put("name", data.getName());
        map.put("userAddr", data.getUser_addr());
        map.put("userAddrDetail", data.getUser_addr_detail());
        map.put("userAddrId", data.getUser_addr_id());
        // Coordinates are sent as strings by concatenation with an empty string.
        map.put("add_lat", "" + data.getLat());
        map.put("add_lng", "" + data.getLng());

        // Uses an interceptor instead of a JztNetExecute, so the dialog is closed both when a
        // response arrives and when the call fails.
        HttpUtils.getInstance().getApi().updateAddress(map)
                .enqueue(new JztNetCallback<EmptyDataModel>().setInterceptor(new IJztInterceptor<EmptyDataModel>() {
                    @Override
                    public void executeResponse(Callback<EmptyDataModel> callback, Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code, boolean isGet) {
                        getPView().getBaseAct().delDialog();
                    }

                    @Override
                    public void executeFailure(Call<EmptyDataModel> call, Throwable t, int code, boolean isGet) {
                        getPView().getBaseAct().delDialog();
                    }

                    @Override
                    public void setCallback(JztNetExecute<EmptyDataModel> callBack, String message) {
                        // The int type becomes "1" or "2" again so that the reload asks for the
                        // same list the fragment shows.
                        startToLoadData(type + "", true);
                    }
                }).build());

    }

    @Override
    public MyAddressFragment getPView() {
        // The cast holds because MyAddressFragment is the only view passed to this presenter's
        // constructor.
        return (MyAddressFragment) super.getPView();
    }

}
