/*
 * Contract for the prescription list. The presenter supplies a ready adapter through setAdapter
 * and reports status through hasData. It also declares getMoreList for paging.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

public interface InterrogationRxContact {
    interface View extends BaseView {
        void setAdapter(RecyclerView.Adapter adapter);
        /**
         * b says whether rows exist. i picks the fragment's empty view: 1 for the empty state and
         * 2 for the retry state.
         */
        void hasData(boolean b,int i);
    }

    interface Mode extends BaseModelImpl {

    }

    abstract class Presenter extends BasePresenter<InterrogationRxContact.View, InterrogationRxContact.Mode> {


        public Presenter(InterrogationRxContact.View pView) {
            super(pView);
        }

        abstract void getList();
        abstract void getMoreList();
    }
}
