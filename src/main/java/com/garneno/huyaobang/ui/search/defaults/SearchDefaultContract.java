/*
 * Defines the view, model and presenter contract for the default search screen. The view shows or
 * clears search history and starts a search, the model exposes hot words from a stored response,
 * and the presenter pairs one view with one model.
 */
package com.garneno.huyaobang.ui.search.defaults;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.SearchDefaultModel;

import java.util.List;

public interface SearchDefaultContract {
    //model view 定义接口来规范方法
    interface View extends BaseView {
        //当查询到历史记录时
        void setHistories(List<String> arrayList);
        //当点击清除历史记录时
        void toClearHistories();
        //点击查看商品或者热门搜索词
        void toSearch(String keyWord);
    }

    /**
     * The response object reaches the model through `setModel`, which the presenter calls when a
     * request succeeds.
     */
    interface Model extends BaseModelImpl<SearchDefaultModel>{
        //获取搜索热词
        List<SearchDefaultModel.DataBean> getHotWords();
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(View mView) {
            super(mView);
        }

        /**
         * The fragment calls this once, right after creating the presenter in `initPresenter`.
         */
        abstract public void startToLoad();
    }
}
