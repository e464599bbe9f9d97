/*
 * Declares the model-view-presenter roles for the health information screen. The presenter is
 * built with its view and must provide getClassificationList. The view receives category data,
 * paging state (whether a next page exists, plus the page number) and a request to dismiss a
 * dialog. The model supplies classification entries and reports whether data exists.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.HealthInformationModel;
import com.garneno.hybbase.bean.InfoCategoryBean;

import java.util.List;

public interface HealthInformationContract {

    abstract class Presenter extends BasePresenter<HealthInformationContract.View, HealthInformationContract.ModelImpl> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getClassificationList();
    }

    interface View extends BaseView {
        void setClassificationList(InfoCategoryBean.DataBean info);

        /**
         * hasNextPage tells the view whether more pages can be loaded; pageNum is the page that
         * was just delivered.
         */
        void hasData(boolean hasNextPage, int pageNum);

        void delDialog();
    }

    interface ModelImpl extends BaseModelImpl<HealthInformationModel> {
        List<HealthInformationModel.DataBean> getClassificationList();

        boolean hasData();
    }
}
