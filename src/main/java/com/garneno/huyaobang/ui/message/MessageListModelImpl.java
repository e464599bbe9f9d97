/*
 * Keeps the last message-list response. hasData is true only when the response, its data and its
 * message list all exist and the list is non-empty, and getMessageList returns null in every other
 * case.
 */
package com.garneno.huyaobang.ui.message;

import com.garneno.hybbase.bean.MessageListBean;

import java.util.List;

public class MessageListModelImpl implements MessageListContract.ModelImpl {
    private MessageListBean bean;
    @Override
    public boolean hasData() {
        return bean!=null&&bean.getData()!=null&&bean.getData().getMessageList()!=null&&bean.getData().getMessageList().size()>0;
    }

    @Override
    public List<MessageListBean.Msg> getMessageList() {
        return hasData()?bean.getData().getMessageList():null;
    }

    @Override
    public void setModel(MessageListBean data) {
        bean=data;
    }
}
