/*
 * Holds the most recent CardBean response and reports whether it carries vouchers and what the
 * list is, guarding each nested level against null.
 */
package com.garneno.huyaobang.ui.cards.exchange;

import com.garneno.hybbase.bean.CardBean;

import java.util.List;

public class ExchangeModelImpl implements ExchangeContract.Model {

    CardBean cardBean;

    @Override
    public boolean hasData() {
        return  cardBean != null  && cardBean.getData() != null && cardBean.getData().getExchangarry() != null && cardBean.getData().getExchangarry().size() > 0;
    }

    @Override
    public List<CardBean.ExchangarryBean> getExchangeList() {
        if (cardBean != null && cardBean.getData() != null && cardBean.getData().getExchangarry()!=null)
            return cardBean.getData().getExchangarry();
        // Returns null when any level is missing, while an empty list is returned as is; hasData
        // is false in both cases.
        return null;
    }

    @Override
    public void setModel(CardBean model) {
        this.cardBean = model;
    }

}
