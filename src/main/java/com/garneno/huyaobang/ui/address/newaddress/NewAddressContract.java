/*
 * Declares the view–presenter contract for the address form. The view adds a switch for the submit
 * button, the model is typed on AddressBean, and the presenter must offer a first-load hook plus
 * add and update submissions.
 */
package com.garneno.huyaobang.ui.address.newaddress;

import com.amap.api.services.core.PoiItem;
import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.AddressBean;
import com.garneno.hybbase.bean.DeliveryAddress;

public interface NewAddressContract {

    interface View extends BaseView {
        public void BtnSubmitEnable(boolean flag);
    }

    interface Model extends BaseModelImpl<AddressBean> {
    }


    public abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(View pView) {
            super(pView);
        }

        public abstract void startToloadData();

        /**
         * The add overloads differ only by the pharmacy and shipping ids; the update overloads
         * take either a chooser POI with an explicit address id or a stored address that carries
         * its own id.
         */
        public abstract void submitAddress(String state, PoiItem aVo, String mobile, String name, String userAddrDetail, String userSpecificAddr);

        public abstract void submitAddress(String state, PoiItem aVo, String mobile, String name, String userAddrDetail, String userSpecificAddr, String pharmacyId, String shippingId);

        public abstract void submitUpdate(String state, PoiItem aVo, String mobile, String name, String userAddrDetail, String addressId1, String userSpecificAddr);

        public abstract void submitUpdate(String state, DeliveryAddress.DataBean aVo, String mobile, String name, String userAddrDetail, String userSpecificAddr);

    }
}
