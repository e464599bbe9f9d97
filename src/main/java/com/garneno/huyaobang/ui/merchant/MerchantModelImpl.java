/*
 * Keeps merchant details, categories, goods and the cart in memory, each replaced wholesale by its
 * setter, where a null argument clears the field. Getters read the fields directly, so merchant
 * getters need setModel first, cart getters need setCart first, and getFirstCategoryData needs a
 * non-empty category list. getCartItemList flattens the nested cart into one list of typed display
 * rows and calls isMember, so it needs both the merchant and the cart set. The count, selection,
 * coupon and promotion getters look only at the first merchant in the cart.
 */
package com.garneno.huyaobang.ui.merchant;

import android.text.TextUtils;

import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;

import java.util.ArrayList;
import java.util.List;

public class MerchantModelImpl implements MerchantContract.Model {

    /**
     * Data part of the last MerchantBean given to setModel; null before that call or after
     * setModel(null), and every merchant getter dereferences it without a check.
     */
    private MerchantBean.DataBean merchant;
    /**
     * Stored as the whole response rather than its data part, so each cart getter calls getData()
     * on every read.
     */
    private CartBean cart;
    private List<MerchantCategoryBean.DataBean> categoryList;
    private List<SearchList.DataBean.ItemsBean> goodsList;

    public MerchantModelImpl() {
    }

    @Override
    public void setCategoryList(MerchantCategoryBean categories) {
        // A null response clears the previous categories instead of keeping them.
        if (categories == null) {
            categoryList = null;
        } else {
            categoryList = categories.getData();
        }
    }

    @Override
    public List<MerchantCategoryBean.DataBean> getCategoryList() {
        return categoryList;
    }

    @Override
    public void setGoodsList(SearchList searchList) {
        if (searchList == null) {
            goodsList = null;
        } else {
            // A non-null SearchList is assumed to have non-null data; only the SearchList itself
            // is null-checked.
            goodsList = searchList.getData().getItems();
        }
    }

    @Override
    public List<SearchList.DataBean.ItemsBean> getGoodsList() {
        return goodsList;
    }

    @Override
    public MerchantCategoryBean.DataBean getFirstCategoryData() {
        // Throws if the category list was never set, was cleared, or is empty.
        return categoryList.get(0);
    }

    @Override
    public boolean hasMerchantInfo() {
        return merchant != null;
    }

