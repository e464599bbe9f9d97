/*
 * Declares the merchant screen's model-view-presenter contract. The View receives ready values and
 * adapters, and the Model holds the merchant, category, goods, coupon and cart data. The Presenter
 * drives loading and user actions between the two. Several Model getters line up with View setters
 * of the same type, such as getCategoryList with setCategoryList and getMerchantStatus with
 * setMerchantStatus, so the presenter can pass values straight across.
 */
package com.garneno.huyaobang.ui.merchant;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;

import java.util.List;

public interface MerchantContract {

    /**
     * None of these methods returns a value; the View only receives data and commands.
     */
    interface View extends BaseView {

        void setLogo(String logo);

        void setShareVisible(String merchantId, String merchantName);

        void setIsMember(boolean isMember);

        void setNotice(String notice);/*店铺公告*/

        void setMerchantStatus(int merchantStatus);

        void showMerchant();

        void showGoods();

        void setCartVisible(boolean visible);

        void showAddMemberAnim();

        /**
         * Typed as the base RecyclerView.Adapter, so any adapter subclass can be handed over.
         */
        void setAdapter(RecyclerView.Adapter adapter);

        void setMerchantId(String merchantId);

        void setMerchantName(String name);

        void setMerchantType(String type);

        void setMerchantLicenceList(List<MerchantBean.Licence> list);

        void setMerchantPromotions(List<MerchantBean.Promotion> list);

        void setMerchantDelivery(String des);

        void setMerchantBusinessTime(String time);

        void setMerchantPhoneNumber(String phone);

        void setMerchantMobileNumber(String mobileNumber);

        void setMerchantAddress(String address);

        void setMerchantGoodsCounts(String counts);

        void setCategoryList(List<MerchantCategoryBean.DataBean> list);

        void setMerchantCoupons(List<MerchantBean.Coupon> couponList);

        /**
         * Takes the same list type as setMerchantCoupons and Model.getMerchantCoupons.
         */
        void refreshCoupon(List<MerchantBean.Coupon> couponList);

        void addCartNumber();/*加入购物车*/

        void setCartIconNumber(int count);/*购物车图标数量*/

        void hasData(boolean hasData, int status);/*是否有数据以及控制那个layout显示*/

        void hasCategoryData(boolean hasData);

        void toCall(String phoneNumber);

        void toMap();

        void toGoodsTop();

        void back();
    }

    /**
     * Typed on MerchantBean through BaseModelImpl. The three setters at the end take whole
     * response beans (SearchList, MerchantCategoryBean, CartBean), while the getters return
     * individual fields and lists.
     */
    interface Model extends BaseModelImpl<MerchantBean> {

        boolean hasGoods();

        String getMerchantId();

        String getLogo();

        String getNotice();

        /**
         * Returns int, matching View.setMerchantStatus and the presenter's getMerchantStatus.
         */
        int getMerchantStatus();

        boolean hasMerchantInfo();

        boolean isMember();

        String getMerchantType();

        String getMerchantName();

        String getMerchantDesc();

        List<MerchantBean.Licence> getMerchantLicences();

        List<MerchantBean.Promotion> getMerchantPromotions();

        String getBusinessTime();

        String getMerchantMobile();

        String getMerchantPhone();

        String getMerchantAddress();

        /**
         * Longitude and latitude come back as Strings; callers convert them if they need numbers.
         */
        String getMerchantLng();

        String getMerchantLat();

        List<MerchantCategoryBean.DataBean> getCategoryList();

        String getGoodsCounts();

        List<SearchList.DataBean.ItemsBean> getGoodsList();

        String getMerchantCategoryId();

        int getCartCount();

        CartBean.DataBean.MerchantListBean getCartPromotion();

        List<CartExecuteBean> getCartItemList();

        String getCartPrice();

        String getCartDes();

        boolean getSelectedStatus();

        int getCartSelectCount();

        List<MerchantBean.Coupon> getMerchantCoupons();

        boolean getCouponVisible();

        List<String> getCouponPriceList();

        /**
         * Returns one DataBean, while getCategoryList returns the whole list of the same type.
         */
        MerchantCategoryBean.DataBean getFirstCategoryData();

        void setGoodsList(SearchList searchList);

        void setCategoryList(MerchantCategoryBean merchantCategoryBean);

        void setCart(CartBean cartBean);
    }

    /**
     * An abstract class rather than an interface so it can extend BasePresenter, whose constructor
     * receives the View.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view) {
            super(view);
        }

        public abstract int getMerchantStatus();

        public abstract void startLoadMerchant(String merchantId);

        /**
         * All query parameters are passed as Strings.
         */
        public abstract void startLoadGoods(String merchantId, String categoryId, String level, String sort);

        public abstract void startLoadCategory(String merchantId);

        /**
         * Takes no merchant or category arguments, unlike the other loaders.
         */
        public abstract void loadMoreData();

        public abstract void addMember(String merchantId);

        public abstract void refreshCoupon(String merchantId);

        public abstract void getCoupon(String couponId, String merchantId);

        /**
         * Receives both merchant and category ids, while startLoadCategory takes only the merchant
         * id.
         */
        public abstract void refreshData(String merchantId, String categoryId);

    }
}
