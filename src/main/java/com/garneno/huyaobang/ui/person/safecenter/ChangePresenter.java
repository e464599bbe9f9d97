/*
 * Sends the phone-change requests for ChangePhoneActivity through the shared HTTP client and
 * reports back through the view. getVerify asks for a code and shows the server's message.
 * changePhone sends one of two requests, chosen by the step, and calls toNext on success. Failures
 * and special responses of the change requests produce no callback to the view, so the screen
 * stays as it is.
 */
package com.garneno.huyaobang.ui.person.safecenter;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePresenter extends ChangeContract.Presenter {

  public ChangePresenter(ChangeContract.View mView) {
    super(mView);
  }

  @Override
  public void getVerify(String status, String phone) {
    HttpUtils.getInstance().getApi()
        .getVerCode(phone, "", status)
        .enqueue(new JztNetCallback<EmptyDataModel>()
            .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
              @Override
              public void onSuccess(Call<EmptyDataModel> call,
                  Response<EmptyDataModel> response, int what) throws Exception {
                // A normal response and a special-code response both show the message from the
                // server body; a transport failure shows nothing.
                ToastUtils.showShort(response.body().getMsg());
              }

              @Override
              public void onFailure(Call call, Throwable t, int what) {
              }

              @Override
              public void onSpecial(Response<EmptyDataModel> response, int what, int code) {
                ToastUtils.showShort(response.body().getMsg());
              }
            }).build());
  }

  @Override
  public void changePhone(String phone, String vCode, boolean fromSafe) {
    // The safety-center step (fromSafe true) checks the code for the current number; the later
    // step binds the new number.
    if (!fromSafe) {
      newVCode(phone, vCode);
    } else {
      oldVCode(phone, vCode);
    }
  }

  private void oldVCode(String phone, String vCode) {
    HttpUtils.getInstance().getApi()
        .changePhoneVCode(phone, vCode)
        .enqueue(new JztNetCallback<EmptyDataModel>()
            .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
              @Override
              public void onSuccess(Call<EmptyDataModel> call,
                  Response<EmptyDataModel> response, int what) throws Exception {
                // The view decides where to go next from its own fromSafe flag.
                getPView().toNext();
              }

              @Override
              public void onFailure(Call call, Throwable t, int what) {

              }

              @Override
              public void onSpecial(Response<EmptyDataModel> response, int what, int code) {

              }
            }).build());
  }

  private void newVCode(String phone, String vCode) {
    HttpUtils.getInstance().getApi()
        .changePhoneNow(phone, vCode)
        .enqueue(new JztNetCallback<EmptyDataModel>()
            .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
              @Override
              public void onSuccess(Call<EmptyDataModel> call,
                  Response<EmptyDataModel> response, int what) throws Exception {
                getPView().toNext();
              }

              @Override
              public void onFailure(Call call, Throwable t, int what) {

              }

              @Override
              public void onSpecial(Response<EmptyDataModel> response, int what, int code) {

              }
            }).build());
  }
}
