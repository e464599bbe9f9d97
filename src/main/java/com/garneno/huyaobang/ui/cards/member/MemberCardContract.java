/*
 * Defines the MVP roles for the member-card list: the view reports data or error state and takes
 * an adapter, the model holds the last CardBean, and the presenter loads paged data.
 */
package com.garneno.huyaobang.ui.cards.member;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CardBean;

import java.util.List;

public interface MemberCardContract {
    interface View extends BaseView {
        /**
         * The list fragment reads the second argument as a state code that picks the empty or
         * error layout, not as a count.
         */
        void hasData(boolean hasData, int dataList);

        void setAdapter(RecyclerView.Adapter adapter);
    }

    interface Model extends BaseModelImpl<CardBean> {
        List<CardBean.Member> getMemberList();

        boolean hasData();
    }

    abstract class Presenter extends BasePresenter<MemberCardContract.View, MemberCardContract.Model> {
        public Presenter(MemberCardContract.View baseView) {
            super(baseView);
        }

        /**
         * Passing true restarts from page 1, and passing false asks for the next page.
         */
        public abstract void loadData(boolean isNew);
    }
}
