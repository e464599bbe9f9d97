/*
 * Shows one coupon list, usable or unusable depending on the use argument, and forwards a tapped
 * item to the host activity. Arguments read in onCreate go to OrderUseCouponPresenter, which loads
 * the first page when initPresenter runs and again on pull-to-refresh or a retry click. The
 * presenter then calls hasData to close the loading dialog and toggle the error layout, setAdapter
 * to fill the list, and setOnItemClick, which reaches the activity through CallBackValue.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 订单可用/不可用优惠券列表
 */
public class OrderUseCouponFragment extends BaseFragment<OrderUseCouponActivity> implements OrderUseCouponContract.View {
    private OrderUseCouponContract.Presenter presenter;
    private DefaultLayout dlError;
    private SmartRefreshLayout srRefresh;
    private RecyclerView rv;
    private String couponType;
    private String merchantId;
    private String dataJson;
    private String isActivity;
    private String paymentCode;
    private String sendType;
    private String use;
    private CallBackValue callBackValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are copied into fields before super.onCreate; with no arguments every field
        // stays null and the request is sent with nulls.
        Bundle bundle = getArguments();
        if (bundle != null) {
            use = bundle.getString("use");
            couponType = bundle.getString("couponType");
            merchantId = bundle.getString("merchantId");
            dataJson = bundle.getString("dataJson");
            isActivity = bundle.getString("isActivity");
            paymentCode = bundle.getString("paymentCode");
            sendType = bundle.getString("sendType");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_order_use_coupon;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderUseCouponPresenter(this);
        getBaseAct().showDialog();
        presenter.startLoadCoupon(couponType, dataJson, isActivity, use, merchantId, paymentCode, sendType);
    }

    @Override
    protected void initListener() {
        // A refresh restarts from page 1 with the same arguments, and hasData later ends the
        // refresh animation.
        srRefresh.setOnRefreshListener(refreshlayout -> {
            presenter.startLoadCoupon(couponType, dataJson, isActivity, use, merchantId, paymentCode, sendType);
        });
    }

    @Override
    protected void initView(View view) {
        dlError = view.findViewById(R.id.dl_error);
        srRefresh = view.findViewById(R.id.sr_refresh);
        rv = view.findViewById(R.id.rv);
        // The refresh layout does no paging; the presenter wraps the adapter in a LoadMoreWrapper
        // when there is more than one page.
        srRefresh.setEnableLoadMore(false);
    }

    /**
     * 显示或隐藏错误布局
     *
     * @param type 错误类型
     */
    @Override
    public void hasData(boolean hasData, int type) {
        // Every first-page outcome from the presenter ends here, so this closes the dialog shown
        // in initPresenter and any refresh in progress.
        getBaseAct().delDialog();
        srRefresh.finishRefresh();
        if (!hasData) {
            dlError.setVisibility(View.VISIBLE);
            // Types 2 and 3 come from the presenter's network-failure and special-response paths
            // and offer a retry that reloads page 1. Type 1 is the empty list. Any type without a
            // case leaves the layout visible with nothing else changed.
            switch (type) {
                case 1:
                    dlError.showDefaultLayout(41, true);
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(v -> presenter.startLoadCoupon(couponType, dataJson, isActivity, use,
                            merchantId, paymentCode, sendType));
                    break;
                case 3:
                    dlError.setType(1);
                    dlError.setClick(v -> presenter.startLoadCoupon(couponType, dataJson, isActivity, use, merchantId,
                            paymentCode, sendType));
                    break;
                case 50:
                    dlError.showDefaultLayout(50, true);
                    break;
            }
        } else {
            dlError.showDefaultLayout(-1, false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public void setOnItemClick(String couponIdStr, String price) {
        callBackValue.sendMsg(couponIdStr, price);
    }

    @Override
    public OrderUseCouponActivity getBaseAct() {
        return (OrderUseCouponActivity) getActivity();
    }

    @Override
    public Context getViewSelf() {
        return getBaseAct();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to implement CallBackValue; OrderUseCouponActivity does, and
        // any other host fails here with a ClassCastException.
        callBackValue = (CallBackValue) activity;
    }

    /**
     * 回调接口
     */
    public interface CallBackValue {
        void sendMsg(String couponIdStr, String price);
    }

}
