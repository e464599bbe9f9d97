/*
 * Groups the parts of the B2C new-address screen: callbacks for the region picker, the view that
 * the activity implements, and the presenter it drives.
 */
package com.garneno.huyaobang.ui.address.newaddress.b2c;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.AddressB2CBean;
import com.garneno.hybbase.bean.DeliveryAddress;

public interface NewAddressB2CContract {
    interface addrSelectCallback {
        void initAddrSelectFinish();
    }

    /**
     * Receives the province, city and district beans chosen in the picker, in that order.
     */
    interface selectCallback {
        void selectArea(B2CAssetBean.DataBean p, B2CAssetBean.DataBean c, B2CAssetBean.DataBean a);
    }

    interface View extends BaseView {

        void setAreaText(String text);

        void BtnSubmitEnable(boolean enable);
    }

    interface Model extends BaseModelImpl<AddressB2CBean> {
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void startToLoadData(DeliveryAddress.DataBean data);

        /**
         * details is the region text and address is the typed detail line; isMain is "1" or "0".
         */
        public abstract void submitAddress(String details, String address, String adcode, String name,
                                           String phone, String isMain);

        /**
         * dataBean is the address being edited; it supplies the record id and the fallback
         * division.
         */
        public abstract void updateAddress(String details, String address, String adcode, String name,
                                           String phone, String isMain, DeliveryAddress.DataBean dataBean);
    }

}
