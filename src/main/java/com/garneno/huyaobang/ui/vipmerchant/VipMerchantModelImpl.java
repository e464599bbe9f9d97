/*
 * Keeps the data behind the VIP merchant screen: merchant details, the cart, the category list and
 * the goods list. Each setter takes a response bean, unwraps its payload and stores it; the
 * getters then read or derive display values from those fields. Most merchant getters use merchant
 * with no null check, so callers need setModel with a non-null bean (hasMerchantInfo tells them)
 * before calling them. Cart getters likewise need setCart with a bean whose getData is non-null,
 * and they read only the first entry of the cart's merchant list.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;

import java.util.ArrayList;
import java.util.List;

public class VipMerchantModelImpl implements VipMerchantContract.Model {

    /**
     * Null until setModel gets a non-null bean, and set back to null by setModel(null); holds the
     * unwrapped payload, not the response bean.
     */
    private MerchantBean.DataBean merchant;
    private CartBean cart;
    private List<MerchantCategoryBean.DataBean> categoryList;
    private List<SearchList.DataBean.ItemsBean> goodsList;

    @Override
    public void setCategoryList(MerchantCategoryBean categoryBean) {
        // A null response clears the list rather than keeping the previous one, so a failed load
        // shows as no categories.
        if (categoryBean == null) {
            categoryList = null;
        } else {
            categoryList = categoryBean.getData();
        }
    }

    @Override
    public MerchantBean.DataBean getMerchantInfo() {
        return merchant;
    }

    @Override
    public List<MerchantCategoryBean.DataBean> getCategoryList() {
        return categoryList;
    }

    @Override
    public void setGoodsList(SearchList goodsBean) {
        if (goodsBean == null) {
            goodsList = null;
        } else {
            // With a non-null response, getData is dereferenced directly, so a response without a
            // data part throws here instead of clearing the list.
            goodsList = goodsBean.getData().getItems();
        }
    }

    @Override
    public List<SearchList.DataBean.ItemsBean> getGoodsList() {
        return goodsList;
    }

    @Override
    public MerchantCategoryBean.DataBean getFirstCategoryData() {
        // Throws if categoryList is null or empty. Returns the first category only when its name
        // matches the fixed label; otherwise it returns null even though categories exist.
        MerchantCategoryBean.DataBean dataBean = categoryList.get(0);
        if (!"热销".equals(dataBean.getCategory_name())) {
            return null;
        }
        return dataBean;
    }

    @Override
    public boolean hasMerchantInfo() {
        return merchant != null;
    }

    @Override
    public boolean hasGoods() {
        // Both a null list and an empty list count as having no goods.
        return goodsList != null && goodsList.size() > 0;
    }

    @Override
    public String getMerchantCategoryId() {
        return merchant.getMerchant_categoryid();
    }

    @Override
    public String getMerchantName() {
        return merchant.getMerchant_name();
    }

    @Override
    public String getMerchantDesc() {
        // Category id "1" picks the same-hour delivery wording, and any other id, null included,
        // picks courier wording; the shipping price is appended unformatted. For example, id "1"
        // with price 5 gives "1小时送达/配送费5元".
        String type = "1".equals(merchant.getMerchant_categoryid()) ? "1小时送达" : "快递配送";
        return type + "/配送费" + merchant.getShipping_price_app() + "元";
    }

    @Override
    public String getBusinessTime() {
        return merchant.getMerchant_hours_begin() + " - " + merchant.getMerchant_hours_end();
    }

    @Override
    public String getGoodsCounts() {
        return String.valueOf(merchant.getItem_total_count());
    }

    @Override
    public String getMerchantPhone() {
        return merchant.getMerchant_contacts_tel();
    }

    @Override
    public String getMerchantId() {
        return merchant.getMerchant_id();
    }

    @Override
    public String getMerchantMobile() {
        return merchant.getMerchant_contacts_mobile();
    }

    @Override
    public String getMerchantAddress() {
        return merchant.getMerchant_address();
    }

    @Override
    public String getMerchantLat() {
        return merchant.getMerchant_lat();
    }

    @Override
    public String getMerchantLng() {
        return merchant.getMerchant_lng();
    }

    @Override
    public String getMerchantType() {
        return merchant.getMerchant_categoryid();
    }

    @Override
    public String getLogo() {
        return merchant.getMerchant_logo_url_s();
    }

    // 3: closed, 2: out of delivery range, 1: normal
    @Override
    public int getMerchantStatus() {
        // Closed is checked first, so a closed merchant reports 3 whatever its distributable
        // value. Example: is_business "1" with distributable 0 gives 2. A null is_business is not
        // "0", so it falls through to the distributable check.
        int type = 0;
        if ("0".equals(merchant.getIs_business())) {
            type = 3;
        } else {
            if (merchant.getDistributable() == 0) {
                type = 2;
            } else {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public List<MerchantBean.Licence> getMerchantLicences() {
        return merchant.getMerchant_licence_list();
    }

    @Override
    public List<MerchantBean.Coupon> getMerchantCoupons() {
        return merchant.getCouponInfoList();
    }

    @Override
    public List<MerchantBean.Promotion> getMerchantPromotions() {
        return merchant.getPromotionInfoList();
    }

    @Override
    public List<String> getCouponPriceList() {
        List<String> prices = new ArrayList<>();
        // Keeps coupon order; throws if the merchant has no coupon list (null).
        for (MerchantBean.Coupon coupon : getMerchantCoupons()) {
            prices.add(coupon.getCouponPrice());
        }
        return prices;
    }

    @Override
    public boolean isMember() {
        return merchant.getIsAddMember();
    }

    @Override
    public void setModel(MerchantBean model) {
        if (model == null) {
            merchant = null;
        } else {
            merchant = model.getData();
        }
    }

    @Override
    public void setCart(CartBean bean) {
        cart = bean;
    }

    @Override
    public List<CartExecuteBean> getCartItemList() {
        // Always a new empty list, whatever the cart holds.
        return new ArrayList<>();
    }

    @Override
    public String getCartPrice() {
        return cart.getData().getAccountPrice();
    }

    @Override
    public String getCartDes() {
        return "另需配送费¥" + merchant.getShipping_price_app() + " ∣ 支持自取";
    }

    @Override
    public boolean getSelectedStatus() {
        // An empty or missing merchant list means not selected. If the first merchant has a null
        // or empty item list, the loop never runs and the result is true.
        if (cart.getData().getMerchantList() == null ||
                cart.getData().getMerchantList().size() == 0) {
            return false;
        }
        List<CartBean.DataBean.MerchantListBean.ItemListBean> itemList = cart.getData().getMerchantList().get(0).getItemList();
        for (int i = 0; itemList != null && i < itemList.size(); i++) {
            // Any item marked "0" makes the whole cart unselected. Other values, including null,
            // count as selected.
            if ("0".equals(itemList.get(i).getIsSelected())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean getCouponVisible() {
        return cart.getData().getMerchantList() != null
                && cart.getData().getMerchantList().size() != 0
                && cart.getData().getMerchantList().get(0).getIsCoupon() == 1;
    }

    @Override
    public int getCartCount() {
        // Each guard is evaluated before the next one dereferences, so a missing level returns 0
        // instead of throwing.
        if (cart.getData().getMerchantList() == null ||
                cart.getData().getMerchantList().size() == 0 ||
                cart.getData().getMerchantList().get(0).getItemList() == null ||
                cart.getData().getMerchantList().get(0).getItemList().size() == 0) {
            return 0;
        } else {
            int count = 0;
            List<CartBean.DataBean.MerchantListBean.ItemListBean> itemList = cart.getData().getMerchantList().get(0).getItemList();
            for (int i = 0; i < itemList.size(); i++) {
                // itemNum is parsed as a string, so a non-numeric or null value throws
                // NumberFormatException. Example: items "2" and "3" give 5.
                count += Integer.valueOf(itemList.get(i).getItemNum());
            }
            return count;
        }
    }

    @Override
    public int getCartSelectCount() {
        if (cart.getData().getMerchantList() == null ||
                cart.getData().getMerchantList().size() == 0 ||
                cart.getData().getMerchantList().get(0).getItemList() == null ||
                cart.getData().getMerchantList().get(0).getItemList().size() == 0) {
            return 0;
        } else {
            int count = 0;
            List<CartBean.DataBean.MerchantListBean.ItemListBean> itemList = cart.getData().getMerchantList().get(0).getItemList();
            for (int i = 0; i < itemList.size(); i++) {
                // Only items marked "1" are counted, so an item whose flag is null or any other
                // value is left out here but still counted as selected by getSelectedStatus.
                // Example: "2" selected plus "3" with "0" gives 2.
                if ("1".equals(itemList.get(i).getIsSelected())) {
                    count += Integer.valueOf(itemList.get(i).getItemNum());
                }
            }
            return count;
        }
    }

    @Override
    public CartBean.DataBean.MerchantListBean getCartPromotion() {
        CartBean.DataBean.MerchantListBean promotion = null;
        // Returns the first merchant entry only when it has both a current promotion and a
        // non-empty promotion list. A current promotion with an empty list still yields null.
        if (cart.getData().getMerchantList() == null ||
                cart.getData().getMerchantList().size() == 0 ||
                cart.getData().getMerchantList().get(0).getCurrentPromotion() == null ||
                cart.getData().getMerchantList().get(0).getPromotionList() == null ||
                cart.getData().getMerchantList().get(0).getPromotionList().size() == 0) {
            return null;
        } else {
            promotion = cart.getData().getMerchantList().get(0);
        }
        return promotion;
    }

    @Override
    public String getNotice() {
        return "欢迎选购本店商品。";
    }
}
