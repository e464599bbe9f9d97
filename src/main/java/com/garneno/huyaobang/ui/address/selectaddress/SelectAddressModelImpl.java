/*
 * Holds the saved-address bean and a capped list of nearby points for the address selection
 * screen. setModel and setNearbyAddressList fill the state that the getters read. Several getters
 * return fixed values whatever position they are given.
 */
package com.garneno.huyaobang.ui.address.selectaddress;

import com.amap.api.services.core.PoiItem;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressModelImpl implements SelectAddressContract.Model {

    private AddressBean bean;
    private List<PoiItem> addressVOList;


    @Override
    public void setModel(AddressBean bean) {
        this.bean = bean;
    }

    /**
     * Replaces the list with a new one each time and keeps at most the first five points; a null
     * input gives an empty list. For example, eight points keep indexes 0 to 4.
     */
    public void setNearbyAddressList(List<PoiItem> model) {
        addressVOList = new ArrayList<>();
        if (model != null) {
            if (model.size() < 5) {
                addressVOList.addAll(model);
            } else {
                addressVOList.addAll(model.subList(0, 5));
            }
        }
    }

    /**
     * Null until setNearbyAddressList has run.
     */
    public List<PoiItem> getNearbyAddressList() {
        return addressVOList;
    }

    @Override
    public ArrayList<AddressBean.DataBean> getList() {
        // Reads the bean, so setModel must run first.
        return bean.getData();
    }

    @Override
    public AddressBean getBean() {
        return bean;
    }


    @Override
    public boolean isAddressMoreVisibility(int position, int size) {
        // True only for the last position, and only when that point's city code equals the empty
        // string; the nearby list must already be set.
        return (size - 1 == position) && addressVOList.get(position).getCityCode().equals("");
    }

    @Override
    public String getNearbyAddress(int position) {
        return addressVOList.get(position).getTitle();
    }

    /**
     * Returns 0 for every position, as getSelectedImgVisibility does; the id and consignee getters
     * below return empty text for every position.
     */
    @Override
    public int getAddrDefaultVisibility(int position) {
        return 0;
    }

    @Override
    public String getAddrId(int position) {
        return "";
    }

    @Override
    public String getConsigneeAddress(int position) {
        return "";
    }

    @Override
    public String getConsigneePhone(int position) {
        return "";
    }

    @Override
    public String getConsigneeName(int position) {
        return "";
    }

    @Override
    public int getItemBgResId(int position, int size) {
        // The same colour resource for every position and size.
        return R.color.main_color;
    }

    @Override
    public int getSelectedImgVisibility(int position) {
        return 0;
    }

}
