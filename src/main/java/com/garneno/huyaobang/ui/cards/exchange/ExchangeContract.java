/*
 * MVP contract for the exchange-voucher list: the model keeps the last fetched CardBean, the view
 * shows the list, error states and refresh state, and the presenter drives paged loading.
 */
package com.garneno.huyaobang.ui.cards.exchange;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CardBean;

import java.util.List;

public interface ExchangeContract {
    interface Model extends BaseModelImpl<CardBean> {

        boolean hasData();
        List<CardBean.ExchangarryBean> getExchangeList();

    }
    interface View extends BaseView {
        void refreshPage(int which, boolean hasMoreData);
        /**
         * which picks the empty or error variant the view shows when hasData is false.
         */
        void hasData(boolean hasData, int which);
        void setAdapter(RecyclerView.Adapter adapter);
        void setNoMore(boolean hasNoMore);
    }

    abstract class Presenter extends BasePresenter<ExchangeContract.View, ExchangeContract.Model> {

        public Presenter(ExchangeContract.View pView) { super(pView);}

        public abstract void loadData();

        public abstract void refreshData();

        public abstract void loadMoreData();
    }
}
