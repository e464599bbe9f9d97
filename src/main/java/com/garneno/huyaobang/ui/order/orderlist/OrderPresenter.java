/*
 * Loads the order list for one status in pages of 20 through enqueued calls. Each call carries a
 * flag that routes its result in onSuccess, onFailure or onSpecial. currPage tracks the last
 * requested page, and totalPage from the first response decides whether the adapter gets a
 * load-more wrapper. The class also fetches cancel reasons and submits cancels; a successful
 * cancel flags all three tabs and reloads the cancelling one. The dialog shown before a request is
 * dismissed by setAdapter or by delDialog in the callbacks.
 */
package com.garneno.huyaobang.ui.order.orderlist;

import android.os.Handler;
import android.text.TextUtils;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.OrderBean;
import com.garneno.hybbase.bean.OrderVo;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OrderPresenter extends OrderContract.Presenter implements JztNetExecute {

    private OrderAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private int currPage = 1;
    private int totalPage;
    private String rows = "20";
    private String status;
    //每个页面对应的Position
    private int position;

    /**
     * These flags tell the shared callback methods which request a result belongs to.
     */
    public static final int ORDER_LIST = 1;
    public static final int LOAD_MORE = 2;
    public static final int ORDER_REASON_LIST = 3;
    public static final int ORDER_CANCEL = 4;

    public OrderPresenter(OrderContract.View view) {
        super(view);
        setModelImpl(new OrderModelImpl());
    }

    @Override
    public OrderFragment getPView() {
        return (OrderFragment) super.getPView();
    }

    @Override
    public OrderModelImpl getPModelImpl() {
        return (OrderModelImpl) super.getPModelImpl();
    }

    @Override
    public void startToLoadOrderList(String status) {
        getPView().getBaseAct().showDialog();
        // Each fresh load restarts at page 1. The status is kept for later refreshes and load-more
        // calls.
        currPage = 1;
        this.status = status;
        HttpUtils.getInstance().getApi().getOrderList(status, currPage + "", rows).enqueue(new JztNetCallback<OrderBean>().setJztNetExecute(this).setFlag(ORDER_LIST).setHideToast(true).build());
    }

    @Override
    public void refreshOrderList(boolean isDialog) {
        if (isDialog) {
            getPView().getBaseAct().showDialog();
        }
        currPage = 1;
        HttpUtils.getInstance().getApi().getOrderList(status, currPage + "", rows).
                enqueue(new JztNetCallback<OrderBean>().setJztNetExecute(this).setFlag(ORDER_LIST).setHideToast(true).build());
    }

    @Override
    public void loadMoreData() {
        // The page is incremented before the request. Both failure paths decrement it, so the next
        // attempt asks for the same page.
        currPage++;
        HttpUtils.getInstance().getApi().getOrderList(status, currPage + "", rows).
                enqueue(new JztNetCallback<OrderBean>().setJztNetExecute(this).setFlag(LOAD_MORE).setHideToast(true).build());
    }

    @Override
    public void getCancelReasonList() {
        getPView().getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().getCancelOrderReason().enqueue(new JztNetCallback<CancelReasonBean>().setJztNetExecute(this).setFlag(ORDER_REASON_LIST).setHideToast(true).build());
    }

    @Override
    public void cancelOrder(String orderId, String reasonName, String reasonId, int pos) {
        position = pos;
        getPView().getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().cancelOrder(orderId, reasonName, reasonId).enqueue(
                new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(this)
                        .setFlag(ORDER_CANCEL)
                        .setHideToast(true)
                        .build()
        );
    }

    public void initLayout() {
        getPView().hasData(getPModelImpl().hasData(), 1);
        adapter = new OrderAdapter(getPModelImpl().getOrderList(), getPView());
        // The wrapper is used only when there is more than one page. For example, with pages = 1
        // the plain adapter is set and load-more never fires.
        if (totalPage > 1) {
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(() -> {
                if (currPage < totalPage) {
                    loadMoreData();
                } else {
                    // Once the last page is reached, the footer items are notified as removed and
                    // changed after 2 seconds.
                    new Handler().postDelayed(() -> {
                        mLoadMoreWrapper.notifyItemRemoved(mLoadMoreWrapper.getItemCount());
                        mLoadMoreWrapper.notifyItemRangeChanged(mLoadMoreWrapper.getItemCount() - 1, mLoadMoreWrapper.getItemCount());

                    }, 2000);
                }
            });
            getPView().setAdapter(mLoadMoreWrapper);
        } else {
            getPView().setAdapter(adapter);
        }
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) throws Exception {
        switch (flag) {
            case ORDER_LIST:
                OrderBean orderBean = (OrderBean) response.body();
                getPModelImpl().setModel(orderBean);
                getPView().hasData(getPModelImpl().hasData(), 1);
                // Read after hasData has run, so an empty list still gets its page count;
                // getPagination must not be null.
                totalPage = orderBean.getPagination().getPages();
                initLayout();
                break;
            case LOAD_MORE:
                OrderBean orderBean1 = (OrderBean) response.body();
                adapter.setData(orderBean1);
                // LOAD_MORE is only requested from the wrapper's listener, so mLoadMoreWrapper
                // exists by this point.
                mLoadMoreWrapper.notifyDataSetChanged();
                break;
            case ORDER_REASON_LIST:
                CancelReasonBean cancelReasonBean = (CancelReasonBean) response.body();
                if (cancelReasonBean != null) {
                    if (cancelReasonBean.getData() != null) {
                        getPView().setReasonList(cancelReasonBean.getData());
                    }
                }
                // The dialog is dismissed even when the body or its data is null, and in that case
                // no reason dialog appears.
                getPView().getBaseAct().delDialog();
                break;
            case ORDER_CANCEL:
                getPView().getBaseAct().delDialog();
                EmptyDataModel emptyDataModel = (EmptyDataModel) response.body();
                if (emptyDataModel != null) {
                    ToastUtils.showShort(emptyDataModel.getMsg());
                }
                // All three tabs are flagged as needing refresh. refreshPage then clears the flag
                // of the cancelling tab and reloads it with a dialog.
                getPView().getBaseAct().setRefreshArray(0, true);
                getPView().getBaseAct().setRefreshArray(1, true);
                getPView().getBaseAct().setRefreshArray(2, true);

                getPView().refreshPage(position, true);
                break;

        }

    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().getBaseAct().delDialog();
        if (flag == ORDER_LIST) {
            // Type 2 shows the failure layout, whose click retries the load.
            getPView().hasData(false, 2);
        }
        if (flag == LOAD_MORE) {
            currPage--;
        }
    }

    @Override
    public void onSpecial(Response response, int causeEnum, int flag) {
        getPView().getBaseAct().delDialog();
        if (flag == LOAD_MORE) {
            currPage--;
        }
        // Flags other than ORDER_LIST only dismiss the dialog.
        switch (flag) {
            case ORDER_LIST:
                getPView().hasData(false, 3);
                break;
        }
    }

    /**
     * 根据orderId查找订单：status为空时将该订单状态置为"5"并刷新该项，否则从列表中移除该订单。
     */
    public void notifyCancelOrder(String orderId, String status) {
        // Returns early when there is nothing to update, such as before the first list arrives.
        if (adapter == null || adapter.getItemCount() <= 0) return;
        List<OrderVo> orderList = getPModelImpl().getOrderList();

        int pos = -1;
        for (int i = 0; i < orderList.size(); i++) {
            // orderId must not be null because equals is called on it; the fragment passes it only
            // when it is non-empty.
            if (orderId.equals(orderList.get(i).getOrder_id())) {
                pos = i;
                break;
            }
        }

        if (pos == -1) return;

        if (TextUtils.isEmpty(status)) {
            orderList.get(pos).setStatus("5");
            orderList.get(pos).setStatus_text("已取消");

            // Both the adapter and the wrapper are notified, because either one may be the adapter
            // attached to the RecyclerView.
            adapter.notifyItemChanged(pos);
            if (mLoadMoreWrapper != null) {
                mLoadMoreWrapper.notifyItemChanged(pos);
            }
        } else {
            orderList.remove(pos);
            // The model's list is the same list the adapter was built from, so removing it from
            // orderList keeps the notified position consistent.
            adapter.notifyItemRemoved(pos);
            if (mLoadMoreWrapper != null) {
                mLoadMoreWrapper.notifyItemRemoved(pos);
            }
        }
    }
}
