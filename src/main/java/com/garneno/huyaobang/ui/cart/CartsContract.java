/*
 * MVP contract for a single cart page. The Presenter loads the cart with a loading flag, a source
 * code and the current promotion, selects and deletes entries, switches activities on the server
 * or only locally, and fetches or loads coupons for a merchant. The View receives the raw cart
 * data, the display list built from it, edit-mode changes, per-product selection changes, discount
 * text, activity-switch callbacks, refreshed goods ids and coupon data. ModelImpl adds nothing to
 * BaseModelImpl.
 */
package com.garneno.huyaobang.ui.cart;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.MerchantBean;

import java.util.ArrayList;
import java.util.List;

public interface CartsContract {

    interface View extends BaseView {

        void initUIShowData(CartNewBean cartBean);

        void initData(ArrayList<CartExecuteBean> showBean);

        void resetEditList(List<String> cartIdList);

        @Deprecated
        void editCart();

        /**
         * Takes the target edit state explicitly, where the deprecated form above takes none.
         */
        void editCart(boolean isEdit);

        void hasData(boolean hasGoods, int status);

        void notifyUpdateByIsSelected(String productId, boolean isSelected);

        void setDiscount(String totalPriceOff);

        void setChangeAct();

        /**
         * Switches an activity on the server, identified by activity and merchant ids.
         */
        void setChangeAct(String activityId, String merchantId);

        /**
         * Local counterpart of setChangeAct, with the same activity and merchant ids.
         */
        void changeLocalAct(String activityId, String merchantId);

        void changeLocalAct();

        /**
         * Receives the ids of goods added to the cart so the list can refresh around them.
         */
        void refreshCartList(List<String> addGoodsIds);

        void setCoupon(MerchantBean data);
    }

    interface ModelImpl extends BaseModelImpl {
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View mView) {
            super(mView);
        }

        /**
         * Unlike CartContract, every load also passes the current promotion.
         */
        public abstract void startToLoadCarts(boolean showLoading, int src, String currentPromotion);

        /**
         * Cart ids come as one string and the selection flag as a string, together with a cart
         * type.
         */
        public abstract void selectedMemberCart(String cartIds, String isSelected, int cartType);

        /**
         * Deletes by merchant and activity; the overload below deletes by parallel lists of cart
         * and merchant ids.
         */
        public abstract void deleteMemberCart(String merchantId, String activityId, int selected);

        public abstract void deleteMemberCart(List<String> cartId, List<String> merchantId, int selected);

        public abstract void changeAct(String activityId, String merchantId);

        /**
         * getCoupon targets a single coupon for a merchant, while loadCoupons fetches the
         * merchant's coupons.
         */
        public abstract void getCoupon(String couponId, String merchantId);

        public abstract void loadCoupons(String merchantId);

        /**
         * Local variant of the load. It takes the activity to change and its merchant together
         * with the usual load arguments.
         */
        public abstract void startToLocalChangeAct(boolean showLoading, int src, String currentPromotion, String activityId, String merchantId);
    }

}
