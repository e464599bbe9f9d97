/*
 * Declares the promotion screen's contract: a model extending the base model for SearchList, a
 * view that receives goods pages, category lists and error states, and an abstract presenter bound
 * to both that loads goods and categories.
 */
package com.garneno.huyaobang.ui.promotion;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.ActGoodsList;
import com.garneno.hybbase.bean.PromotionGoodsCategoryListBean;
import com.garneno.hybbase.bean.SearchList;

import java.util.HashMap;
import java.util.List;

public interface PromotionContract {

    interface ModelImpl extends BaseModelImpl<SearchList> {
        boolean hasData();
    }

    /**
     * setData's clearData flag is passed through unchanged from the presenter's goods request.
     */
    interface View extends BaseView {
        /*设置促销商品*/
        void setData(ActGoodsList.DataBean data, boolean clearData);
        /*设置商品大类列表*/
        void setCategoryList(List<PromotionGoodsCategoryListBean.Data.CategoryInfoBean> data);
        /*错误*/
        void setErrorDefault(boolean visible, int via);
    }

    /*presenter*/
    abstract class Presenter extends BasePresenter<PromotionContract.View, PromotionContract.ModelImpl> {

        public Presenter(View pView) {
            super(pView);
        }

        /*获得促销商品列表*/
        public abstract void getPromotionGoods(HashMap<String, String> params, boolean clearData);
        /*获得商品分类列表*/
        public abstract void getCategoryList(HashMap<String, String> params);
    }
}
