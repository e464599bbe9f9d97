/*
 * MVP contract for a cart screen. The Presenter is built with the View; it loads, updates, selects
 * and deletes cart entries and reports results back through the View's callbacks for data, totals,
 * discount, edit list and checkout. CartGoodsNumCallback is a separate hook that a presenter can
 * be given through setCartGoodsNumCallback to report a goods count. ModelImpl adds nothing to
 * BaseModelImpl.
 */
package com.garneno.huyaobang.ui.cart;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CartBean;

import java.util.List;

public interface CartContract {

    interface View extends BaseView {

        void hasData(boolean hasGoods, int status);

        void initData(CartBean cartBean);

        void resetEditList(List<String> cartIdList);

        void setTotalPrice(String totalPrice);

        void setDiscountAmount(double discount);

        void editCart();

        void setTotalNum(int totalNum);

        void toPrepare();
    }

    interface CartGoodsNumCallback {
        void setCartCoodsNum(int num);
    }

    interface ModelImpl extends BaseModelImpl{

    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View mView) {
            super(mView);
        }
        public abstract void startToLoadCarts(boolean isPullToRefresh, int updateTotalNumber);
        public abstract void updateCarts(long cartId, int quantity);
        public abstract void selectedMemberCart(String merchantId, String activityId, int selected);
        /**
         * Cart ids and merchant ids arrive as two separate lists, together with one selected flag.
         */
        public abstract void deleteMemberCart(List<String> cartId, List<String> merchantId, int selected);
        public abstract void setCartGoodsNumCallback(CartGoodsNumCallback cartGoodsNumCallback);
    }

}
