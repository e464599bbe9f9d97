/*
 * Holds the last CardBean given to setModel and gives null-checked access to its member list.
 */
package com.garneno.huyaobang.ui.cards.member;

import com.garneno.hybbase.bean.CardBean;

import java.util.List;

public class MemberCardModelImpl implements MemberCardContract.Model {
    CardBean cardBean;

    @Override
    public boolean hasData() {
        // True only when every level down to the member list exists and the list holds at least
        // one item.
        return cardBean != null && cardBean.getData() != null && cardBean.getData().getMembershiparry() != null && cardBean.getData().getMembershiparry().size() > 0;

    }

    @Override
    public List<CardBean.Member> getMemberList() {
        // Returns null if any level is missing, and can return an empty list.
        return cardBean == null || cardBean.getData() == null || cardBean.getData().getMembershiparry() == null ? null : cardBean.getData().getMembershiparry();
    }

    @Override
    public void setModel(CardBean date) {
        this.cardBean = date;
    }
}
