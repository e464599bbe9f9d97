/*
 * Declares the loading screen roles. The view can show an ad or move on to the main screen. The
 * presenter fetches the opening ad data and location info, and clears data.
 */
package com.garneno.huyaobang.ui.advertisement;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

public interface LoadContract {
    interface View extends BaseView{
        void showAD();
        void toMain();
    }
    interface Model extends BaseModelImpl {

    }
    abstract class Presenter extends BasePresenter<View, Model>{
        public Presenter(View pView) {
            super(pView);
        }
        public abstract void getOpenAdData();
        public abstract void getLocationInfo();
        public abstract void clearData();
    }
}
