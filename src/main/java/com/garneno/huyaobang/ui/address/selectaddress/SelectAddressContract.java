/*
 * Declares the MVP pieces for the address selection screen: the View calls that
 * SelectAddressActivity implements, a Model of saved-address data with per-position getters, and
 * the abstract Presenter that sits between them. The Presenter extends BasePresenter typed with
 * this View and this Model.
 */
package com.garneno.huyaobang.ui.address.selectaddress;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.AddressBean;
import com.garneno.hybbase.bean.City;
import com.garneno.hybbase.bean.DeliveryAddress;

import java.util.ArrayList;

public interface SelectAddressContract {
    /**
     * Calls into the screen: initMyAddress and setNearbyAddressAdapter deliver list data, the two
     * show methods toggle whole sections, and the click and item methods report user choices.
     */
    interface View extends BaseView {
        void initMyAddress(ArrayList<DeliveryAddress.DataBean> data);

        void setNearbyAddressAdapter(ArrayList<PoiItem> addressVOList);

        void clickCityItem(City city);

        void clickSearchResultItem(PoiItem poiItem);

        void showMyAddress(boolean show);

        void showNearbyAddress(boolean show);

        void delItem(int position);

        void editItem(int position);

        void clickListItem(DeliveryAddress.DataBean data);
    }

    /**
     * Per-position getters for drawing address rows, added on top of the AddressBean storage that
     * setModel fills.
     */
    interface Model extends BaseModelImpl<AddressBean> {
        ArrayList<AddressBean.DataBean> getList();

        boolean isAddressMoreVisibility(int position, int size);

        String getNearbyAddress(int position);

        AddressBean getBean();

        int getAddrDefaultVisibility(int position);

        String getAddrId(int position);

        String getConsigneeAddress(int position);

        String getConsigneePhone(int position);

        String getConsigneeName(int position);

        int getItemBgResId(int position, int size);

        int getSelectedImgVisibility(int position);
    }

    /**
     * The activity calls showNearbyAddress with a null location when it reuses the stored location
     * instead of a new fix.
     */
    abstract class Presenter extends BasePresenter<SelectAddressContract.View, SelectAddressContract.Model> {

        public Presenter(SelectAddressContract.View view) {
            super(view);
        }

        public abstract void startToLoadData();

        public abstract void showNearbyAddress(AMapLocation location);

        public abstract void delItem(int position);

        public abstract void editItem(int position);
    }
}
