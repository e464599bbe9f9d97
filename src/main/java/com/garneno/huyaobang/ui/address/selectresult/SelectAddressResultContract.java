/*
 * Declares the view, presenter and model roles for the address search result list. The view
 * forwards search and clear requests to the presenter. The presenter answers by giving the view a
 * new adapter through setAddressResultAdapter, both after a successful search and after a clear.
 */
package com.garneno.huyaobang.ui.address.selectresult;

import com.amap.api.services.core.PoiItem;
import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.AddressBean;

import java.util.ArrayList;

/**
*
* @Description:    地址数据输入结果显示
*
*/
public interface SelectAddressResultContract{
    interface View extends BaseView {

        void setAddressResultAdapter(SelectAddressResultAdapter adapter);

        void searchAddress(String strData, String strCity);

        void showDefaultLayout(int pos, boolean result);

        void searchResultClear();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View pView) {
            super(pView);
        }


        public abstract void startToloadData();

        public abstract void searchAddress(String strData, String strCity);

        public abstract void searchResultClear();

        /**
         * Takes the POIs from a finished search; the presenter decides whether they are shown.
         */
        public abstract void searchResultSuccess(ArrayList<PoiItem> poiItems);
    }

    interface Model extends BaseModelImpl<AddressBean> {

    }
}
