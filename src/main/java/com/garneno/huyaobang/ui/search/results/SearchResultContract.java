package com.garneno.huyaobang.ui.search.results;

import android.widget.ImageView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.SearchList;

import java.util.HashMap;
import java.util.List;

//parameters of View and Presenter to be used
public interface SearchResultContract {

    //Interfaces that declare methods that Activities and Fragments implement, which are in the specific UI layer
    interface View extends BaseView {

        void showDesc(android.view.View view);

        void showFilter(android.view.View view);

        void addCartNumber(ImageView ivGoods);

        void setCartIconNumber(int number);

        /**
         * pos is the shipping type tab: 0 for O2O, 1 for B2C.
         */
        void setBrand(List<SearchList.DataBean.BrandsBean> brands, int pos);
    }


    //Declares business logic and data loading handled in the Presenter and Model. It acts as an intermediary for communication between the View and the Model
    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        //以下为搜索参数设置
        String keywords = "searchGoodsBrief";//关键字参数
        /**
         * Search parameter names; package-private, so presenters in this package read them
         * directly.
         */
        String cid = "cid";
        String desc = "descs";//排序参数
        String type = "type";
        String storage = "storage";//有无货参数
        String pharmacyId = "pharmacyId";//商户参数
        String couponId = "couponId";//优惠券参数
        String activityId = "activityId";//活动参数
        String shippingId = "shippingId";//配送类型参数
        String wordType = "wordType";

        public Presenter(View view) {
            super(view);
        }

        /**
         * The quantity is a float and the ids are longs.
         */
        public abstract void addToCart(long itemId, long merchantId, float merchantItemNum);

        public abstract void getCartNumber();

        /**
         * Takes the search parameters as string pairs; the caller converts any number to text.
         */
        public abstract void startToLoad(HashMap<String, String> map);
    }


    //Interfaces that declare loading and saving business data implemented in the data layer or a remote data source
    interface ModelImpl extends BaseModelImpl {

        /**
         * Lets the presenter ask the model whether it holds data.
         */
        boolean hasData();
    }
}
