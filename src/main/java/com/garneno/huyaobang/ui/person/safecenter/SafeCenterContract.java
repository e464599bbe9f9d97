package com.garneno.huyaobang.ui.person.safecenter;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

/**
 * Declares the view and presenter roles for the safety center: the presenter loads the user's
 * details and pushes the name, phone pair and WeChat bind flag into the view.
 */
public interface SafeCenterContract {

  interface View extends BaseView {

    /**
     * Takes both the display text and the raw number; the view keeps the raw one for the
     * phone-change route.
     */
    void setPhone(String maskPhone, String phone);

    void setName(String name);

    void setWeChatStatus(boolean status);
  }

  interface ModelImpl extends BaseModelImpl {

  }

  abstract class Presenter extends BasePresenter<View, SafeCenterContract.ModelImpl> {

    public Presenter(View mView) {
      super(mView);
    }

    public abstract void getUserInfo();
  }
}
