/*
 * Declares the MVP contract for the address list. View is what the fragment implements: it takes
 * the loaded list, switches between the list and an empty or error state, and forwards row
 * actions. Presenter is the abstract base that MyAddressPresenter fills in with network calls.
 * Model declares accessors over AddressB2CBean data; no implementation appears among these files.
 */
package com.garneno.huyaobang.ui.address;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.AddressB2CBean;
import com.garneno.hybbase.bean.DeliveryAddress;

import java.util.ArrayList;

/**
 * className：MyAddressContract
 * basePackage：com.garneno.huyaobang.ui.address
 *
 */
public interface MyAddressContract {

    interface View extends BaseView {

        /**
         * Called from a row's delete tap; the fragment passes the address to the presenter with
         * the current type.
         */
        void delItem(DeliveryAddress.DataBean data);

        /**
         * Called from a row's edit tap; the fragment opens an edit screen with the address
         * attached.
         */
        void editItem(DeliveryAddress.DataBean data);

        /**
         * Called from a row's default checkbox; the presenter sends the address with its default
         * flag inverted.
         */
        void update(DeliveryAddress.DataBean data);

        /**
         * A null list leaves the current rows as they are; a non-null list, even an empty one,
         * replaces them.
         */
        void initAddress(ArrayList<DeliveryAddress.DataBean> list);

        /**
         * The presenter passes type 1 when the list loaded but may be empty, 2 on network failure
         * and 3 on a special server response. isShow false means the list should be shown instead.
         */
        void showDefaultLayout(int type, boolean isShow);
    }

    /**
     * The type string is "1" or "2" and comes from the fragment's "address_o2o" argument; update
     * takes the same choice as an int.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 加载数据
         */
        public abstract void startToLoadData(String type, boolean isShow);

        /**
         * 删除地址
         */
        public abstract void delItem(String type, DeliveryAddress.DataBean data);

        /**
         * 更新地址
         */
        public abstract void update(int type, DeliveryAddress.DataBean data);


    }

    /**
     * Accessors here index into the list returned by getList, so a position must be within that
     * list's size.
     */
    interface Model extends BaseModelImpl<AddressB2CBean> {
        /**
         * 获取某个地址的名字
         *
         * @param position
         * @return
         */
        String getConsigneeName(int position);

        /**
         * 获取某个地址的详细地址
         *
         * @param position
         * @return
         */
        String getConsigneeAddress(int position);

        /**
         * 获取某个地址的电话
         *
         * @param position
         * @return
         */
        String getConsigneePhone(int position);

        /**
         * 获取某个地址 "默认" TextView
         */
        int getAddrDefaultVisibility(int position);

        /**
         * 获取 编辑/完成 Button
         *
         * @return
         */
        int getEditBtnVisibility();

        /**
         * Delete    true  删除按钮显示
         * Delete    false 删除按钮消失
         *
         * @param isEdit
         */
        void setEdit(boolean isEdit);

        String getAddrId(int position);

        ArrayList<AddressB2CBean.DataBean> getList();

        AddressB2CBean getBean();
    }

}
