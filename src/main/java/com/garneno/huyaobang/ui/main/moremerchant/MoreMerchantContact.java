/*
 * Declares the contract between the merchant-list screen, its presenter and its model. The model
 * wraps a MainShopListBean, the view receives data-state callbacks and the adapter to show, and
 * the presenter offers one query per listing mode, of which MoreMerchantActivity calls one per
 * load according to its intent extras.
 */
package com.garneno.huyaobang.ui.main.moremerchant;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.MainShopListBean;

public interface MoreMerchantContact {
    interface Model extends BaseModelImpl<MainShopListBean> {
        /**
         * Takes no arguments and returns nothing, unlike the view's hasData(boolean, int).
         */
        void hasData();
    }
    interface View extends BaseView {
        /**
         * 普通请求有没有数据的处理
         * @param b 有数据
         * @param state 没数据的处理
         */
        void hasData(boolean b, int state);

        /**
         * 设置适配器
         * @param adapter 适配器
         */
        void setAdapter(RecyclerView.Adapter adapter);
    }
    /**
     * Subclasses must implement all three queries and are expected to report each result through
     * the view's hasData.
     */
    abstract class Presenter extends BasePresenter<View,Model> {
        public Presenter(View pView) {
            super(pView);
        }
        /**
         * 查询周边所有药店
         */
        public abstract void getNearMerchant();
        /**
         * 查询加盟的所有药店
         */
        public abstract void queryJoinMerchant();

        /**
         * 根据优惠券id查询可用的药店
         */
        public abstract void queryMerchantByCouponId(String couponId);
    }
}
