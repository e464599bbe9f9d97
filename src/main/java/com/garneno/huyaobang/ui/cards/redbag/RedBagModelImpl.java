/*
 * Keeps the last CardBean that the presenter received and answers two questions about its envelope
 * list. Each level of the data chain is checked for null.
 */
package com.garneno.huyaobang.ui.cards.redbag;

import com.garneno.hybbase.bean.CardBean;

import java.util.List;

public class RedBagModelImpl implements RedBagContract.Model {

    CardBean cardBean;

    @Override
    public boolean hasData() {
        return null != cardBean && null != cardBean.getData() &&
                null != cardBean.getData().getEnvelopearry() &&
                cardBean.getData().getEnvelopearry().size() > 0;
    }

    @Override
    public List<CardBean.Redbag> getRedbagList() {
        if (null != cardBean && null != cardBean.getData() && null != cardBean.getData().getEnvelopearry()) {
            return cardBean.getData().getEnvelopearry();
        } else {
            // Returns null rather than an empty list; the adapter then reports zero rows.
            return null;
        }
    }


    @Override
    public void setModel(CardBean data) {
        cardBean = data;
    }


}
