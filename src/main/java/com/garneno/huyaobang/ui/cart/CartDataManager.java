/*
 * Turns a raw cart response into per-merchant structures and flattens them into the row list a
 * cart screen shows, while tracking which goods are chosen for purchase and which are marked for
 * deletion. packCartData builds one CartMerchantStruct per merchant, each holding activity groups
 * of goods. generateUIData walks those structures and orders the rows into in-range merchants,
 * out-of-range merchants and a collapsible block of unbuyable merchants, reporting totals to the
 * listener. Selection methods change the shared structures and the cartBuyBeans or cartDeleteBeans
 * lists, and the edit flag decides which list they change. Display lists are cleared before
 * generateUIData runs again, as notifyDataUpdate and reloadData do.
 */
package com.garneno.huyaobang.ui.cart;

import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.CartWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换类
 */

public class CartDataManager {
    /**
     * Response last given to the constructor or reloadData; it is read only while packing, and
     * later state lives in structs and the wrapper beans.
     */
    private CartNewBean cartNewBean;
    /**
     * 购物车的商家数据
     */
    private ArrayList<CartMerchantStruct> structs;
    /**
     * 用于ui界面展示的数据
     */
    private ArrayList<CartWrapperBean> uiShowBeans;

    /**
     * 用于记录选中的购物车数据，生成订单
     */
    private ArrayList<CartWrapperBean> cartBuyBeans;

    /**
     * 预删除的商品数据
     */
    private ArrayList<CartWrapperBean> cartDeleteBeans;

    /**
     * 可以购买
     */
    private ArrayList<CartWrapperBean> canBuyMerchantBeans;

    /**
     * 不可购买
     */
    private ArrayList<CartWrapperBean> noCanBuyMerchantBeans;
    /**
     * 非当前配送范围的可购买商家
     */
    private ArrayList<CartWrapperBean> outDeliveryMerchantBeans;

    /**
     * 当前配送范围内可购买
     */
    private ArrayList<CartWrapperBean> canDeliveryMerchantBeans;

    /**
     * 编辑状态下
     */
    private boolean isEditData;

    /**
     * Returns the live list, not a copy: goods the response marks as selected are preloaded here,
     * and updateBuyItem changes it afterwards.
     */
    public ArrayList<CartWrapperBean> getCartBuyBeans() {
        return cartBuyBeans;
    }

    /**
     * Returns the live list of goods rows ticked in edit mode; remove flags these for deletion,
     * and setEditData, dataInit and checkEditAll(false) empty it.
     */
    public ArrayList<CartWrapperBean> getCartDeleteBeans() {
        return cartDeleteBeans;
    }

    /**
     * Returns the live row list that generateUIData and setExpand edit in place, in display order.
     */
    public ArrayList<CartWrapperBean> getUiShowBeans() {
        return uiShowBeans;
    }

    /**
     * 购车金额改变时
     */
    private OnCartCheckChangeLisenter onCartCheckChangeLisenter;

    /**
     * A null listener is allowed; generateUIData calls it only when one is set, so totals computed
     * before registration arrive with the next rebuild.
     */
    public void setOnCartCheckChangeLisenter(OnCartCheckChangeLisenter onCartCheckChangeLisenter) {
        this.onCartCheckChangeLisenter = onCartCheckChangeLisenter;

    }

    /**
     * 失效加载展开标识
     */
    private boolean isExpand;

    /**
     * With a null response every list stays empty and uiShowBeans has no rows until reloadData;
     * otherwise the structures are packed and the rows are built once.
     */
    public CartDataManager(CartNewBean cartBean) {
        cartNewBean = cartBean;
        isEditData = false;
        isExpand = false;
        structs = new ArrayList<>();
        //创建要展示的ui界面的数据
        uiShowBeans = new ArrayList<>();
        //要购买的商品数据
        cartBuyBeans = new ArrayList<>();
        //预删除的数据
        cartDeleteBeans = new ArrayList<>();
        //可购买商家
        canBuyMerchantBeans = new ArrayList<>();
        //不可购买商家
        noCanBuyMerchantBeans = new ArrayList<>();
        //不在配送范围的商家
        outDeliveryMerchantBeans = new ArrayList<>();
        //在配送范围内的商家
        canDeliveryMerchantBeans = new ArrayList<>();
        //装载数据
        if (JavaUtils.isNoNull(cartNewBean)) {
            // Packing must come first because generateUIData reads only structs.
            packCartData(cartNewBean);
            generateUIData();
        }
    }

    /**
     * 刷新数据 根据原始网络数据
     * @param cartBean 网络数据
     */
    public void reloadData(CartNewBean cartBean) {
        cartNewBean = cartBean;
        // dataInit empties every list, including structs and both selection lists, before
        // repacking; without it the new response would be appended to the old rows and structures.
        dataInit();
        packCartData(cartNewBean);
        generateUIData();
    }

    /**
     * 清空数据
     */
    public void clearUIData() {
        // Empties only the display lists; structs, cartBuyBeans and cartDeleteBeans survive, so a
        // rebuild through notifyDataUpdate keeps the user's selections.
        uiShowBeans.clear();
        canBuyMerchantBeans.clear();
        noCanBuyMerchantBeans.clear();
        canDeliveryMerchantBeans.clear();
        outDeliveryMerchantBeans.clear();
    }

    public int indexItemObject(CartWrapperBean cartWrapperBean) {
        // Uses indexOf, so it returns -1 when the row is not currently shown, for example an
        // unbuyable goods row while its block is collapsed.
        return uiShowBeans.indexOf(cartWrapperBean);
    }

