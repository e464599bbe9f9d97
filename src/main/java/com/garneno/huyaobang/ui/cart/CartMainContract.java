/*
 * MVP contract for the cart container that CartMainFragment implements. setTotalPrice and
 * setTotalNum carry a pager position, so the view can drop updates from a page that is not shown.
 * The Presenter and ModelImpl add nothing to their bases.
 */
package com.garneno.huyaobang.ui.cart;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;

public interface CartMainContract {

    interface View extends BaseView {

        void hasData(boolean hasGoods, int status);

        void toPrepare();

        void setTotalPrice(String totalPrice, String discountPrice, int position);

        void editCart();

        void setTotalNum(int totalNum, int position);
    }

    interface ModelImpl extends BaseModelImpl{

    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View mView) {
            super(mView);
        }

    }

}
