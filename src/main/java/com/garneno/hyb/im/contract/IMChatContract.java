/*
 * The MVP pieces of the chat screen are grouped here: an empty model type, the View callbacks the
 * presenter drives, and an abstract presenter. The View callbacks report login, branch, history,
 * send results, online state and incoming messages, and the presenter declares the four requests
 * the screen starts itself.
 */
package com.garneno.hyb.im.contract;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.IMBestBranchBean;
import com.garneno.hybbase.bean.IMHistoryMsgBean;
import com.garneno.hybbase.bean.IMLoginBean;
import com.garneno.hybbase.bean.IMSendFileBean;

public class IMChatContract {
    interface Mode extends BaseModelImpl{

    }

    public interface View extends BaseView {
        void setChatEnable();
        void setLoginSuccess(IMLoginBean imLoginBean);
        void setBestBranch(IMBestBranchBean bean);
        void setHistoryMsg(IMHistoryMsgBean bean);
        void setSendMsgSuccess();
        void setSendMsgError();
        void setOnline();
        void setOffline();
        void setOnlineWithTips();
        /**
         * Receives one incoming message already shaped as a history record, so live and past
         * messages share one type.
         */
        void setReceiveMsg(IMHistoryMsgBean.Data.Record record);
    }

    public abstract static class Presenter extends BasePresenter<View, Mode> {
        public Presenter(View view) {
            super(view);
        }
        public abstract void login(String username, String password);
        public abstract void getHistoryMsg(String msgId, String cname, String count, String token);
        public abstract void sendMsg(String from, String to, String type, String message);
        public abstract void sendFile(IMSendFileBean bean);
    }
}
