/*
 * Contract for the health home screen: the presenter fills the view through setAdapterData and
 * tells it through hasData whether anything could be shown.
 */
package com.garneno.huyaobang.ui.health;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.MainHealthBean;

public interface ShopFrgContract {
    interface ModelImpl extends BaseModelImpl {
    }

    interface View extends BaseView {
        void setAdapterData(MainHealthBean bean);

        /**
         * The presenter passes false on failure or a special response, and true after data has
         * been set.
         */
        void hasData(boolean has);
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View view) {
            super(view);
        }

        //获取首页数据
        abstract void getMainPage();

        //获取下页数据
        abstract void getMorePage();
    }
}
