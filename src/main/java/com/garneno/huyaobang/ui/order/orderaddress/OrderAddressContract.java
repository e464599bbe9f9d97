/*
 * Declares the MVP roles for the order address screen: the Presenter loads addresses by type and
 * page and deletes one, reporting back through the View's loading, finishLoading, hasData and
 * setData calls, while the Model adds nothing to BaseModelImpl.
 */
package com.garneno.huyaobang.ui.order.orderaddress;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.DeliveryAddress;

import java.util.ArrayList;

public interface OrderAddressContract {
  abstract class Presenter extends BasePresenter<View, Model> {

    public Presenter(View pView) {
      super(pView);
    }

    abstract void loadData(String addrType, String pageNum);

    public abstract void delItem(String addrType, DeliveryAddress.DataBean dataBean);
  }

  interface View extends BaseView {

    void setData(ArrayList<DeliveryAddress.DataBean> datas);

    void loading();

    void finishLoading();

    void hasData(boolean isHas, int code);
  }

  interface Model extends BaseModelImpl {

  }
}
