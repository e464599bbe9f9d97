/*
 * Defines the contract between the shop page's view and its presenter: the presenter is bound to a
 * View and a ModelImpl and must load the page through getMainPage, while the view receives goods,
 * a has-data flag and the page data.
 */
package com.garneno.huyaobang.ui.shop;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.MainHomeShopBean;
import com.garneno.hybbase.bean.MainRecommendGoodsListBean;

public interface ShopFrgContract {
    interface ModelImpl extends BaseModelImpl {

    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {
        public Presenter(View view) {
            super(view);
        }

        abstract void getMainPage();
    }

    interface View extends BaseView {

        void getGoods(MainRecommendGoodsListBean bean);

        void hasData(boolean b);

        void setAdapterData(MainHomeShopBean shopAdapterBean);
    }

}
