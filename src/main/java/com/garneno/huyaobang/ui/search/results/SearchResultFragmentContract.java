/*
 * Declares the MVP contract for the search results screen: the View the fragment implements, a
 * model over SearchList, and an abstract presenter that loads from a parameter map.
 */
package com.garneno.huyaobang.ui.search.results;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.SearchList;

import java.util.HashMap;

public interface SearchResultFragmentContract {
    interface View extends BaseView{
        /**
         * The fragment treats the flag as isFirst, meaning this is the first page of a query.
         */
        void setData(SearchList.DataBean data, boolean b);

        void setErrorDefault(boolean isError, int status);

        void setRecommendData(SearchList.DataBean data);

        void changeFilter(HashMap<String, String> shaixuan);
    }
    interface ModelImpl extends BaseModelImpl<SearchList>{
        boolean hasData();

        long getGoodsId(int position);

        long getPharmacyId(int position);
    }
    /**
     * The string fields hold key names and are package-private instance fields available to
     * subclasses.
     */
    abstract class Presenter extends BasePresenter<View, ModelImpl>{
        String keywords = "searchGoodsBrief";
        String cid = "cid";
        String desc = "descs";
        String type = "type";
        String storage = "storage";
        String pharmacyId = "pharmacyId";
        String couponId = "couponId";
        String activityId = "activityId";
        String shippingId = "shippingId";
        String wordType = "wordType";

        public Presenter(View view) {
            super(view);
        }

        /**
         * The fragment passes true for a new query and false for load-more.
         */
        public abstract void startToLoad(HashMap<String, String> params, boolean b);
    }
}