    /*数据变化时候，实时修改需要展示的数据*/
    public void generateUIData() {
        // 金额改变显示
        double orginalPrice = 0;
        // generateUIData appends to uiShowBeans and the four group lists without clearing them, so
        // clearUIData or dataInit must run first; the constructor starts from empty lists. Totals
        // are summed per merchant from values that loadMerchantData writes into the merchant bean
        // during the same iteration.
        double payPrice = 0;
        int buycount = 0;
        //是编辑全选标识
        boolean isEditAll = true;
        CartMerchantStruct merchantStruct;
        for (int a = 0; a < structs.size(); a++) {
            merchantStruct = structs.get(a);
            if (merchantStruct.getActStructs() == null || merchantStruct.getActStructs().size() == 0) {
                // A merchant with no activities is dropped from structs for good, and the index
                // steps back so the merchant that shifts into slot a is not skipped. Merchants
                // emptied by remove leave the cart this way.
                structs.remove(merchantStruct);
                a--;
                continue;
            }

            //标记第一个
            merchantStruct.getMerchantBean().setGroupTop(a == 0);

            //是编辑全选
            if (!merchantStruct.getMerchantBean().getMerchantBean().isEditChecked()) {
                // One merchant row without an edit tick makes the flag false; merchants count
                // whether or not they can be bought, and with no merchants the flag stays true.
                isEditAll = false;//是编辑全选 默认标识
            }


            // Each merchant goes to exactly one group: buyable with isOut 1, buyable otherwise, or
            // not buyable. loadMerchantData is called for its rows and also to refresh the
            // merchant totals read below.
            if (merchantStruct.merchantBean.getMerchantBean().isCanBuy()) {
                if (merchantStruct.merchantBean.getMerchantBean().getIsOut() == 1) {
                    // The first out-of-range merchant starts its own visual group, so it is
                    // flagged as group top even when it is not the first merchant overall.
                    if (outDeliveryMerchantBeans.size() == 0) {
                        merchantStruct.getMerchantBean().setGroupTop(true);
                    }
                    outDeliveryMerchantBeans.add(merchantStruct.getMerchantBean());
                    outDeliveryMerchantBeans.addAll(merchantStruct.loadMerchantData());
                } else {
                    canDeliveryMerchantBeans.add(merchantStruct.getMerchantBean());
                    canDeliveryMerchantBeans.addAll(merchantStruct.loadMerchantData());
                }

            } else {
                noCanBuyMerchantBeans.add(merchantStruct.getMerchantBean());
                noCanBuyMerchantBeans.addAll(merchantStruct.loadMerchantData());
            }
            // These reads must follow the loadMerchantData call above, which just rewrote the
            // merchant's count and prices; unbuyable merchants add zero because loadMerchantData
            // sums goods only for buyable merchants. Example: merchant totals 50 and 30 give
            // orginalPrice 80.
            orginalPrice += merchantStruct.merchantBean.getMerchantBean().getMerchantTotalPrice();
            buycount += merchantStruct.merchantBean.getMerchantBean().getBuyCount();
            payPrice += merchantStruct.merchantBean.getMerchantBean().getMerchantDiscountPrice();

        }


//可购买的商家列表
        canBuyMerchantBeans.addAll(canDeliveryMerchantBeans);
        // Out-of-range merchants follow the in-range ones behind a T_OUT_DELIVERY separator row,
        // which becomes group top when no in-range merchant precedes it.
        if (JavaUtils.isHasCollectionData(outDeliveryMerchantBeans)) {
            CartWrapperBean cartWrapperBean1 = new CartWrapperBean(CartWrapperBean.CartItemType.T_OUT_DELIVERY);

            if (canDeliveryMerchantBeans.size() == 0) {
                cartWrapperBean1.setGroupTop(true);
            }

            canBuyMerchantBeans.add(cartWrapperBean1);
            canBuyMerchantBeans.addAll(outDeliveryMerchantBeans);
        }

        //无数据显示
        if (!JavaUtils.isHasCollectionData(canBuyMerchantBeans)) {
            // A T_NO_DATA row takes the place of the buyable section when it has no rows, so
            // uiShowBeans always holds at least one row after a rebuild; setExpand relies on that.
            CartWrapperBean cartWrapperBean = new CartWrapperBean(CartWrapperBean.CartItemType.T_NO_DATA);
            uiShowBeans.add(cartWrapperBean);
        } else {
            //可以显示的数据
            uiShowBeans.addAll(canBuyMerchantBeans);
        }


        //不可购买结束加载判断
        if (JavaUtils.isHasCollectionData(noCanBuyMerchantBeans)) {
            //失效的商品
            CartWrapperBean cartWrapperBean = new CartWrapperBean(CartWrapperBean.CartItemType.T_DATA_NO_EXPAND);
            // The unbuyable block always comes last: a T_DATA_NO_EXPAND row, then, only when
            // expanded, its rows and a T_DATA_RETRACT row. setExpand depends on this tail layout
            // to add or strip rows without a full rebuild.
            uiShowBeans.add(cartWrapperBean);
            if (isExpand()) {
                //失效的商品集合
                uiShowBeans.addAll(noCanBuyMerchantBeans);

                //收起的按钮
                cartWrapperBean = new CartWrapperBean(CartWrapperBean.CartItemType.T_DATA_RETRACT);
                uiShowBeans.add(cartWrapperBean);
            }
        }


        if (JavaUtils.isNoNull(onCartCheckChangeLisenter)) {
            // Delivers the goods count, the sum of merchant totals and the sum of merchant
            // discount values, then the merchant-level edit select-all flag.
            onCartCheckChangeLisenter.OnCartchange(buycount, orginalPrice, payPrice);
            onCartCheckChangeLisenter.isEditAllCheck(isEditAll);
        }

    }

    /**
     * 数据更新初始化
     */
    private void dataInit() {
        // Resets everything for a full reload; unlike clearUIData it also drops structs and both
        // selection lists, so reloadData starts from the new response alone.
        uiShowBeans.clear();
        cartBuyBeans.clear();
        cartDeleteBeans.clear();
        uiShowBeans.clear();
        structs.clear();
        canDeliveryMerchantBeans.clear();
        outDeliveryMerchantBeans.clear();

        if (JavaUtils.isNoNull(canBuyMerchantBeans)) {
            canBuyMerchantBeans.clear();
        }
        if (JavaUtils.isNoNull(noCanBuyMerchantBeans)) {
            noCanBuyMerchantBeans.clear();
        }
    }

