/*
 * Adapts one PrepareOrderBean for the order screen: setModel stores it, and each getter reads
 * bean.getData() and returns a field either as is or turned into display text. Some getters add
 * labels or fallbacks, and getTotalPrice sums two prices. None of them checks for a null bean, so
 * setModel must run first.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import com.garneno.hybbase.bean.PrepareOrderBean;

import java.math.BigDecimal;
import java.util.List;

public class PrepareOrderModelImpl implements PrepareOrderContract.Model {
    /**
     * Package-private and replaced whole by setModel, so the getters reflect whichever bean was
     * set last.
     */
    PrepareOrderBean bean;

    @Override
    public String getDefAddrId() {
        return bean.getData().getAddrId() + "";
    }

    @Override
    public String getDefAddr() {
        return bean.getData().getAddr();
    }

    @Override
    public String getDefTel() {
        return bean.getData().getLinkPhone();
    }

    @Override
    public String getDefName() {
        return bean.getData().getLinkMan();
    }

    @Override
    public String getTakeNotice() {
        // Builds text such as 立省5元 for a sale price of 5, inserting the value in its string form.
        return "立省" + bean.getData().getSalePrice() + "元";
    }

    @Override
    public String getMerchantName() {
        return bean.getData().getMerchantName();
    }

    @Override
    public String getMerchantHint() {
        return bean.getData().getMerchantHint();
    }

    @Override
    public List<PrepareOrderBean.Item> getItems() {
        return bean.getData().getItemList();
    }

    @Override
    public String getItemsPrice() {
        return bean.getData().getAccountPrice();
    }

    @Override
    public String getShipPrice() {
        return bean.getData().getFreightPrice();
    }

    @Override
    public String getTotalPrice() {
        // Sums payPrice and freightPrice with BigDecimal so decimal strings stay exact; for
        // example "12.50" and "3.00" give "15.50". A null or non-numeric string makes the
        // BigDecimal constructor throw.
        String accountPrice = bean.getData().getPayPrice();
        String freightPrice = bean.getData().getFreightPrice();
        return (new BigDecimal(accountPrice).add(new BigDecimal(freightPrice))).toString();
    }

    @Override
    public String getMerchantLat() {
        // A null latitude falls back to a fixed coordinate string, as does a null longitude below,
        // so callers always get a value.
        return bean.getData().getLat() != null ? bean.getData().getLat() : "39.90923";
    }

    @Override
    public String getMerchantLng() {
        return bean.getData().getLng() != null ? bean.getData().getLng() : "116.397428";
    }

    @Override
    public String getDistance() {
        // A null distance becomes an empty string rather than null.
        return bean.getData().getDistance() != null ? bean.getData().getDistance() : "";
    }

    @Override
    public String getBusiness() {
        return "营业时间: " + bean.getData().getBusinessTime();
    }

    @Override
    public String getTakeAddr() {
        return "自取地址：" + bean.getData().getAddr();
    }

    @Override
    public String getDeliveryTime() {
        return "约" + bean.getData().getSendTime() + "送达";
    }

    @Override
    public List<PrepareOrderBean.Gift> getGiftList() {
        return bean.getData().getGiftList();
    }

    @Override
    public List<PrepareOrderBean.Promotion> getPromotion() {

        return bean.getData().getPromotionList();
    }

    @Override
    public String getIsActivity() {
        return String.valueOf(bean.getData().getIsActivity());
    }

    @Override
    public String getTips() {
        return bean.getData().getTips();
    }

    @Override
    public boolean getShowRxTip() {
        // True when isRecipe is above zero; zero or a negative value gives false.
        return (bean.getData().getIsRecipe() > 0);
    }

    @Override
    public PrepareOrderBean.ContactAddr getContact() {
        return bean.getData().getContactAddr();
    }

    @Override
    public void setModel(PrepareOrderBean bean) {
        this.bean = bean;
    }
}
