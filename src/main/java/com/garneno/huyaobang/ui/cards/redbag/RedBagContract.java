/*
 * Declares the model, view and presenter roles of the red-bag list screen, which RedBagModelImpl,
 * RedBagFragment and RedBagPresenter implement. The model takes a response through setModel from
 * BaseModelImpl and reports whether it holds a non-empty envelope list, and the view receives the
 * adapter and those results.
 */
package com.garneno.huyaobang.ui.cards.redbag;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CardBean;

import java.util.List;

public interface RedBagContract {
    interface Model extends BaseModelImpl<CardBean> {
        boolean hasData();

        List<CardBean.Redbag> getRedbagList();
    }

    interface View extends BaseView {
        void setAdapter(RecyclerView.Adapter adapter);

        void refreshPage(int pages, boolean isRefresh);

        void hasData(boolean hasData, int type);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(View cView) {
            super(cView);
        }

        public abstract void loadData();

        public abstract void refreshData();

        public abstract void loadMoreData();
    }

}
