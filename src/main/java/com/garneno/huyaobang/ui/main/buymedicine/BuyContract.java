/*
 * Defines the view, presenter and model roles of the buy-medicine screen. The presenter loads the
 * main page and extra merchants and pushes the results into the view callbacks.
 */
package com.garneno.huyaobang.ui.main.buymedicine;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.MainShopListBean;

import java.util.List;

public interface BuyContract {
    /**
     * Callbacks the presenter uses to fill the screen; BuyActivity implements them.
     */
    interface View extends BaseView {
        void hasData(boolean needRefresh);

        void setBanner(List<String> banners);

        void setAdapter(RecyclerView.Adapter adapter);

        void refreshShop(MainShopListBean mainShopListBean);

        void setNoMerchant(String alertStr);

        void setNetDefault(boolean isError);

        void setGetCouponVisible(boolean isVisible);
    }

    /**
     * Concrete presenters supply the two loading calls, and the constructor passes the view on to
     * BasePresenter.
     */
    abstract class Presenter extends BasePresenter<BuyContract.View, BuyContract.ModelImpl> {

        public Presenter(BuyContract.View iView) {
            super(iView);
        }

        abstract void getMainPage();

        abstract void queryMoreExclusiveMerchant();
    }

    interface ModelImpl extends BaseModelImpl {

    }
}
