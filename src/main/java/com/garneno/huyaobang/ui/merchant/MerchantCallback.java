package com.garneno.huyaobang.ui.merchant;

import android.widget.ImageView;

import com.garneno.hybbase.bean.MerchantCategoryBean;

/**
 * 商家回调
 */
public interface MerchantCallback {

    /**
     * Passes the whole category bean and its position, whereas selectCategory passes only the ID,
     * name and parent ID.
     */
    void changeCategory(MerchantCategoryBean.DataBean categoryBean, int position);

    /**
     * 回调点击的分类对象信息
     *
     * @param ID          类别ID
     * @param Name        类别名称
     * @param ParentCatID 父类别ID
     */
    void selectCategory(String ID, String Name, String ParentCatID);

    /**
     * 点击商品条目回调
     */
    void toGoodsDetail(String gId);

    /**
     * 点击立即购买(商品Id,SkuId,图片url,数量)
     */
    void buyClick(ImageView iv, String gId, String SKUID, String Imageurl, int count);
}
