/*
 * Defines the goods detail screen's model-view-presenter contract. View lists the callbacks a
 * presenter uses to fill the page: pictures with thumbnails, name, brief, price with original
 * price, pharmacy details, spec, cart count and bottom buttons, plus moving to the pharmacy page.
 * ModelImpl only fixes BaseModelImpl to GoodsBaseModel. Presenter adds loading the goods info,
 * reading the cart count and adding to the cart.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.GoodsBaseModel;

import java.util.List;

public interface GoodsDetailContract {

    interface View extends BaseView {
        void hasData(boolean hasData, int position);

        void setGoodPictures(List<String> uriList, List<String> thumbnails);

        void setGoodName(String name);

        void setGoodIdentity(int identity);

        void setGoodBrief(String activity);

        void setGoodPrice(float price, float originPrice);

        void setFreeShipping(String freeDelivery);

        void setPharmacyName(String name);

        void setpharmacyPrice(float price);

        void setPharmacyDelivery(String pharmacyDelivery);

        void setBottomButtonsType(int isBusiness);

        void setCartNumber(int number);

        void addCartNumber();

        void addToCart(String img);

        void setGoodSpec(String specification);

        void toPharmacyActivity();

        void showIsNotBusiness();
    }

    interface ModelImpl extends BaseModelImpl<GoodsBaseModel> {

    }


    /**
     * Subclasses receive the View in their constructor and pass it on to BasePresenter, with the
     * model type fixed to ModelImpl.
     */
    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View baseView) {
            super(baseView);
        }

        public abstract void startLoadGoodsInfo();

        public abstract void getCartNumber();

        public abstract void addToCart(String merchantId, String currentMerchantId, float price);
    }
}
