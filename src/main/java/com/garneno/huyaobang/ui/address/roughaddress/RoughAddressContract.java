/*
 * Declares the contract for the rough address screen: the view takes the adapter and handles
 * clicks on list items, cities and search results, while the presenter builds that adapter and
 * refreshes it with POI lists.
 */
package com.garneno.huyaobang.ui.address.roughaddress;

import com.amap.api.services.core.PoiItem;
import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.AddressBean;
import com.garneno.hybbase.bean.City;
import com.garneno.hybbase.bean.DeliveryAddress;

import java.util.List;

public interface RoughAddressContract {
    interface View extends BaseView {

        /**
         * 点击周围地址
         *
         * @param position 列表位置
         */
        void clickRoughAddressItem(int position);

        void setAdapter(RoughListAdapter adapter);

        void clickCityItem(City city);

        void clickSearchResultItem(PoiItem poiItem);
    }

    interface Model extends BaseModelImpl<AddressBean> {

    }

    /**
     * Passes the view to BasePresenter, and subclasses reach it through getPView.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(View mView) {
            super(mView);
        }

        public abstract void startToloadData();

        public abstract void updateAddressVOs(List<PoiItem> aLis);

        public abstract void submitAddress(DeliveryAddress deliveryAddress);
    }

}
