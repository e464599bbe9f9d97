/*
 * Keeps the address list behind RoughListAdapter: startToloadData creates the list and adapter and
 * gives the adapter to the view, and updateAddressVOs replaces the list contents and notifies the
 * adapter. It also receives DeliveryAddress network callbacks, where identify 1 returns the
 * response body to the caller.
 */
package com.garneno.huyaobang.ui.address.roughaddress;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RoughAddressPresenter extends RoughAddressContract.Presenter implements JztNetExecute<DeliveryAddress> {

    private List<PoiItem> addressVOs;//地址列表

    private RoughListAdapter roughListAdapter;

    RoughAddressPresenter(RoughAddressContract.View mView) {
        super(mView);
    }

    @Override
    public void startToloadData() {
        getdata();
    }

    @Override
    public void updateAddressVOs(List<PoiItem> aLis) {
        // Requires startToloadData to have run, since it creates the list and adapter; the adapter
        // holds this same list, so the rows show whatever is cleared and refilled here in place.
        addressVOs.clear();
        addressVOs.addAll(aLis);
        roughListAdapter.notifyDataSetChanged();
    }

    private void getdata() {
        initLayout();
    }

    private void initLayout() {
        addressVOs = new ArrayList<>();
        roughListAdapter = new RoughListAdapter(getPView(), addressVOs);
        getPView().setAdapter(roughListAdapter);
    }

    @Override
    public RoughAddressActivity getPView() {
        // Casts the view to RoughAddressActivity, so this presenter works only with that activity.
        return (RoughAddressActivity) super.getPView();
    }

    @Override
    protected void executeDataToView(int identify) {

    }

    @Override
    public void submitAddress(DeliveryAddress deliveryAddress) {
        Map<String, Object> mParams = new HashMap<>();
    }

    @Override
    public void onSuccess(Call<DeliveryAddress> call, Response<DeliveryAddress> response, final int identify) {
        // Identify 1 returns the response body under param_delivery_address and closes the screen.
        if (identify == 1) {
            Intent intent = new Intent();
            intent.putExtra("param_delivery_address", response.body());
            getPView().setResult(Activity.RESULT_OK, intent);
            getPView().finish();
        }
    }

    @Override
    public void onFailure(Call<DeliveryAddress> call, Throwable t, int identify) {

    }

    @Override
    public void onSpecial(Response<DeliveryAddress> response, int failResponseCode, int identify) {

    }
}
