/*
 * Defines the MVP contract for the VIP merchant screen as three nested types. Model extends
 * BaseModelImpl over MerchantBean and exposes merchant fields, goods, categories, cart and coupon
 * price data. Its setGoodsList, setCategoryList and setCart take whole response beans, while its
 * getters hand out their parts. View is the set of rendering and navigation callbacks the screen
 * implements, many of them paired with a Model getter of the same data type. Presenter is an
 * abstract BasePresenter over View and Model that declares the loading, refresh, paging and coupon
 * actions.
 */
package com.garneno.huyaobang.ui.vipmerchant;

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

public interface VipMerchantContract {
    /**
     * Typed to MerchantBean, so the base model works with the merchant response bean.
     */
    interface Model extends BaseModelImpl<MerchantBean> {
        /**
         * Returns the whole merchant data bean, while the getters below return single fields of
         * it.
         */
        MerchantBean.DataBean getMerchantInfo();
        MerchantCategoryBean.DataBean getFirstCategoryData();

        /**
         * Its licence list matches the type View.setMerchantLicenceList takes.
         */
        List<MerchantBean.Licence> getMerchantLicences();
        String getMerchantId();
        String getLogo();
        String getMerchantName();
        String getMerchantMobile();
        String getMerchantPhone();

        String getMerchantDesc();
        boolean getSelectedStatus();
        /**
         * An int status, the same type Presenter.getMerchantStatus returns and
         * View.setMerchantStatus accepts.
         */
        int getMerchantStatus();
        String getMerchantType();
        String getMerchantCategoryId();
        String getMerchantAddress();
        /**
         * Coordinates come back as Strings, so a caller parses them before any numeric use.
         */
        String getMerchantLat();
        String getMerchantLng();

        boolean getCouponVisible();
        /**
         * Same boolean that View.setIsMember receives.
         */
        boolean isMember();
        /**
         * Coupon and promotion lists have the element types View.setMerchantCoupons and
         * View.setMerchantPromotions take.
         */
        List<MerchantBean.Coupon> getMerchantCoupons();
        List<MerchantBean.Promotion> getMerchantPromotions();

        /**商家首页:商家信息*/
        boolean hasMerchantInfo();
        /**
         * Notice and business time are Strings, matching View.setNotice and
         * View.setMerchantBusinessTime.
         */
        String getNotice();
        String getBusinessTime();

        /**商家首页:商品列表*/
        boolean hasGoods();
        /**
         * The goods count is a String, the type View.setMerchantGoodsCounts expects.
         */
        String getGoodsCounts();
        List<SearchList.DataBean.ItemsBean> getGoodsList();
        /**
         * Takes the full SearchList response; getGoodsList returns its ItemsBean list.
         */
        void setGoodsList(SearchList searchList);
        /**
         * Takes the full category response, while getCategoryList returns its DataBean list.
         */
        void setCategoryList(MerchantCategoryBean bean);
        List<MerchantCategoryBean.DataBean> getCategoryList();

        /**购物车数据*/
        int getCartCount();
        /**
         * Returns one merchant's entry from the cart response.
         */
        CartBean.DataBean.MerchantListBean getCartPromotion();
        String getCartDes();
        String getCartPrice();
        List<CartExecuteBean> getCartItemList();
        /**
         * Takes the whole cart response that the cart getters read from.
         */
        void setCart(CartBean cartBean);
        int getCartSelectCount();

        /**优惠价格*/
        List<String> getCouponPriceList();
    }

    /**
     * Named View, so inside this contract View means this interface, not android.view.View,
     * including in the Presenter's type arguments.
     */
    interface View extends BaseView {
        /**
         * 设置适配器
         */
        void setAdapter(RecyclerView.Adapter adapter);

        /**
         * 设置会员信息
         * @param isMember 是会员
         */
        void setIsMember(boolean isMember);

