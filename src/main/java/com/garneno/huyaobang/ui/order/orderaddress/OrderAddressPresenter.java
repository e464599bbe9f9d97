/*
 * Fetches the member's delivery addresses with Retrofit and deletes one, reporting each step to
 * the View. loadData shows loading and stores its page argument in mId. When the reply arrives it
 * ends loading and calls hasData with code 1 if the request went through (true only for a
 * non-empty list), 2 on failure and 3 on a special response. delItem shows a dialog; after a
 * successful delete it calls loadData again with the saved mId to refresh the list, and on failure
 * or a special response it removes the dialog.
 */
package com.garneno.huyaobang.ui.order.orderaddress;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class OrderAddressPresenter extends OrderAddressContract.Presenter {
  /**
   * Last pageNum passed to loadData; delItem reloads with it, so loadData should have run before a
   * delete.
   */
  private String mId = "";

  public OrderAddressPresenter(OrderAddressContract.View pView) {
    super(pView);
  }

  @Override void loadData(String addrType, String pageNum) {
    getPView().loading();
    mId = pageNum;
    HttpUtils.getInstance()
        .getApi()
        .getMyAddress(addrType, AccountManager.getInstance().getMemberId(), pageNum, "1", "999")
        .enqueue(new JztNetCallback<DeliveryAddress>().setJztNetExecute(
            new JztNetExecute<DeliveryAddress>() {
              @Override
              public void onSuccess(Call<DeliveryAddress> call, Response<DeliveryAddress> response, int code) {
                getPView().finishLoading();
                DeliveryAddress data = response.body();
                // A null body, a null list and an empty list all count as no data: the View gets
                // hasData(false, 1), and setData is not called.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                  getPView().hasData(true, 1);
                  getPView().setData(data.getData());
                } else {
                  getPView().hasData(false, 1);
                }
              }

              @Override
              public void onFailure(Call call, Throwable t, int code) {
                getPView().finishLoading();
                getPView().hasData(false, 2);
              }

              @Override
              public void onSpecial(Response<DeliveryAddress> response, int code, int specialCode) {
                getPView().finishLoading();
                getPView().hasData(false, 3);
              }
            }).build());
  }

  @Override public void delItem(String addrType, DeliveryAddress.DataBean dataBean) {
    getPView().showDialog();
    HttpUtils.getInstance()
        .getApi()
        .delAddress(dataBean.getUser_addr_id())
        .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(
            new JztNetExecute<EmptyDataModel>() {
              @Override
              public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code)
                  throws Exception {
                // Reloads the page stored by the last loadData, not one chosen by the caller.
                loadData(addrType, mId);
              }

              @Override
              public void onFailure(Call call, Throwable t, int code) {
                getPView().delDialog();
              }

              @Override
              public void onSpecial(Response<EmptyDataModel> response, int code, int specialCode) {
                getPView().delDialog();
              }
            }).build());
  }

  /**
   * Casts the base view, so the View given to the constructor must be an OrderAddressActivity, or
   * each callback throws ClassCastException.
   */
  @Override public OrderAddressActivity getPView() {
    return (OrderAddressActivity) super.getPView();
  }
}
