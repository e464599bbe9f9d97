/*
 * Defines the contract among the merchant-search screen, its data model and its presenter. The
 * View receives visibility state and an adapter. The Model turns SearchMerchantListBean responses
 * into lists of SearchMerchantProcessedBean. The abstract Presenter, built on BasePresenter with
 * both, starts a search from a criteria map and loads more results.
 */
package com.garneno.huyaobang.ui.search.merchant;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.SearchMerchantListBean;

import java.util.HashMap;
import java.util.List;

public interface SearchResultMerchantContact {
    interface View extends BaseView{

        /**
         * The second argument is named requestStatus here, and the Activity's implementation
         * compares it with 2 and 3.
         */
        void hasData(boolean hasData,int requestStatus);

        void setAdapter(RecyclerView.Adapter adapter);

        void setTopStatus(int merchantCount, int merchantNum, boolean isMember,boolean onlyInsurance);
    }

    interface Model extends BaseModelImpl<SearchMerchantListBean> {

        List<SearchMerchantProcessedBean> getProcessedData();

        List<SearchMerchantProcessedBean> getMoreData();

        void addMore(SearchMerchantListBean body);

        List<SearchMerchantProcessedBean> getToggleItems(String merchantsId);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getSearchResult(HashMap<String, String> params);

        /**
         * 加载更多
         */
        public abstract void loadMore();

    }
}
