/*
 * Satisfies the goods detail model contract; setModel accepts a GoodsBaseModel and keeps nothing
 * from it.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import com.garneno.hybbase.bean.GoodsBaseModel;

public class GoodsDetailModelImpl implements  GoodsDetailContract.ModelImpl {
    @Override
    public void setModel(GoodsBaseModel goodsBaseModel) {

    }
}
