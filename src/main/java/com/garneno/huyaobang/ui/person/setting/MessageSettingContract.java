/*
 * Declares the roles of the message-setting screen: the presenter loads and updates settings, the
 * view sets or reverts the two switches, and the model keeps the fetched bean and reads each
 * switch state from it.
 */
package com.garneno.huyaobang.ui.person.setting;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.MessageSettingBean;

import java.util.HashMap;

interface MessageSettingContract {

    interface View extends BaseView {

        void setOrderSwitch(boolean isOn);

        void setSysSwitch(boolean isOn);

        void changeCheck(String type);
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View view) {
            super(view);
        }

        abstract void getMessageSetting(String mobile, String userType);

        abstract void updateSetting(HashMap<String, String> param);
    }

    interface ModelImpl extends BaseModelImpl<MessageSettingBean> {

        boolean getOrderSwitch();

        boolean getSysSWitch();
    }
}
