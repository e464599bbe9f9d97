/*
 * Shows one tab of the order list, filtered by a status string read from the fragment arguments,
 * and acts as the view for OrderPresenter. The presenter loads orders and either hands back an
 * adapter through setAdapter or reports an empty or failed load through hasData, which picks the
 * error layout and its click action. Item actions from the list come back through
 * OrderItemCallBack. Cancelling first fetches reasons, shows them in a bottom dialog, then submits
 * the picked reason; the orderId field carries the order across those steps, and pos identifies
 * this tab to the activity's refresh bookkeeping.
 */
package com.garneno.huyaobang.ui.order.orderlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.order.cancelorder.CancelAdapter;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.OrderVo;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class OrderFragment extends BaseFragment<OrderActivity> implements OrderContract.View, OrderItemCallBack {

    private static final int REQUEST_CODE_ORDER_DETAIL = 700;
    private DefaultLayout dlError;
    private SmartRefreshLayout srRefresh;
    private RecyclerView rv;
    private OrderPresenter presenter;

    private String orderId;
    private CancelAdapter cancelAdapter;

    private String status;
    private int pos;
    private OrderActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getString("intent_param_order_status");
        }
        // Maps the status to this tab's index: "-2" gives 1, "1" gives 2, and anything else,
        // including a null status, gives 0. The index goes to setRefreshArray and to cancelOrder.
        pos = "-2".equals(status) ? 1 : "1".equals(status) ? 2 : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast to OrderActivity, so any other host throws ClassCastException;
        // mActivity is later the context for the cancel-reason list.
        mActivity = (OrderActivity) activity;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderPresenter(this);
        // Loading starts as soon as the presenter exists, using the status read in onCreate.
        presenter.startToLoadOrderList(status);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh reloads page 1 without the loading dialog, and also clears this tab's
        // refresh flag through refreshPage.
        srRefresh.setOnRefreshListener(refreshLayout ->  refreshPage(pos, false));
    }

    @Override
    protected void initView(View self) {
        dlError = self.findViewById(R.id.dl_error);
        srRefresh = self.findViewById(R.id.sr_refresh);
        rv = self.findViewById(R.id.rv);
        // Only pull-down is used here; paging is handled by the LoadMoreWrapper that the presenter
        // builds.
        srRefresh.setEnableLoadMore(false);
    }

    @Override
    public void hasData(boolean hasData, int errorType) {

        // The pull indicator is stopped first so it ends whether the load succeeded or not.
        srRefresh.finishRefresh();
        if (!hasData) {
            dlError.setVisibility(View.VISIBLE);
            // The presenter passes 1 for a possibly empty list, 2 from onFailure and 3 from
            // onSpecial. A value with no case leaves the layout visible with its previous type.
            switch (errorType) {
                case 1:
                    dlError.setType(17);
                    // An empty list offers a click that routes to the main screen with type 0.
                    dlError.setClick(view -> ARouter.getInstance().
                            build("/huyaobang/main")
                            .withInt("intent_param_main_type", 0)
                            .navigation()
                    );
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(view -> presenter.startToLoadOrderList(status));
                    break;
                case 3:
                    dlError.setType(1);
                    dlError.setClick(view -> presenter.startToLoadOrderList(status));
                    break;
                case 50:
                    dlError.showDefaultLayout(50, true);
                    break;
            }
        } else {
            // Called with -1 and false when there is data, which hides the error layout.
            dlError.showDefaultLayout(-1, false);
        }

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
        // Dismisses the loading dialog that the presenter opened before the list request.
        getBaseAct().delDialog();
    }

    @Override
    public void refreshPage(int position, boolean isDialog) {
        // Clears this tab's flag in the activity before reloading. After a cancel, the presenter
        // sets all three flags to true and then calls this method with the cancelling tab's index.
        getBaseAct().setRefreshArray(position, false);
        presenter.refreshOrderList(isDialog);
    }

    @Override
    public void setReasonList(CancelReasonBean.DataBean data) {
        // orderId was stored by getCancelReasonList, so the dialog submits for the order whose
        // reasons were requested.
        showCancelReasons(data.getReasonList(), orderId);
    }

    public void showCancelReasons(List<CancelReasonBean.Reason> reasons, String orderId) {
        DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_show_cancel_order))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        View view = dialog.getHolderView();
        //确定按钮
        view.findViewById(R.id.bt_sure).setOnClickListener(view1 -> {
            // A reason with a null name counts as nothing picked, and the dialog stays open.
            // So does no reason at all ("其他" with no text).
            if (cancelAdapter.getCheckReason() == null || cancelAdapter.getCheckReason().getReasonName() == null)
                ToastUtils.showShort("请赐予一个理由吧");
            else {
                // toCancelOrder stores the id and submits. The dialog and keyboard are closed only
                // if the dialog is still showing.
                toCancelOrder(orderId, cancelAdapter.getCheckReason());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    KeyBoardUtils.hideSoftInput(getActivity());
                }
            }
        });
        //取消按钮
        view.findViewById(R.id.bt_cancel).setOnClickListener(view1 -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                KeyBoardUtils.hideSoftInput(getActivity());
            }
        });
        RecyclerView rv_cancel = view.findViewById(R.id.rv_cancel_list);
        rv_cancel.setLayoutManager(new LinearLayoutManager(mActivity));
        // A new adapter replaces the field each time the dialog opens, so the sure button reads
        // the pick from the current dialog.
        cancelAdapter = new CancelAdapter(mActivity, reasons);
        rv_cancel.setAdapter(cancelAdapter);
        dialog.show();
    }

    @Override
    public OrderActivity getBaseAct() {
        return (OrderActivity) getActivity();
    }

    @Override
    public Context getViewSelf() {
        return getBaseAct();
    }

    /**
     * Opens the detail screen with a request code so that onActivityResult can learn of a cancel
     * made there.
     */
    @Override
    public void onItemClickListener(OrderVo vo) {
        //订单详情
        ARouter.getInstance().build("/huyaobang/order/detail")
                .withString("intent_param_order_id", vo.getOrder_id())
                .navigation(getActivity(), REQUEST_CODE_ORDER_DETAIL);
    }

    @Override
    public void toBuyAgain(OrderVo vo) {
        //再次购买
    }

    @Override
    public void toCancelOrder(String orderId, CancelReasonBean.Reason reason) {
        //取消订单 提交原因
        this.orderId = orderId;
        // pos is handed over so the presenter can reload this tab once the cancel succeeds.
        presenter.cancelOrder(orderId, reason.getReasonName(), reason.getReasonId(), pos);
    }

    @Override
    public void getCancelReasonList(String orderId) {
        //取消订单 获取原因列表
        this.orderId = orderId;
        // The reasons arrive asynchronously through setReasonList, which then opens the dialog.
        presenter.getCancelReasonList();
    }

    @Override
    public void toPayOrder(String orderCode, String orderId, String orderPrice, String merchantCategoryId) {
        //去支付
        this.orderId = orderId;
        // The pay screen is opened without a request code, so no result returns here.
        ARouter.getInstance().build("/huyaobang/order/pay")
                .withString("intent_param_order_code", orderCode)
                .withString("intent_param_order_id", orderId)
                .withString("merchantCategoryId", merchantCategoryId)
                .withString("intent_param_order_price", orderPrice)
                .navigation();
    }

    @Override
    public void toEvaluate(OrderVo vo) {
        //评价
    }

    @Override
    public void toLogistical(String orderId) {
        //查看物流
        ARouter.getInstance().build("/huyaobang/order/logistics")
                .withString("intent_param_order_id", orderId)
                .navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the detail screen with RESULT_OK are handled.
        if (requestCode == REQUEST_CODE_ORDER_DETAIL &&
                Activity.RESULT_OK == resultCode) {
            //更新订单列表
            String orderId = data.getStringExtra("intent_param_cancel_order_id");
            if (!TextUtils.isEmpty(orderId)) {
                // If status is empty, the order stays in the list and is shown as cancelled;
                // otherwise it is removed from this filtered list.
                presenter.notifyCancelOrder(orderId, status);
                // If the removal emptied the list, the empty layout is shown. getOrderList filters
                // out gift items again on this call.
                if (presenter.getPModelImpl().getOrderList().size() == 0) {
                    this.hasData(false, 1);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
