/*
 * Declares the view and presenter contract for phone login: the presenter requests verification
 * codes, checks whether an image code is needed and logs in with phone and code, reporting back
 * through the view callbacks.
 */
package com.garneno.huyaobang.ui.login;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void loginSuccess();
        void loginFailed();
        void setBtnStatus();
        void startCountDown(long time);
        void stopCountDown();
        /**
         * Receives the image-code URL that the presenter builds from the phone number.
         */
        void showVCodeDialog(String IVCodeUrl);
        void btnImageRequestResults();
    }

    interface ModelImpl extends BaseModelImpl {

    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {
        public Presenter(View pView) {
            super(pView);
        }
        public abstract void getVerify(String s, String phone);
        public abstract void quickLogin(String phone, String code);
        public abstract void isNeedToGetImageCode(String phone);
    }
}
