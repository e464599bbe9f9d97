/*
 * Response model whose data is a list of purchased-goods entries, each holding goods and pharmacy
 * ids, an image, a name and a price kept as a string. The boolean constructor passes its no-data
 * flag to BaseModel.
 */
package com.garneno.huyaobang.ui.cart;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

public class GoodsPurchasedModel extends BaseModel<List<GoodsPurchasedModel.DataBean>> {

    public GoodsPurchasedModel() {
        super();
    }

    public GoodsPurchasedModel(boolean noData) {
        super(noData);
    }

    /**
     * Entries expose getters only and no setters. Being Serializable, they can be put into Intent
     * or Bundle extras.
     */
    public static class DataBean implements Serializable {

        private long goodsId;
        private long pharmacyId;
        private String goodsImg;
        private String goodsName;
        private String goodsPrice;

        public long getGoodsId() {
            return goodsId;
        }

        public long getPharmacyId() {
            return pharmacyId;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }
    }
}
