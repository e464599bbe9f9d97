/*
 * Keeps the last message-center response. hasData is true only when the response, its data and its
 * category list all exist and the list is non-empty, and getMessage returns null otherwise.
 */
package com.garneno.huyaobang.ui.message;

import com.garneno.hybbase.bean.MessageBean;

import java.util.List;

public class MessageModelImpl implements MessageContract.ModelImpl {
    private MessageBean bean;
    @Override
    public boolean hasData() {
        return bean!=null&&bean.getData()!=null&&bean.getData().getMessageCenterList()!=null&&bean.getData().getMessageCenterList().size()>0;
    }

    @Override
    public List<MessageBean.Msg> getMessage() {
        return hasData()?bean.getData().getMessageCenterList():null;
    }

    @Override
    public void setModel(MessageBean data) {
        bean=data;
    }
}
