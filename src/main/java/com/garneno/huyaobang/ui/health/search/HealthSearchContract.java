/*
 * Contract for health search results: the presenter fetches pages for a keyword and pushes them to
 * the view's setData.
 */
package com.garneno.huyaobang.ui.health.search;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.HealthSearchList;

public interface HealthSearchContract {

    interface ModelImpl extends BaseModelImpl {
        boolean hasData();//是否预加载了数据
    }

    interface View extends BaseView {
        /**
         * When isReset is true the rows replace the current ones; when false they are appended as
         * the next page.
         */
        void setData(HealthSearchList.DataBean recordBean,boolean isReset);
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {
        public Presenter(HealthSearchContract.View view) {
            super(view);
        }

        /**
         * mUrl is sent as the keyword parameter; isReset restarts from page 1.
         */
        public abstract void getSearchResult(String mUrl,boolean isReset);
    }
}
