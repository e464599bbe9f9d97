/*
 * Declares the MVP pieces for the WeChat bind screen: View callbacks the presenter drives, an
 * empty model type, and a Presenter base whose three abstract methods request codes, send the
 * entered code and submit the bind.
 */
package com.garneno.huyaobang.ui.login;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

import java.util.HashMap;

public interface LoginBindContract {

    interface View extends BaseView {
        void btnImageRequestResults();

        void setBtnStatus();

        void startCountDown(long timeOut);

        void stopCountDown();

        void showVCodeDialog(String imgUrl);

        void loginFailed();

        void toFinish();

    }

    interface ModelImpl extends BaseModelImpl {

    }

    /**
     * Concrete presenters supply the three calls the bind screen makes: isNeedToGetImageCode and
     * getVerify for the code buttons, and wxLoginBind on submit.
     */
    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void isNeedToGetImageCode(String phone);

        public abstract void getVerify(String code, String phone);

        public abstract void wxLoginBind(HashMap<String, String> params);
    }

}
