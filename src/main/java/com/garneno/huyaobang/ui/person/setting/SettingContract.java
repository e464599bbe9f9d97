/*
 * Declares the settings screen's roles: a view that shows and hides a loading dialog, a presenter
 * that logs out and checks for a new version, and a model that keeps validated version data.
 */
package com.garneno.huyaobang.ui.person.setting;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.VersionModel;

public interface SettingContract {

    interface View extends BaseView {

        void loading();

        void finishLoad();

    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void toLogout();

        public abstract void getNewVersion();
    }

    interface ModelImpl extends BaseModelImpl<EmptyDataModel> {

        VersionModel.VersionBean getVersionData();

        boolean saveVersionData(VersionModel model);
    }
}
