/*
 * Keeps the last fetched MessageSettingBean and derives each switch state from its settings list,
 * reporting off when the bean, its data or the list is missing.
 */
package com.garneno.huyaobang.ui.person.setting;

import com.garneno.hybbase.bean.MessageSettingBean;

import java.util.List;

public class MessageSettingModelImpl implements MessageSettingContract.ModelImpl {

    private MessageSettingBean bean;

    @Override
    public boolean getOrderSwitch() {
        if(getMessageSetList() != null && getMessageSetList().size() > 0) {
            // Only the first entry with msgType 1 counts: a list holding {msgType 1, isEnable 1}
            // gives true, and a list with no msgType 1 entry falls through to false.
            for(MessageSettingBean.MessageSet bean : getMessageSetList()) {
                if("1".equals(bean.getMsgType())) {
                    return "1".equals(bean.getIsEnable()) ? true : false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean getSysSWitch() {
        if(getMessageSetList() != null && getMessageSetList().size() > 0) {
            for(MessageSettingBean.MessageSet bean : getMessageSetList()) {
                if("0".equals(bean.getMsgType())) {
                    return "1".equals(bean.getIsEnable()) ? true : false;
                }
            }
        }
        return false;
    }

    @Override
    public void setModel(MessageSettingBean bean) {
        this.bean = bean;
    }

    /**
     * Returns null when any level of the bean is missing, which both getters treat the same as an
     * empty list.
     */
    private List<MessageSettingBean.MessageSet> getMessageSetList() {
        if(bean != null && bean.getData() != null && bean.getData().getMessageSettingList() != null) {
            return bean.getData().getMessageSettingList();
        }
        return null;
    }
}