    @Override
    public boolean hasGoods() {
        // An empty list counts as having no goods, the same as a cleared one.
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
        // Only category id "1" picks the one-hour prefix; any other id, including null, picks the
        // express prefix. Example: id "1" with shipping price 5 gives "1小时送达/配送费5元".
        String prefix = "1".equals(merchant.getMerchant_categoryid())?"1小时送达":"快递配送";
        return prefix + "/配送费" + merchant.getShipping_price_app() + "元";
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

    @Override
    public int getMerchantStatus() {
        // The business check runs first, so a merchant with is_business "0" reports 3 even when
        // distributable is also 0; 2 means open but not distributable, and 1 means open and
        // distributable.
        if ("0".equals(merchant.getIs_business())) {
            return 3;
        }
        if (merchant.getDistributable() == 0) {
            return 2;
        }
        return 1;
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
        List<String> coupons = new ArrayList<>();
        // One price string per coupon, in the order the merchant lists them.
        for (MerchantBean.Coupon c : getMerchantCoupons()) {
            coupons.add(c.getCouponPrice());
        }
        return coupons;
    }

    @Override
    public boolean isMember() {
        // Also read by getCartItemList, which ties cart rendering to merchant state.
        return merchant.getIsAddMember();
    }

    @Override
    public void setModel(MerchantBean mb) {
        if (mb == null) {
            merchant = null;
        } else {
            merchant = mb.getData();
        }

    }

    @Override
    public void setCart(CartBean cartBean) {
        // Kept as given, with no null handling; a null cart makes every cart getter throw.
        cart = cartBean;

    }

    @Override
    public List<CartExecuteBean> getCartItemList() {
        // Builds rows whose type tells the display what each one is: 5 for the out flag, 2 for
        // non-member info, 3 for a merchant title, 1 for an item and 4 for a promotion footer.
        List<CartExecuteBean> list = new ArrayList<CartExecuteBean>();
        CartBean.DataBean data = cart.getData();
        // The first pass sums item quantities across all merchants only to decide whether the cart
        // is empty. Quantities are parsed with Integer.valueOf, so a non-numeric count throws.
        // Example: merchants with quantities 2 and 3 give 5 and rows are built; if every quantity
        // is 0 an empty list is returned even though items exist.
        int cartItemCount = 0;
        for (int i = 0; data.getMerchantList() != null && i < data.getMerchantList().size(); i++) {
            List<CartBean.DataBean.MerchantListBean.ItemListBean> itemList = data.getMerchantList().get(i).getItemList();
            for (int j = 0; j < itemList.size(); j++) {
                cartItemCount += Integer.valueOf(itemList.get(j).getItemNum()).intValue();
            }
        }

        if (cartItemCount == 0) {
            return list;
        } else {
            // Only the first merchant's flag is checked, and the single type-5 row goes before all
            // merchant rows.
            if (!TextUtils.isEmpty(data.getMerchantList().get(0).getIsOut()) && data.getMerchantList().get(0).getIsOut().equals("1")) {
                CartExecuteBean item = new CartExecuteBean();
                item.setIsOut("1");
                item.setType(5);
                list.add(item);
            }
            for (int i = 0; i < data.getMerchantList().size(); i++) {
                // Collects per-merchant values; item rows copy its isOut and online status, and
                // the item loop sets its selection state.
                CartExecuteBean merchantItem = new CartExecuteBean();
                CartBean.DataBean.MerchantListBean merchantList = data.getMerchantList().get(i);
                merchantItem.setAccountPrice(data.getAccountPrice());
                merchantItem.setIsCoupon(merchantList.getIsCoupon());
                merchantItem.setItemSum(data.getItemSum());
                merchantItem.setCartType(merchantList.getCartType());
                merchantItem.setMerchantName(merchantList.getMerchantName());
                merchantItem.setMerchantIsOnline(merchantList.getMerchantIsOnline());
                merchantItem.setMerchantHint(merchantList.getMerchantHint());
                merchantItem.setCurrentPromotion(merchantList.getCurrentPromotion());
                merchantItem.setMerchantId(merchantList.getMerchantId());
                merchantItem.setIsCoupon(merchantList.getIsCoupon());
                // A missing isOut becomes "0", and each item row of this merchant inherits that
                // value.
                merchantItem.setIsOut(merchantList.getIsOut() == null ? "0" : merchantList.getIsOut());
                merchantItem.setType(0);

                // For a non-member, a type-2 row comes before each merchant's title row.
                if (!isMember()) {
                    CartExecuteBean item = new CartExecuteBean();
                    item.setNonMembersInfo(merchantList.getNonMembersInfo());
                    item.setMerchantId(merchantList.getMerchantId());
                    item.setType(2);
                    list.add(item);
                }

                CartExecuteBean itemTitle = new CartExecuteBean();
                itemTitle.setCurrentPromotion(merchantList.getCurrentPromotion());
                itemTitle.setMerchantId(merchantList.getMerchantId());
                itemTitle.setType(3);
                list.add(itemTitle);
                // Once any item is not "0", the flag stays true and the merchant is marked "1"
                // from then on, so the merchant is "0" only if every item is "0". Example: items
                // "0","1","0" leave it "1".
                boolean boolSelectedNo = false;
                for (int j = 0; j < merchantList.getItemList().size(); j++) {
                    CartExecuteBean item = new CartExecuteBean();
                    CartBean.DataBean.MerchantListBean.ItemListBean itemListBean = merchantList.getItemList().get(j);
                    item.setType(1);
                    item.setCurrentPromotion(merchantList.getCurrentPromotion());
                    item.setInActive(itemListBean.getInActive());
                    item.setIsOut(merchantItem.getIsOut());
                    item.setItemSpec(itemListBean.getItemSpec());
                    item.setCartId(itemListBean.getCartId());
                    item.setUrl(itemListBean.getUrl());
                    item.setOriginalPrice(itemListBean.getOriginalPrice());
                    item.setMerchantName(merchantList.getMerchantName());
                    item.setItemId(itemListBean.getItemId());
                    item.setItemNum(itemListBean.getItemNum());
                    item.setItemName(itemListBean.getItemName());
                    item.setMerchantIsOnline("" + merchantItem.getMerchantIsOnline());
                    item.setMerchantId(merchantList.getMerchantId());
                    item.setItemStroge(itemListBean.getItemStroge());
                    item.setIsSelected(itemListBean.getIsSelected());
                    item.setIs_online(itemListBean.getIs_online());
                    item.setItemPrice(itemListBean.getItemPrice());
                    item.setMerchantItemId(itemListBean.getMerchantItemId());
                    item.setIdentification(itemListBean.getIdentification());
                    item.setCounselStatus(itemListBean.getCounselStatus());
                    item.setRecipeId(itemListBean.getRecipeId());
                    item.setBrand_name(itemListBean.getBrand_name());

                    if (!boolSelectedNo && "0".equals(item.getIsSelected())) {
                        merchantItem.setIsSelected("0");
                    } else {
                        merchantItem.setIsSelected("1");
                        boolSelectedNo = true;
                    }
                    list.add(item);
                }
                CartExecuteBean promotion = new CartExecuteBean();
                // A current promotion is used only if its activity ID exists and is not "-1".
                // Otherwise the promotion list is searched for "-1" entries and copied into a new
                // current promotion; the loop does not stop at a match, so the last match wins. If
                // nothing matches, the footer has no current promotion.
                if ((merchantList.getCurrentPromotion() != null &&
                        merchantList.getCurrentPromotion().getActivityID() != null) &&
                        !merchantList.getCurrentPromotion().getActivityID().equals("-1")) {
                    promotion.setCurrentPromotion(merchantList.getCurrentPromotion());
                } else {
                    for (int j = 0; merchantList.getPromotionList() != null && j < merchantList.getPromotionList().size(); j++) {
                        if (merchantList.getPromotionList().get(j).getActivityID().equals("-1")) {
                            CartBean.DataBean.MerchantListBean.PromotionListBean cartPromotion = merchantList.getPromotionList().get(j);
                            CartBean.DataBean.MerchantListBean.CurrentPromotionBean currentPromotionBean = new CartBean.DataBean.MerchantListBean.CurrentPromotionBean();
                            currentPromotionBean.setActivityID(cartPromotion.getActivityID());
                            currentPromotionBean.setActivityName(cartPromotion.getActivityName());
                            currentPromotionBean.setPromotionContent(cartPromotion.getPromotionContent());
                            currentPromotionBean.setPromotionType(cartPromotion.getPromotionType());
                            promotion.setCurrentPromotion(currentPromotionBean);
                        }
                    }

                }
                // The footer row is added for every merchant, whichever branch ran above.
                promotion.setType(4);
                promotion.setMerchantId(merchantList.getMerchantId());
                promotion.setPromotionList(merchantList.getPromotionList());
                list.add(promotion);
            }
        }
        return list;
    }

    @Override
    public String getCartPrice() {
        // Reports the server's account price as given and does not recompute it from the items.
        return cart.getData().getAccountPrice();
    }

    @Override
    public String getCartDes() {
        // Takes the delivery fee from the merchant, not the cart, so it needs setModel as well as
        // setCart.
        return "另需配送费¥" + merchant.getShipping_price_app() + " ∣ 支持自取";
    }

    @Override
    public boolean getSelectedStatus() {
        // With no merchants the result is false. With an empty item list on the first merchant the
        // loop never runs and the result is true. Only the value "0" counts as unselected.
        if ((cart.getData()).getMerchantList() == null ||
                cart.getData().getMerchantList().size() == 0) {
            return false;
        }
        List<CartBean.DataBean.MerchantListBean.ItemListBean> listCartItem = cart.getData().getMerchantList().get(0).getItemList();
        for (int cartItem = 0; cartItem < listCartItem.size(); cartItem++) {
            if ("0".equals(listCartItem.get(cartItem).getIsSelected())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean getCouponVisible() {
        // Reads only the first merchant's flag; 1 shows the coupon and any other value hides it.
        return cart.getData().getMerchantList() != null
                && cart.getData().getMerchantList().size() != 0 &&
                cart.getData().getMerchantList().get(0).getIsCoupon() == 1;
    }

    @Override
    public int getCartCount() {
        // Sums only the first merchant's quantities, whereas getCartItemList totals all merchants.
        // Example: first merchant 2+1, second 4 gives 3 here.
        if (cart.getData().getMerchantList() == null ||
                cart.getData().getMerchantList().size() == 0 ||
                cart.getData().getMerchantList().get(0).getItemList() == null ||
                cart.getData().getMerchantList().get(0).getItemList().size() == 0) {
            return 0;
        }
        List<CartBean.DataBean.MerchantListBean.ItemListBean> listCartItem = cart.getData().getMerchantList().get(0).getItemList();
        int cartItemCount = 0;
        for (int cartItem = 0; cartItem < listCartItem.size(); cartItem++) {
            cartItemCount += Integer.valueOf(listCartItem.get(cartItem).getItemNum()).intValue();
        }
        return cartItemCount;
    }

    @Override
    public int getCartSelectCount() {
        // Only items marked exactly "1" add their quantity, so an item with null selection counts
        // here as unselected, while getSelectedStatus does not treat it as unselected.
        if (cart.getData().getMerchantList() == null || cart.getData().getMerchantList().size() == 0 || cart.getData().getMerchantList().get(0).getItemList() == null ||
                cart.getData().getMerchantList().get(0).getItemList().size() == 0) {
            return 0;
        }
        List<CartBean.DataBean.MerchantListBean.ItemListBean> list = cart.getData().getMerchantList().get(0).getItemList();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).getIsSelected()))
                count += Integer.valueOf(list.get(i).getItemNum()).intValue();
        }
        return count;
    }

    @Override
    public CartBean.DataBean.MerchantListBean getCartPromotion() {
        // The first merchant is returned only when it has a current promotion and a non-empty
        // promotion list; otherwise null.
        if (cart.getData().getMerchantList() == null ||
                cart.getData().getMerchantList().size() == 0 ||
                cart.getData().getMerchantList().get(0).getCurrentPromotion() == null ||
                cart.getData().getMerchantList().get(0).getPromotionList() == null ||
                cart.getData().getMerchantList().get(0).getPromotionList().size() == 0) {
            return null;
        }
        return cart.getData().getMerchantList().get(0);
    }

    @Override
    public String getNotice() {
        // Fixed text, independent of the merchant and the cart.
        return "欢迎选购本店商品。";
    }
}
