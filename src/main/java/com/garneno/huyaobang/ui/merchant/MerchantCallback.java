package com.garneno.huyaobang.ui.merchant;

import android.widget.ImageView;

import com.garneno.hybbase.bean.MerchantCategoryBean;

/**
 * 商家回调
 */
public interface MerchantCallback {

    /**
     * Passes the whole category bean and its position, whereas selectCategory passes only the ID,
     * level and sell-well flag.
     */
    void changeCategory(MerchantCategoryBean.DataBean categoryBean, int position);

    /**
     * 回调点击的分类对象信息
     *
     * @param categoryId 类别ID
     * @param level      类别层级
     * @param sellWell   热销标记
     */
    void selectCategory(String categoryId, String level, String sellWell);

    /**
     * 点击商品条目回调
     */
    void toGoodsDetail(String merchantItemId);

    /**
     * 点击立即购买(商品Id,商家Id,商家商品Id,库存)
     */
    void buyClick(ImageView iv, String itemId, String merchantId, String merchantItemId, int storeNum);
}