        /**
         * 设置购物车
         * @param visible 可见
         */
        void setCartVisible(boolean visible);

        /**
         * 返回
         */
        void back();

        /**
         * 加入购物车
         */
        void addCartNumber();

        /**
         * 分享可见
         */
        void setShareVisible(String merchantId, String merchantName);

        /**
         * 跳转拨号
         * @param number 号码
         */
        void toCall(String number);

        /**
         * 跳转地图
         */
        void toMap();

        /**
         * 显示商品
         */
        void showGoods();

        /**
         * 显示商家信息
         */
        void showMerchant();

        /**
         * 跳转商品最上
         */
        void toGoodsTop();

        /**
         * 加入会员动画
         */
        void showAddMemberAnim();

        /**
         * 设置商家ID
         */
        void setMerchantId(String id);

        /**
         * 设置商家Logo
         */
        void setLogo(String logo);

        /**
         * 设置商家名称
         */
        void setMerchantName(String name);

        /**
         * 设置商家电话
         */
        void setMerchantMobileNumber(String phone);

        /**
         * 设置公共电话
         */
        void setMerchantPhoneNumber(String phone);

        /**
         * 设置商家类型
         */
        void setMerchantType(String type);

        /**
         * 设置商家状态
         */
        void setMerchantStatus(int status);

        /**
         * 设置商家优惠数据
         */
        void setMerchantPromotions(List<MerchantBean.Promotion> list);

        /**
         * 设置商家优惠券
         */
        void setMerchantCoupons(List<MerchantBean.Coupon> list);

        /**
         * 设置商家营业执照数据
         */
        void setMerchantLicenceList(List<MerchantBean.Licence> list);

        /**
         * 配送
         */
        void setMerchantDelivery(String des);

        /**
         * 刷新优惠券
         */
        void refreshCoupon(List<MerchantBean.Coupon> list);

        /**
         * 设置商家信息
         */
        void setMerchantInfo(MerchantBean.DataBean merchantBean);

        /**
         * 设置商家地址
         */
        void setMerchantAddress(String address);

        /**
         * 设置营业时间
         */
        void setMerchantBusinessTime(String time);

        /**
         * 设置注意事项
         */
        void setNotice(String des);

        /**
         * 设置商品数量
         * @param counts 数量
         */
        void setMerchantGoodsCounts(String counts);

        /**
         * 设置是否有商品数据
         */
        void hasData(boolean has, int number);

        /**
         * 设置分类
         */
        void setCategoryList(List<MerchantCategoryBean.DataBean> list);

        /**
         * 推荐商品
         */
        void setGoodsList(List<SearchList.DataBean.ItemsBean> list);

        /**
         * 分类可见
         */
        void hasCategoryData(boolean hasData);

        /**
         * 更新购物车
         */
        void setCartIconNumber(int cartCount);
    }

    /**
     * Subclasses supply the loading logic; the generic types tie a presenter to this contract's
     * View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Hands the view to BasePresenter, which the subclass works through.
         */
        public Presenter(View view) {
            super(view);
        }

        /**
         * 界面初始化
         */
        public abstract void startLoadMerchant(String id);

        /**
         * 加入会员
         */
        public abstract void addMember(String merchantId);

        /**
         * 初始化数据
         */
        public abstract void startLoadCategory(String merchantId);

        /**
         * 初始化数据
         */
        public abstract void startLoadGoods(String merchantId, String categoryId, String categoryLevel, String sellWell);

        /**
         * 下滑刷新
         */
        public abstract void refreshData(String merchantId, String categoryId);

        /**
         * 上拉加载更多
         */
        public abstract void loadMoreData();

        /**
         * 刷新优惠券
         */
        public abstract void refreshCoupon(String id);

        /**
         * 获取优惠券
         */
        public abstract void getCoupon(String couponId, String merchantId);

        /**
         * 商家状态
         */
        public abstract int getMerchantStatus();
    }
}
