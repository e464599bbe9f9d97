/*
 * Turns the address form's values into a string map and sends it to the add or update address
 * endpoint through an asynchronous call. Each submit shows a progress dialog and disables the
 * submit button right after queuing. Failure or a special response re-enables the button and
 * closes the dialog, while success sets RESULT_OK and finishes the Activity. The POI-based
 * overloads derive the address text and coordinates from the chooser result, and the
 * stored-address overload reuses the saved fields.
 */
package com.garneno.huyaobang.ui.address.newaddress;

import android.app.Activity;

import com.amap.api.services.core.PoiItem;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新建、修改地址实现逻辑
 */

public class NewAddressPresenter extends NewAddressContract.Presenter {
    NewAddressPresenter(NewAddressContract.View view) {
        super(view);
    }

    /**
     * Called by the Activity's initPresenter right after construction.
     */
    @Override
    public void startToloadData() {
        getdata();
    }


    /**
     * Adds a new address from a chooser POI; addType is fixed to "1" and the specific-address key
     * is userSpecificAddr.
     */
    @Override
    public void submitAddress(String state, PoiItem aVo, String mobile, String name, String userAddrDetail, String userSpecificAddr) {
        Map<String, String> map = new HashMap();
        map.put("adcode", aVo.getAdCode());
        map.put("mobile", mobile);
        map.put("addType", "1"); // 默认代码为1
        map.put("isMain", state); // 设置默认地址
        map.put("name", name);
        // Province, city, district and POI title are joined with no separator: for example, A, B,
        // C and D give "ABCD".
        String addressAll = aVo.getProvinceName() + aVo.getCityName() + aVo.getAdName() + aVo.getTitle();
        map.put("userAddr", addressAll);
        map.put("userAddrDetail", userAddrDetail);
        map.put("userSpecificAddr", userSpecificAddr);
        // The POI's latitude and longitude are sent as decimal strings produced by concatenation.
        map.put("add_lat", aVo.getLatLonPoint().getLatitude() + "");
        map.put("add_lng", aVo.getLatLonPoint().getLongitude() + "");
        // enqueue returns at once; the callbacks below run when the response or error arrives.
        HttpUtils.getInstance().getApi().addAddress(map).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(
                        new JztNetExecute<EmptyDataModel>() {

                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                                getPView().delDialog();
                                getPView().setResult(Activity.RESULT_OK);
                                getPView().finish();
                            }

                            // Failure and special responses leave the screen open with the form
                            // intact, so the user can submit again.
                            @Override
                            public void onFailure(Call<EmptyDataModel> call, Throwable t, int code) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int code, int type) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();
                            }
                        }
                ).build()
        );
        // Runs right after the request is queued; the button stays disabled until onFailure or
        // onSpecial re-enables it, or until onSuccess finishes the screen.
        getPView().showDialog();
        getPView().BtnSubmitEnable(false);
    }

    /**
     * Updates an address from a new chooser pick. Unlike adding, it sends userAddrId, uses the key
     * user_specific_addr for the specific address and sends no addType.
     */
    @Override
    public void submitUpdate(String state, PoiItem aVo, String mobile, String name, String userAddrDetail, String addressId, String userSpecificAddr) {
        Map<String, String> map = new HashMap();
        map.put("adcode", aVo.getAdCode());
        map.put("mobile", mobile);
        map.put("isMain", state); // 设置默认地址
        map.put("name", name);
        // Same joined address text as when adding, so the stored full address is rebuilt from the
        // new POI.
        String addressAll = aVo.getProvinceName() + aVo.getCityName() + aVo.getAdName() + aVo.getTitle();
        map.put("userAddr", addressAll);
        map.put("userAddrDetail", userAddrDetail);
        map.put("userAddrId", addressId);
        map.put("user_specific_addr", userSpecificAddr);
        map.put("add_lat", aVo.getLatLonPoint().getLatitude() + "");
        map.put("add_lng", aVo.getLatLonPoint().getLongitude() + "");
        HttpUtils.getInstance().getApi().updateAddress(map).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(
                        new JztNetExecute<EmptyDataModel>() {

                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                                getPView().delDialog();
                                getPView().setResult(Activity.RESULT_OK);
                                getPView().finish();
                            }

                            @Override
                            public void onFailure(Call<EmptyDataModel> call, Throwable t, int code) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();

                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int code, int type) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();
                            }
                        }
                ).build()
        );
        getPView().showDialog();
        getPView().BtnSubmitEnable(false);
    }

    /**
     * Updates with the stored address when no new location was picked: adcode comes from the
     * stored division, userAddr is the stored full address as is, and the id and coordinates are
     * the saved ones.
     */
    @Override
    public void submitUpdate(String state, DeliveryAddress.DataBean aVo, String mobile, String name, String userAddrDetail, String userSpecificAddr) {
        Map<String, String> map = new HashMap();
        map.put("adcode", aVo.getUser_division());
        map.put("mobile", mobile);
        map.put("isMain", state); // 设置默认地址
        map.put("name", name);
        String addressAll = aVo.getUser_addr();
        map.put("userAddr", addressAll);
        map.put("userAddrDetail", userAddrDetail);
        map.put("userAddrId", aVo.getUser_addr_id());
        map.put("user_specific_addr", userSpecificAddr);
        // Stored doubles become strings by concatenation, so 31.2 is sent as "31.2".
        map.put("add_lat", aVo.getLat() + "");
        map.put("add_lng", aVo.getLng() + "");
        HttpUtils.getInstance().getApi().updateAddress(map).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(
                        new JztNetExecute<EmptyDataModel>() {

                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                                getPView().delDialog();
                                getPView().setResult(Activity.RESULT_OK);
                                getPView().finish();
                            }

                            @Override
                            public void onFailure(Call<EmptyDataModel> call, Throwable t, int code) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int code, int type) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();
                            }
                        }
                ).build()
        );
        getPView().showDialog();
        getPView().BtnSubmitEnable(false);
    }

    /**
     * Same request as the six-argument add, plus pharmacyId and shippingId; the Activity calls it
     * only when both are non-empty.
     */
    @Override
    public void submitAddress(String state, PoiItem aVo, String mobile, String name, String userAddrDetail, String userSpecificAddr, String pharmacyId, String shippingId) {
        Map<String, String> map = new HashMap();
        map.put("pharmacyId", pharmacyId + "");
        map.put("shippingId", shippingId + "");
        map.put("adcode", aVo.getAdCode());
        map.put("mobile", mobile);
        map.put("addType", "1"); // 默认代码为1
        map.put("isMain", state); // 设置默认地址
        map.put("name", name);
        String addressAll = aVo.getProvinceName() + aVo.getCityName() + aVo.getAdName() + aVo.getTitle();

        map.put("userAddr", addressAll);
        map.put("userAddrDetail", userAddrDetail);
        map.put("userSpecificAddr", userSpecificAddr);
        map.put("add_lat", aVo.getLatLonPoint().getLatitude() + "");
        map.put("add_lng", aVo.getLatLonPoint().getLongitude() + "");
        HttpUtils.getInstance().getApi().addAddress(map).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(
                        new JztNetExecute<EmptyDataModel>() {

                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                                getPView().setResult(Activity.RESULT_OK);
                                getPView().finish();
                            }

                            @Override
                            public void onFailure(Call<EmptyDataModel> call, Throwable t, int code) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int code, int type) {
                                getPView().BtnSubmitEnable(true);
                                getPView().delDialog();
                            }
                        }
                ).build()
        );
        getPView().showDialog();
        getPView().BtnSubmitEnable(false);
    }


    private void getdata() {
        initLayout();

    }

    private void initLayout() {
    }

    @Override
    protected void executeDataToView(int requestCode) {

    }

    //还是需要重写
    @Override
    public NewAddressActivity getPView() {
        // The cast lets the callbacks reach Activity methods such as setResult and finish; it
        // throws ClassCastException if this presenter was built with a view that is not a
        // NewAddressActivity.
        return (NewAddressActivity) super.getPView();
    }
}
