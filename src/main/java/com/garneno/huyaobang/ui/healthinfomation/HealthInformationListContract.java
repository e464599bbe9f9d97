/*
 * Declares the roles of a paged information list. The presenter loads either the first page or the
 * next one. The view replaces or appends items, turns automatic loading on or off, and is told
 * whether there is data, along with a code.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.HealthInformationListModel;
import com.garneno.hybbase.bean.InfoListItemBean;

public interface HealthInformationListContract {


    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void  loadFirstPage();
        public abstract void loadNextPage();
    }


    interface View extends BaseView {

        void setInformationList(InfoListItemBean itemBean);

        void appendToView(InfoListItemBean itemBean);
        void enableAutoLoad();
        void disableAutoLoad();
        /**
         * state says whether there is something to show, and errorCode gives the case: the list
         * presenter sends 55 after a reply, 2 on failure and 1 on a special response.
         */
        void hasData(boolean state,int errorCode);
    }


    /**
     * Adds nothing to BaseModelImpl, and the list presenter shown never sets a model.
     */
    interface ModelImpl extends BaseModelImpl<HealthInformationListModel> {

    }
}
