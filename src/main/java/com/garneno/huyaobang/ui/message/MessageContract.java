/*
 * Links the message-center view, model and presenter. The presenter loads the categories and
 * deletes one type, the model keeps the response, and the view is told whether data exists and
 * then receives the list.
 */
package com.garneno.huyaobang.ui.message;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.MessageBean;

import java.util.List;

public interface MessageContract {

    interface View extends BaseView {

        /**
         * error is an integer code that MessageActivity maps to one of its empty-state layouts.
         */
        void hasData(boolean hasData,int error);

        void setData(List<MessageBean.Msg> data);

    }

    interface ModelImpl extends BaseModelImpl<MessageBean> {
        boolean hasData();

        List<MessageBean.Msg> getMessage();
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View bvView) {
            super(bvView);
        }

        /**
         * 获取消息中心首页
         * @param mobile
         * @param userType
         */
        abstract void getMessageCenter(String mobile,String userType);

        /**
         * 删除消息
         * @param mobile
         * @param msgType
         * @param userType
         */
        abstract void delMessage(String mobile, String msgType, String userType);

    }

}
