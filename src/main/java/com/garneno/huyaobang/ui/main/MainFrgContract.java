/*
 * Defines the MVP contract for the home fragment. View lists the callbacks a presenter uses to
 * push banner, layout, merchant, coupon, health, disease, category and recipe results. Presenter
 * is the abstract base declaring the requests a home screen can start. ModelImpl is an empty model
 * type for BasePresenter.
 */
package com.garneno.huyaobang.ui.main;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.BannerBean;
import com.garneno.hybbase.bean.DiseaseBean;
import com.garneno.hybbase.bean.InfoCategoryBean;
import com.garneno.hybbase.bean.MainHealthListBean;
import com.garneno.hybbase.bean.MainHomeShopBean;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.bean.RecipeInfoBean;

public interface MainFrgContract {

    /**
     * MainFragmentPresenter calls these from its network callbacks, one per finished request.
     */
    interface View extends BaseView {

        void setBannerList(BannerBean bannerBean);

        /**
         * 填充数据
         */
        void setHomeData(MainHomeShopBean bean);

        void setMerchant(MainShopListBean bean);

        void setBagVisible(int couponHave);

        /**
         * Receives a comma-terminated id string, such as "12,34,", or "" when the list is empty.
         */
        void setMerchantIds(String merchantIds);

        /**
         * MainFragmentPresenter passes only true, once for each step of the home chain that
         * finishes.
         */
        void hasData(boolean has);

        void setHealth(MainHealthListBean mainHealthListBean);

        void setDisease(DiseaseBean diseaseBean);

        void setMoreHealth(MainHealthListBean mainHealthListBean);

        void setNoMoreHealth();

        void setInfoCategory(InfoCategoryBean infoCategoryBean);

        void setRecipeAnim(RecipeInfoBean.Data data);

        void setRecipeDone(RecipeInfoBean.Data data);

        void setRecipeGone();
    }

    /**
     * The abstract requests are package-private, so they are declared only within this package; an
     * implementation may widen them, as MainFragmentPresenter does for queryJoinMerchant.
     */
    abstract class Presenter extends BasePresenter<View, ModelImpl> {


        public Presenter(View view) {
            super(view);
        }

        /**
         * 首页banner
         */
        abstract void getMainPage();

        /**
         * 查询用户处方/方案状态信息
         */
        abstract void getRecipeInfo();

        /**
         * @param flag true 时请求结束后继续加载首页数据
         */
        abstract void getNearMerchant(boolean flag);

        /**
         * 红包商家
         */
        abstract void queryJoinMerchant(boolean refresh);
    }

    /**
     * Empty; exists only to fill BasePresenter's model type parameter.
     */
    interface ModelImpl extends BaseModelImpl {
    }
}