    /**
     * hasBuyGoods is set by loadMerchantData whenever a buyable merchant has any buyable goods,
     * selected or not, so this reflects the state of the last generateUIData run.
     */
    public boolean isHasBuyCount() {
        CartMerchantStruct merchantStruct;
        for (int j = 0; j < structs.size(); j++) {
            merchantStruct = structs.get(j);
            if (merchantStruct.merchantBean.getMerchantBean().isHasBuyGoods() && merchantStruct.merchantBean.getMerchantBean().isCanBuy()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 编辑全选
     * @param checkEditAll
     */
    public void checkEditAll(boolean checkEditAll) {
        CartWrapperBean cartWrapperBean;
        // Unticking all empties the delete list up front; ticking adds each row through
        // updateDeleteItem, which skips rows already present. Only rows in uiShowBeans are
        // touched, so goods hidden by a collapsed unbuyable block keep their state.
        if (!checkEditAll) {
            cartDeleteBeans.clear();
        }
        for (int i = 0; i < uiShowBeans.size(); i++) {
            cartWrapperBean = uiShowBeans.get(i);
            switch (cartWrapperBean.getItemType()) {
                case T_CART_GOODS:
                case T_NO_BUY_GOODS:
                    updateDeleteItem(cartWrapperBean, checkEditAll);
                    break;
                case T_MERCHANT_INFO:
                    cartWrapperBean.getMerchantBean().setEditChecked(checkEditAll);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 进入购物车编辑
     * @param state true 进入编辑状态，false 退出编辑状态
     */
    public void setEditData(boolean state) {
        // The delete list is emptied both on entering and on leaving edit mode. On entry only
        // visible goods and merchant rows are unticked; buy selections stay as they are.
        isEditData = state;
        cartDeleteBeans.clear();
        if (isEditData) {
            CartWrapperBean cartWrapperBean;
            for (int i = 0; i < uiShowBeans.size(); i++) {
                cartWrapperBean = uiShowBeans.get(i);
                if (cartWrapperBean.getItemType() == CartWrapperBean.CartItemType.T_CART_GOODS || cartWrapperBean.getItemType() == CartWrapperBean.CartItemType.T_NO_BUY_GOODS) {
                    cartWrapperBean.getGoodsBean().setEditCheck(false);
                } else if (cartWrapperBean.getItemType() == CartWrapperBean.CartItemType.T_MERCHANT_INFO) {
                    cartWrapperBean.getMerchantBean().setEditChecked(false);
                }
            }
        }
    }

    public boolean isEditData() {
        return isEditData;
    }

    /**
     * 商家点击处理
     * @param merchantId
     * @param isChecked  商家当前选中状态
     */
    public void setMerchantSelected(String merchantId, boolean isChecked) {
        CartMerchantStruct merchantStruct;
        // isChecked is the state before the tap, so the new state is its inverse.
        boolean needCheck = !isChecked;
        for (int a = 0; a < structs.size(); a++) {
            merchantStruct = structs.get(a);
            // merchantId must not be null because equals is called on it.
            if (merchantId.equals(merchantStruct.merchantBean.getMerchantBean().getMerchantId())) {
                //当前商家
                if (isEditData()) {
                    merchantStruct.merchantBean.getMerchantBean().setEditChecked(needCheck);
                } else {
                    merchantStruct.merchantBean.getMerchantBean().setSelected(needCheck);
                }
                CartWrapperBean goods;
                // loadMerchantData runs again on every loop step; each call rebuilds the row list
                // and rewrites this merchant's totals and selected flag from its goods, so after
                // the loop the merchant's selected flag follows its goods.
                for (int b = 0; b < merchantStruct.loadMerchantData().size(); b++) {
                    goods = merchantStruct.loadMerchantData().get(b);

                    if (isEditData()) {
                        if (goods.getItemType() == CartWrapperBean.CartItemType.T_CART_GOODS || goods.getItemType() == CartWrapperBean.CartItemType.T_NO_BUY_GOODS) {
                            updateDeleteItem(goods, needCheck);
                        }
                    } else {
                        //更新选中数据
                        if (goods.getItemType() == CartWrapperBean.CartItemType.T_CART_GOODS && goods.getGoodsBean().isCanBuy()
                                && (!needCheck || !cartBuyBeans.contains(goods))) {
                            updateBuyItem(goods, needCheck);
                        }
                    }
                }
            } else {
                //不是当前点击的商家
                if (!isEditData()) {
                    // Outside edit mode a merchant tap keeps the purchase to one merchant: every
                    // other merchant is unticked and its buyable goods leave cartBuyBeans. In edit
                    // mode other merchants keep their delete ticks.
                    merchantStruct.merchantBean.getMerchantBean().setSelected(false);
                }
                CartWrapperBean cartWrapperBean;
                for (int b = 0; b < merchantStruct.loadMerchantData().size(); b++) {
                    cartWrapperBean = merchantStruct.loadMerchantData().get(b);
                    if (!isEditData() && cartWrapperBean.getItemType() == CartWrapperBean.CartItemType.T_CART_GOODS && cartWrapperBean.getGoodsBean().isCanBuy()) {
                        updateBuyItem(cartWrapperBean, false);
                    }
                }
            }
        }
    }

    /**
     * 商品点击处理
     * @param goods
     * @param isChecked
     */
    public void setGoodsSelected(CartWrapperBean goods, boolean isChecked) {
        boolean needCheck = !isChecked;
        if (isEditData()) {
            updateDeleteItem(goods, needCheck);
            CartWrapperBean wrapperBean;
            // After toggling the row, the merchant gets its edit tick only when the number of its
            // rows in the delete list equals its goods count. Example: a merchant with 3 goods and
            // 3 of them in cartDeleteBeans becomes ticked; with 2 it is unticked.
            int count = 0;
            for (int a = 0; a < cartDeleteBeans.size(); a++) {
                wrapperBean = cartDeleteBeans.get(a);
                if (goods.getMerchantId().equals(wrapperBean.getMerchantId())) {
                    count++;
                }
            }
            for (int b = 0; b < structs.size(); b++) {
                CartMerchantStruct merchantStruct = structs.get(b);
                if (merchantStruct.merchantBean.getMerchantId().equals(goods.getMerchantId())) {
                    merchantStruct.getMerchantBean().getMerchantBean().setEditChecked(count == merchantStruct.getMerchantGoodsData().size());
                }
            }
        } else {
            updateBuyItem(goods, needCheck);
            CartWrapperBean wrapperBean;
            // Every buy entry from another merchant is unselected and removed, and the index steps
            // back after each removal so the next entry is not skipped. Example: entries from
            // merchants A, A and B plus a tap on goods of A leave only A entries.
            for (int p = 0; p < cartBuyBeans.size(); p++) {
                wrapperBean = cartBuyBeans.get(p);
                if (!wrapperBean.getMerchantId().equals(goods.getMerchantId())) {
                    wrapperBean.getGoodsBean().setIsSelected(0);
                    cartBuyBeans.remove(p);
                    p--;
                }
            }
        }
    }

    /**
     * Returns only the goods rows of the matching merchant, without activity headers or footers,
     * as a new list; returns null when no merchant has that id.
     */
    public List<CartWrapperBean> getMerchantGoods(String merchantId) {
        CartMerchantStruct merchantStruct;
        for (int a = 0; a < structs.size(); a++) {
            merchantStruct = structs.get(a);
            if (merchantId.equals(merchantStruct.merchantBean.getMerchantBean().getMerchantId()))
                return merchantStruct.getMerchantGoodsData();
        }
        return null;
    }

    public void notifyDataUpdate() {
        // Rebuilds the rows from structs while keeping both selection lists; remove only prunes
        // structs, so its effect reaches the rows through a rebuild like this.
        clearUIData();
        generateUIData();
    }

    /**
     * 失效商品展开
     * @param expand
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
        CartWrapperBean cartWrapperBean;
        // Edits the tail of uiShowBeans instead of rebuilding, relying on generateUIData having
        // put the unbuyable block last. Expanding appends the unbuyable rows followed by a
        // T_DATA_RETRACT row.
        if (isExpand) {
            //展开
            uiShowBeans.addAll(noCanBuyMerchantBeans);
            //收起展示
            cartWrapperBean = new CartWrapperBean(CartWrapperBean.CartItemType.T_DATA_RETRACT);
            uiShowBeans.add(cartWrapperBean);
        } else {
            //收起
            //根据位置来找到需要移除的数据
            cartWrapperBean = uiShowBeans.get(uiShowBeans.size() - 1);
            if (cartWrapperBean.getItemType() == CartWrapperBean.CartItemType.T_DATA_RETRACT) {
                uiShowBeans.remove(cartWrapperBean);
            }
            CartWrapperBean wrapperBean;
            // Collapsing hides the unbuyable rows, so their edit ticks are cleared and they leave
            // the delete list; nothing hidden stays marked for deletion.
            for (int b = 0; b < noCanBuyMerchantBeans.size(); b++) {
                wrapperBean = noCanBuyMerchantBeans.get(b);
                if (wrapperBean.getItemType() == CartWrapperBean.CartItemType.T_MERCHANT_INFO) {
                    wrapperBean.getMerchantBean().setEditChecked(false);
                } else if (wrapperBean.getItemType() == CartWrapperBean.CartItemType.T_NO_BUY_GOODS) {
                    wrapperBean.getGoodsBean().setEditCheck(false);
                }
                uiShowBeans.remove(noCanBuyMerchantBeans.get(b));
                cartDeleteBeans.remove(wrapperBean);
            }
        }
    }

    /**
     * 是否展开
     * @return boolean
     */
    public boolean isExpand() {
        return isExpand;
    }

    public String getMerchantName() {
        // The first buy entry supplies the merchant name; returns null when nothing is selected.
        if (cartBuyBeans.size() > 0) {
            return cartBuyBeans.get(0).getMerchantName();
        }

        return null;
    }

    public String getMerchantID() {
        if (cartBuyBeans.size() > 0) {
            return cartBuyBeans.get(0).getMerchantId();
        }

        return null;
    }

    public int getMerchantIsOunt() {
        if (cartBuyBeans.size() > 0) {
            // Returns the delivery status copied from the merchant's isOut value during packing,
            // or 0 when nothing is selected.
            return cartBuyBeans.get(0).getDeliveryStatus();
        }
        return 0;
    }

    public boolean isCartHasMerchant() {
        // Counts merchants still in structs, unbuyable ones included; merchants without activities
        // are never packed or are dropped by generateUIData.
        return structs.size() > 0;
    }

    /**
     * 获取被选中的购买商品的总数
     * @return count;
     */
    public int getBuyGoodsCount() {
        // Sums the item quantities of the selected goods. Example: entries with itemNum 2 and 3
        // give 5.
        int count = 0;
        CartWrapperBean cartWrapperBean;
        for (int a = 0; a < cartBuyBeans.size(); a++) {
            cartWrapperBean = cartBuyBeans.get(a);
            count += (Integer.valueOf(cartWrapperBean.getGoodsBean().getItemNum()));
        }
        return count;
    }

    /**
     * 根据商品面板获取当前面板是否全选中
     * @return boolean
     */
    public boolean isEditAllCheck() {
        // Looks only at visible goods rows and returns false when none is shown, so an empty cart
        // never reports select-all, whereas the flag generateUIData sends is true with no
        // merchants.
        ArrayList<CartWrapperBean> arrayList = new ArrayList<>();
        CartWrapperBean cartWrapperBean;
        boolean isEditAll = true;
        for (int a = 0; a < uiShowBeans.size(); a++) {
            cartWrapperBean = uiShowBeans.get(a);
            if (cartWrapperBean.getItemType() == CartWrapperBean.CartItemType.T_CART_GOODS || cartWrapperBean.getItemType() == CartWrapperBean.CartItemType.T_NO_BUY_GOODS) {
                arrayList.add(cartWrapperBean);
                if (!cartWrapperBean.getGoodsBean().isEditCheck()) {
                    isEditAll = false;
                }
            }
        }
        return arrayList.size() != 0 && isEditAll;
    }

    /**
     * 购买数组处理
     * @param wrapperBean
     * @param isAdd
     */
    public void updateBuyItem(CartWrapperBean wrapperBean, boolean isAdd) {
        // Writes the selected flag as 1 or 0 before changing the list. Adding does not check for
        // an existing entry, so callers test contains where a row may already be present; removing
        // takes out one occurrence.
        wrapperBean.getGoodsBean().setIsSelected(isAdd ? 1 : 0);
        if (isAdd) {
            cartBuyBeans.add(wrapperBean);
        } else {
            cartBuyBeans.remove(wrapperBean);
        }
    }

    /**
     * 编辑模式下改变删除集合
     * @param wrapperBean cartWrapperBean
     * @param isAdd       是否加入
     */
    public void updateDeleteItem(CartWrapperBean wrapperBean, boolean isAdd) {
        // The edit tick is always written, but the list changes only when needed, so repeated
        // calls never create duplicates or fail on absent rows.
        wrapperBean.getGoodsBean().setEditCheck(isAdd);
        if (isAdd) {
            if (!cartDeleteBeans.contains(wrapperBean)) {
                cartDeleteBeans.add(wrapperBean);
            }
        } else {
            if (cartDeleteBeans.contains(wrapperBean)) {
                cartDeleteBeans.remove(wrapperBean);
            }
        }
    }

    /**
     * 加购数组，需要标记删除的商品
     */
    public void remove() {
        // Deletion takes two steps: rows in cartDeleteBeans are flagged, then each merchant prunes
        // flagged goods and any activity left empty. cartDeleteBeans and the display rows are not
        // changed here; a merchant with no activities left is dropped by the next generateUIData.
        for (int b = 0; b < cartDeleteBeans.size(); b++) {
            cartDeleteBeans.get(b).getGoodsBean().setDelete(true);
        }
        CartMerchantStruct cmstruct;
        for (int a = 0; a < structs.size(); a++) {
            cmstruct = structs.get(a);
            cmstruct.removeMerchantGoods();
        }
    }

    /*封装购车的原始数据通过类的形式装起来，方便读取*/

    private void packCartData(CartNewBean cartBean) {
        CartMerchantStruct merchantStruct;
        CartNewBean.DataBean.MerchantListBean merchantListBean;

        // Without a response, data or merchant list nothing is packed and structs stays as it was.
        if (cartBean == null || cartBean.getData() == null || !JavaUtils.isNoNull(cartBean.getData().getMerchantList())) {
            return;
        }

        for (int merchantloop = 0; merchantloop < cartBean.getData().getMerchantList().size(); merchantloop++) {
            merchantStruct = new CartMerchantStruct();
            merchantListBean = cartBean.getData().getMerchantList().get(merchantloop);
            CartWrapperBean merchantCartWrapperBean = createMerchantItemBean(merchantListBean);
            merchantCartWrapperBean.setMerchantId(merchantListBean.getMerchantId());
            merchantStruct.setMerchantBean(merchantCartWrapperBean);
            //活动
            if (!JavaUtils.isNoNull(merchantListBean.getActGoodsList())) {
                continue;
            }
            for (int actloop = 0; actloop < merchantListBean.getActGoodsList().size(); actloop++) {
                CartMerchantStruct.ActStruct actStruct = new CartMerchantStruct.ActStruct();

                CartNewBean.DataBean.MerchantListBean.ActGoodsListBean actGoodsListBean = merchantListBean.getActGoodsList().get(actloop);
                CartWrapperBean activeItemWrapperBean = createActHeadBean(actGoodsListBean, merchantListBean.getMerchantId());
                // Header and footer carry a disabled flag when the merchant cannot be bought;
                // loadActivityData then leaves out the header and the gift footer.
                activeItemWrapperBean.getHeadBean().setMerchantDisable(!merchantCartWrapperBean.getMerchantBean().isCanBuy());
                activeItemWrapperBean.setMerchantId(merchantListBean.getMerchantId());
                activeItemWrapperBean.getHeadBean().setMember(merchantCartWrapperBean.getMerchantBean().getIsVip() == 1);
                activeItemWrapperBean.setVipMerchant(merchantCartWrapperBean.getMerchantBean().getIsVip() == 1);
                activeItemWrapperBean.setDeliveryStatus(merchantListBean.getIsOut());
                actStruct.setHeadBean(activeItemWrapperBean);
                //商品
                if (JavaUtils.isNoNull(actGoodsListBean.getItemList())) {
                    CartMerchantStruct.ActStruct.GoodsStruct goodsStruct;
                    for (int goodsloop = 0; goodsloop < actGoodsListBean.getItemList().size(); goodsloop++) {
                        goodsStruct = new CartMerchantStruct.ActStruct.GoodsStruct();
                        CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean itemListBean = actGoodsListBean.getItemList().get(goodsloop);
                        // The row type follows the merchant, not the goods: every goods row of an
                        // unbuyable merchant becomes T_NO_BUY_GOODS, which the buy methods ignore.
                        CartWrapperBean goodsItemWrapperBean = createGoodsItemBean(itemListBean, merchantCartWrapperBean.getMerchantBean().isCanBuy() ? CartWrapperBean.CartItemType.T_CART_GOODS : CartWrapperBean.CartItemType.T_NO_BUY_GOODS);
                        goodsItemWrapperBean.getGoodsBean().setVipGoods(Integer.valueOf(merchantListBean.getIsVip()).intValue() == 1);
                        goodsItemWrapperBean.setMerchantId(merchantListBean.getMerchantId());
                        goodsItemWrapperBean.setMerchantName(merchantListBean.getMerchantName());
                        goodsItemWrapperBean.setDeliveryStatus(JavaUtils.isNoNull(merchantListBean.getIsOut()) ? merchantListBean.getIsOut() : 0);
                        goodsItemWrapperBean.setActId(actGoodsListBean.getActId());
                        goodsItemWrapperBean.setIsMerchantOnline(merchantCartWrapperBean.getMerchantBean().getIsOnline());
                        goodsItemWrapperBean.setIsBusiness(merchantListBean.getIsBusiness());
                        goodsStruct.setGoodsBeans(goodsItemWrapperBean);
                        //添加buy 数据
                        if (itemListBean.getIsSelected()==1){
                            cartBuyBeans.add(goodsItemWrapperBean);
                        }
                        actStruct.addGoods(goodsStruct);

                    }
                }
                //有赠品 装配
                if (JavaUtils.isNoNull(actGoodsListBean.getActGift())) {
                    CartWrapperBean actFooterItemWrapperBean = createActFooterBean(actGoodsListBean.getActGift());
                    actFooterItemWrapperBean.setMerchantId(merchantListBean.getMerchantId());
                    actFooterItemWrapperBean.setActId(actGoodsListBean.getActId());
                    actFooterItemWrapperBean.getFooterBean().setMerchantDisable(!merchantCartWrapperBean.getMerchantBean().isCanBuy());
                    actStruct.setFooterBean(actFooterItemWrapperBean);
                    // The header takes the gift type from the footer; an activity without a gift
                    // leaves the header's gift type unset.
                    activeItemWrapperBean.getHeadBean().setGiftType(actFooterItemWrapperBean.getFooterBean().getGiftType());
                }
                merchantStruct.addGoods(actStruct);
            }
            structs.add(merchantStruct);
        }
    }

    /**
     * Groups one merchant row with its activities, each holding goods rows and an optional gift
     * footer; actStructs stays null until the first addGoods call.
     */
    private static class CartMerchantStruct {
        private CartWrapperBean merchantBean;
        private List<ActStruct> actStructs;

        /**
         * 返回商品集合
         * @return GoodsStructs的集合
         */
        public List<CartWrapperBean> getMerchantGoodsData() {
            // Flattens goods rows across all activities in order; setGoodsSelected compares the
            // size of this list with the merchant's delete count.
            ArrayList<CartWrapperBean> goodsData = new ArrayList<>();
            for (int a = 0; a < actStructs.size(); a++) {
                for (int b = 0; b < actStructs.get(a).getGoodsStructs().size(); b++) {
                    goodsData.add(actStructs.get(a).getGoodsStructs().get(b).getGoodsBeans());
                }
            }
            return goodsData;
        }

        /**
         * Same walk as getMerchantGoodsData, but keeps only goods whose own canBuy flag is set.
         */
        public List<CartWrapperBean> getCanBuyGoodsData(){
            List<CartWrapperBean> goodsData = new ArrayList<>();
            for (int a = 0; a < actStructs.size(); a++) {
                for (int b = 0; b < actStructs.get(a).getGoodsStructs().size(); b++) {
                    if (actStructs.get(a).getGoodsStructs().get(b).getGoodsBeans().getGoodsBean().isCanBuy()){
                        goodsData.add(actStructs.get(a).getGoodsStructs().get(b).getGoodsBeans());
                    }
                }
            }
            return goodsData;
        }


        /**
         * Builds the merchant's rows and, as a side effect, rewrites the merchant bean's count,
         * totals, discount, hasBuyGoods and selected flags from the current goods states. Only
         * buyable goods of a buyable merchant are counted.
         */
        public ArrayList<CartWrapperBean> loadMerchantData() {
            CartWrapperBean goods;
            ArrayList<CartWrapperBean> merchantBeans = new ArrayList<>();
            ActStruct actStruct;
            //判断商品选择状态
            boolean isALLSelected = true;
            boolean ishasBuy = false;
            double orignPrice = 0;
            double payPrice = 0;
            int buyCount = 0;
            for (int a = 0; a < actStructs.size(); a++) {
                actStruct = actStructs.get(a);
                //装载单个元素 添加活动
                merchantBeans.addAll(actStruct.loadActivityData());
                if (this.merchantBean.getMerchantBean().isCanBuy()) {
                    //判断分组最前等
                    actStruct.getHeadBean().setGroupTop(a == 0);
                    for (int b = 0; actStruct.getGoodsStructs() != null && b < actStruct.getGoodsStructs().size(); b++) {
                        goods = actStruct.getGoodsStructs().get(b).goodsBeans;
                        if (goods.getGoodsBean().isCanBuy()) {
                            // An unselected buyable goods clears isALLSelected, and a selected one
                            // adds its quantity and prices. Example: itemNum 2 with pay total 40
                            // and goods total 50, plus itemNum 1 with 20 and 25, give buyCount 3,
                            // orignPrice 60 and payPrice 75.
                            if (goods.getGoodsBean().getIsSelected() == 0) {
                                ishasBuy = true;
                                isALLSelected = false;
                            } else {
                                buyCount += Integer.valueOf(goods.getGoodsBean().getItemNum());
                                orignPrice += goods.getGoodsBean().getPayTotalPrice();
                                payPrice += goods.getGoodsBean().getGoodsTotalPrice();
                                ishasBuy = true;
                            }
                        }
                    }
                }

            }
            //添加总数信息
            this.merchantBean.getMerchantBean().setBuyCount(buyCount);
            this.merchantBean.getMerchantBean().setMerchantTotalPrice(orignPrice);
            // The stored discount is the goods-total sum minus the pay-total sum; with the example
            // above 75 - 60 = 15.
            this.merchantBean.getMerchantBean().setMerchantDiscountPrice(payPrice - orignPrice);
            this.merchantBean.getMerchantBean().setHasBuyGoods(ishasBuy);
            //计算本商家是否有购买商品
            boolean isBean = false;
            //表示存在可购买的商家或者被购买的商家
            if (ishasBuy) {
                isBean = isALLSelected;
            }
            // The merchant is selected only when it has buyable goods and all of them are
            // selected; with none it stays unselected.
            this.merchantBean.getMerchantBean().setSelected(isBean);

            return merchantBeans;
        }

        /**
         * Both loops step the index back after a removal so the element that slides into its place
         * is still checked. An activity left without goods is dropped along with its header and
         * footer.
         */
        private void removeMerchantGoods() {
            ActStruct actStruct;
            for (int a = 0; a < actStructs.size(); a++) {
                actStruct = actStructs.get(a);
                for (int b = 0; b < actStruct.getGoodsStructs().size(); b++) {
                    if (actStruct.getGoodsStructs().get(b).goodsBeans.getGoodsBean().isDelete()) {
                        //执行删除操作
                        actStruct.getGoodsStructs().remove(b);
                        b--;
                    }
                }
                if (actStruct.getGoodsStructs().size() == 0) {
                    //需要移除这个活动
                    actStructs.remove(a);
                    a--;
                }
            }
        }


        public void addGoods(ActStruct actStruct) {
            // The list is created on the first add, so a merchant whose activity list was empty
            // keeps a null list, which generateUIData treats like an empty one.
            if (!JavaUtils.isNoNull(actStructs)) {
                actStructs = new ArrayList<>();
            }
            actStructs.add(actStruct);
        }

        public CartWrapperBean getMerchantBean() {
            return merchantBean;
        }

        public void setMerchantBean(CartWrapperBean merchantBean) {
            this.merchantBean = merchantBean;
        }

        public List<ActStruct> getActStructs() {
            return actStructs;
        }

        public void setActStructs(List<ActStruct> actStructs) {
            this.actStructs = actStructs;
        }

        /**
         * One activity: a header row, its goods and an optional gift footer; goodsStructs is
         * created on the first addGoods.
         */
        private static class ActStruct {
            private CartWrapperBean headBean;
            private List<GoodsStruct> goodsStructs;
            private CartWrapperBean footerBean;

            public void addGoods(GoodsStruct goodsStruct) {
                if (!JavaUtils.isNoNull(goodsStructs)) {
                    goodsStructs = new ArrayList<>();
                }
                goodsStructs.add(goodsStruct);
            }

            public CartWrapperBean getHeadBean() {

                return headBean;
            }

            public void setHeadBean(CartWrapperBean headBean) {
                this.headBean = headBean;
            }

            public List<GoodsStruct> getGoodsStructs() {
                return goodsStructs;
            }

            public void setGoodsStructs(List<GoodsStruct> goodsStructs) {
                this.goodsStructs = goodsStructs;
            }

            public CartWrapperBean getFooterBean() {
                return footerBean;
            }

            public void setFooterBean(CartWrapperBean footerBean) {
                this.footerBean = footerBean;
            }

            /**
             * 活动数据处理,包含活动内部数据处理
             * @return 通过实体装配数组 goodsArray
             */
            public ArrayList<CartWrapperBean> loadActivityData() {
                CartWrapperBean goodsWrapper;
                ArrayList<CartWrapperBean> ActBeans = new ArrayList<>();
                // Rows are produced only when JavaUtils.isHasCollectionData accepts the goods
                // list; otherwise the activity contributes nothing, header included.
                if (JavaUtils.isHasCollectionData(getGoodsStructs())) {
                    //判断活动存在，子商品存在
                    //活动头部
                    if (getGoodsStructs().size() > 0 && JavaUtils.isNoNull(getHeadBean()) && !getHeadBean().getHeadBean().isMerchantDisable()) {
                        ActBeans.add(getHeadBean());
                    }
                    double count = 0;

                    // Act type 12 tallies selected buyable quantities, type 3 sums their pay
                    // totals, and any other type lists the goods without a footer. The footer is
                    // added when the tally reaches the header's limit and the merchant is not
                    // disabled. Example: type 12 with limit 3 and selected quantities 1 and 2
                    // reaches 3 and shows the footer.
                    if (getHeadBean().getHeadBean().getAct_type() == 12) {
                        //买赠活动处理
                        GoodsStruct goods;
                        for (int b = 0; b < getGoodsStructs().size(); b++) {
                            goods = getGoodsStructs().get(b);
                            if (goods.getGoodsBeans().getGoodsBean().getIsSelected().equals(1)
                                    && goods.getGoodsBeans().getGoodsBean().isCanBuy()
                                    ) {
                                count += Integer.valueOf(goods.getGoodsBeans().getGoodsBean().getItemNum());
                            }
                            //循环加商品
                            ActBeans.add(goods.getGoodsBeans());
                        }
                        // actGoodsCount holds a quantity for this type but a price sum for type 3.
                        getHeadBean().getHeadBean().setActGoodsCount(count);
                        //判断赠品展示状态
                        if (count >= Double.valueOf(getHeadBean().getHeadBean().getActLimitNum()) && !getHeadBean().getHeadBean().isMerchantDisable()) {
                            //有赠品的添加赠品
                            if (JavaUtils.isNoNull(getFooterBean())) {
                                ActBeans.add(getFooterBean());
                            }
                        }
                    } else if (getHeadBean().getHeadBean().getAct_type() == 3) {
                        //满赠活动
                        //整单活动处理
                        GoodsStruct goods;
                        // Example: limit 100 with selected pay totals 60 and 50 gives 110, enough
                        // for the footer unless the act id is "-1" or the merchant is disabled.
                        double payPrice = 0;
                        for (int b = 0; b < getGoodsStructs().size(); b++) {
                            goods = getGoodsStructs().get(b);
                            if (goods.getGoodsBeans().getGoodsBean().getIsSelected().equals(1)
                                    && goods.getGoodsBeans().getGoodsBean().isCanBuy()
                                    ) {
                                payPrice += goods.getGoodsBeans().getGoodsBean().getPayTotalPrice();
                            }
                            ActBeans.add(goods.getGoodsBeans());
                        }
                        getHeadBean().getHeadBean().setActGoodsCount(payPrice);
                        //判断是否添加赠品活动
                        if (payPrice >= Double.valueOf(getHeadBean().getHeadBean().getActLimitNum()) && !"-1".equals(getHeadBean().getHeadBean().getAct_id()) && !getHeadBean().getHeadBean().isMerchantDisable()) {
                            //赠品面板
                            if (JavaUtils.isNoNull(getFooterBean())) {
                                ActBeans.add(getFooterBean());
                            }
                        }
                    } else {
                        // Other types list their goods only; their footer is never shown and
                        // actGoodsCount is left unchanged.
                        for (int b = 0; b < goodsStructs.size(); b++) {
                            goodsWrapper = goodsStructs.get(b).getGoodsBeans();
                            ActBeans.add(goodsWrapper);
                        }
                    }
                }
                return ActBeans;
            }

            private static class GoodsStruct {
                private CartWrapperBean goodsBeans;

                public CartWrapperBean getGoodsBeans() {
                    return goodsBeans;
                }

                public void setGoodsBeans(CartWrapperBean goodsBeans) {
                    this.goodsBeans = goodsBeans;
                }
            }
        }
    }

    /**
     * 创建商家信息存在商家下
     * @param merchantListBean
     * @return CartWrapperBean
     */
    private CartWrapperBean createMerchantItemBean(CartNewBean.DataBean.MerchantListBean merchantListBean) {
        CartWrapperBean cartWrapperBean;
        // The merchant row keeps its own copy of the response fields; goods, header and footer
        // rows get their merchant id from the same response entry in packCartData.
        cartWrapperBean = new CartWrapperBean(CartWrapperBean.CartItemType.T_MERCHANT_INFO);
        CartWrapperBean.MerchantBean merchantBean = new CartWrapperBean.MerchantBean();
        merchantBean.setMerchantName(merchantListBean.getMerchantName());
        merchantBean.setIsVip(Integer.valueOf(merchantListBean.getIsVip()));
        merchantBean.setIsCoupon(Integer.valueOf(merchantListBean.getIsCoupon()));
        merchantBean.setMerchantId(merchantListBean.getMerchantId());
        merchantBean.setIsOnline(Integer.valueOf(merchantListBean.getMerchantIsOnline()));
        merchantBean.setStatusId(Integer.valueOf(merchantListBean.getStatusId()));
        merchantBean.setIsOut(Integer.valueOf(merchantListBean.getIsOut()));
        merchantBean.setIsOnline(merchantListBean.getMerchantIsOnline());
        merchantBean.setIsBusiness(merchantListBean.getIsBusiness());

        cartWrapperBean.setMerchantBean(merchantBean);

        return cartWrapperBean;
    }

    /**
     * 创建商品信息
     * @param itemListBean
     * @param itemType
     * @return CartWrapperBean
     */
    private CartWrapperBean createGoodsItemBean(CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean itemListBean, CartWrapperBean.CartItemType itemType) {
        // itemNum falls back to 0 when JavaUtils.isNoNull rejects the response value, and every
        // goods row is marked as editable.
        CartWrapperBean cartWrapperBean = new CartWrapperBean(itemType);
        CartWrapperBean.GoodsBean goodsBean = new CartWrapperBean.GoodsBean();

        goodsBean.setItemName(itemListBean.getItemName());
        goodsBean.setBrief(itemListBean.getBrief());
        goodsBean.setCartId(itemListBean.getCartId());
        goodsBean.setInActive(itemListBean.getInActive());
        goodsBean.setItemPrice(itemListBean.getItemPrice());
        goodsBean.setAct_limit_num(itemListBean.getActLimitNum());
        goodsBean.setIdentification(itemListBean.getIdentification());
        goodsBean.setUsePriceType(itemListBean.getPriceFlag());
        goodsBean.setIsSelected(itemListBean.getIsSelected());
        goodsBean.setPriceType(itemListBean.getPriceType());
        goodsBean.setItemId(itemListBean.getItemId());
        goodsBean.setUrl(itemListBean.getUrl());
        goodsBean.setActPrice(itemListBean.getActPrice());
        goodsBean.setRecipeId(itemListBean.getRecipeId());
        goodsBean.setGroup_type(itemListBean.getGroupType());
        goodsBean.setItemSpec(itemListBean.getItemSpec());
        goodsBean.setMerchantItemId(itemListBean.getMerchantItemId());
        goodsBean.setVipPrice(itemListBean.getVipPrice());
        goodsBean.setCounselStatus(itemListBean.getCounselStatus());
        goodsBean.setIsEnable(itemListBean.getIsEnable());
        goodsBean.setItemNum(JavaUtils.isNoNull(itemListBean.getItemNum()) ? Integer.valueOf(itemListBean.getItemNum()) : 0);
        goodsBean.setIdentification(itemListBean.getIdentification());
        goodsBean.setItemStroge(itemListBean.getItemStroge());
        goodsBean.setIs_online(itemListBean.getIs_online());
        goodsBean.setActList(itemListBean.getActList());
        cartWrapperBean.setIsCanEdit(true);

        cartWrapperBean.setGoodsBean(goodsBean);
        return cartWrapperBean;
    }

    /**
     * 创建活动Header头部
     * @param actGoodsListBean
     * @param merchantId
     * @return CartWrappperBean
     */
    private CartWrapperBean createActHeadBean(CartNewBean.DataBean.MerchantListBean.ActGoodsListBean actGoodsListBean, String merchantId) {

        CartWrapperBean cartWrapperBean = new CartWrapperBean(CartWrapperBean.CartItemType.T_ACTIVITY_HEADER);
        CartWrapperBean.ActHeadBean actHeadBean = new CartWrapperBean.ActHeadBean();
        actHeadBean.setAct_type(actGoodsListBean.getActType());
        // Gift and limit numbers default to 0 when absent; with a 0 limit any tally, even 0,
        // passes the footer check in loadActivityData.
        actHeadBean.setActGiftNum(JavaUtils.isNoNull(actGoodsListBean.getActGiftNum()) ? Double.valueOf(actGoodsListBean.getActGiftNum()) : 0);
        actHeadBean.setActLimitNum(JavaUtils.isNoNull(actGoodsListBean.getActLimitNum()) ? Double.valueOf(actGoodsListBean.getActLimitNum()) : 0);
        actHeadBean.setAct_type_name(actGoodsListBean.getActName());
        actHeadBean.setAct_id(actGoodsListBean.getActId());
        actHeadBean.setMerchantId(merchantId);
        cartWrapperBean.setHeadBean(actHeadBean);


        return cartWrapperBean;
    }

    /**
     * 创建活动Footer尾部
     * @param actGiftBean
     * @return CartWrappperBean
     */
    private CartWrapperBean createActFooterBean(CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ActGiftBean actGiftBean) {

        // Copies the gift fields into a T_ACTIVITY_FOOTER row; packCartData fills in its merchant
        // id, act id and disabled flag afterwards.
        CartWrapperBean cartWrapperBean = new CartWrapperBean(CartWrapperBean.CartItemType.T_ACTIVITY_FOOTER);
        CartWrapperBean.ActFooterBean actFooterBean = new CartWrapperBean.ActFooterBean();
        //添加赠品活动
        actFooterBean.setGiftId(actGiftBean.getGiftId());
        actFooterBean.setGiftContent(actGiftBean.getGiftContent());
        actFooterBean.setGiftNum(actGiftBean.getGiftNum());
        actFooterBean.setGiftStoreNum(actGiftBean.getGiftStoreNum());
        actFooterBean.setGiftType(actGiftBean.getGiftType());
        actFooterBean.setActivityId(actGiftBean.getActivity_id());

        cartWrapperBean.setFooterBean(actFooterBean);

        return cartWrapperBean;
    }


    /**
     * Receives totals and the select-all state each time generateUIData runs with a listener set.
     */
    public interface OnCartCheckChangeLisenter {

        /**
         * @param count          购买的商品总数
         * @param totalprice     当前购买商品的金额总数
         * @param disCountPrice  当前购买商品的优惠总数
         */
        void OnCartchange(int count, double totalprice, double disCountPrice);

        /**
         * Receives the merchant-level edit select-all flag, true when every merchant row is edit
         * ticked or there are no merchants.
         */
        void isEditAllCheck(boolean isEditAll);

    }


    public interface UsePriceType {
        public int TYPE_PRICE_NORML = -1;
        public int TYPE_PRICE_VIP = 1;
        public int TYPE_PRICE_ORIGN = 0;
        public int TYPE_PRICE_ACTIVITY = 3;
    }
}
