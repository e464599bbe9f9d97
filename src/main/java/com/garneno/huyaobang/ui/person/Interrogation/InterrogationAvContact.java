/*
 * Contract for the video consultation list. The fragment calls getList(boolean) on the presenter.
 * The presenter answers through hasData and then either setData, which replaces the rows, or
 * addData, which appends them.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.InterrogationListBean;

public interface InterrogationAvContact {
    interface View extends BaseView {

        void setData(InterrogationListBean bean);

        /**
         * In the shown presenter, error is 2 for a network failure and 1 in every other case,
         * including successful calls.
         */
        void hasData(boolean has, int error);
        void addData(InterrogationListBean bean);
    }

    interface ModelImpl extends BaseModelImpl {
    }

    abstract class Presenter extends BasePresenter<InterrogationAvContact.View,InterrogationAvContact.ModelImpl>{

        public Presenter(InterrogationAvContact.View pView) {
            super(pView);
        }

        /**
         * The flag does not change the request; true makes results replace the rows and false
         * makes them be appended.
         */
        abstract void getList(boolean  b);
    }
}
