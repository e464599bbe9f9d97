/*
 * Declares the view and presenter roles for the phone-change screen. The presenter requests
 * verification codes and submits the change, and the view runs the code countdown, resets its
 * fields and moves on when the server accepts.
 */
package com.garneno.huyaobang.ui.person.safecenter;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

public interface ChangeContract {

  interface View extends BaseView {

    void startCountDown(long timeIn);

    void stopCountDown();

    void refreshPhoneStatus(boolean status);

    void toNext();
  }

  interface ModelImpl extends BaseModelImpl {

  }

  abstract class Presenter extends BasePresenter<View, ChangeContract.ModelImpl> {

    public Presenter(View mView) {
      super(mView);
    }

    public abstract void getVerify(String status, String phone);

    /**
     * fromSafe picks the request: true verifies the current number, false binds the newly entered
     * one.
     */
    public abstract void changePhone(String phone, String vCode, boolean fromSafe);
  }
}
