/*
 * Loads one coupon list page by page through Retrofit and builds the fragment's RecyclerView
 * adapter. startLoadCoupon stores the request arguments, resets page to 1 and enqueues the call
 * with flag START_LOAD. onSuccess then stores the response in the model, records the page count
 * and calls initCoupon. initCoupon reports the empty state and sets either the plain adapter or,
 * when there is more than one page, a LoadMoreWrapper whose listener calls loadMoreCoupon. Each
 * enqueued call is kept in callList so that onRelease can cancel calls still running.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import android.os.Handler;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.OrderChooseCouponBean;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 订单优惠券列表的数据加载
 */
public class OrderUseCouponPresenter extends OrderUseCouponContract.Presenter implements JztNetExecute<OrderChooseCouponBean> {
    private static final int START_LOAD = 1;
    private static final int LOAD_MORE = 2;
    /**
     * A call leaves this list only in onSuccess; calls whose result went to onFailure or onSpecial
     * remain listed.
     */
    private List<Call> callList = new ArrayList<>();

    private ApiService api = HttpUtils.getInstance().getApi();
    private String couponType;
    private String dataJson;
    private String isActivity;
    private String use;
    private String merchantId;
    private String paymentCode;
    private String sendType;
    private CanUseAdapter canUseAdapter;
    private LoadMoreWrapper canUseLoadMoreWrapper;
    /**
     * Page of the last request, starting at 1; loadMoreCoupon increments it before sending and the
     * failure paths decrement it again.
     */
    private int page;
    private int rows = 10;
    /**
     * Set only from the first page's pagination; later pages do not update it.
     */
    private int totalPage;
    private NotUseAdapter notUseAdapter;
    private LoadMoreWrapper notUseLoadMoreWrapper;

    public OrderUseCouponPresenter(OrderUseCouponContract.View pView) {
        super(pView);
        setModelImpl(new OrderUseCouponModelImpl());
    }

    @Override
    public void startLoadCoupon(String couponType, String dataJson, String isActivity, String use, String merchantId, String paymentCode, String sendType) {
        //重置上次数值
        page = 1;
        this.couponType = couponType;
        this.dataJson = dataJson;
        this.isActivity = isActivity;
        this.use = use;
        this.merchantId = merchantId;
        this.paymentCode = paymentCode;
        this.sendType = sendType;
        Call call = api.getOrderChooseCoupon(couponType, dataJson, isActivity, use, merchantId,
                paymentCode, sendType, page, rows);
        callList.add(call);
        // START_LOAD routes the result to the first-page branch of onSuccess, onFailure and
        // onSpecial.
        call.enqueue(new JztNetCallback<OrderChooseCouponBean>().setJztNetExecute(this).setFlag(START_LOAD).setHideToast(true).build());
    }

    @Override
    public void loadMoreCoupon() {
        // Reuses the arguments stored by the last startLoadCoupon, so it must follow a successful
        // first load, which is also where the adapters that receive this page are created.
        page++;
        Call call = api.getOrderChooseCoupon(couponType, dataJson, isActivity, use, merchantId,
                paymentCode, sendType, page, rows);
        callList.add(call);
        call.enqueue(new JztNetCallback<OrderChooseCouponBean>().setJztNetExecute(this).setFlag(LOAD_MORE).setHideToast(true).build());
    }

    @Override
    public void onSuccess(Call<OrderChooseCouponBean> call, Response<OrderChooseCouponBean> response, int flag) throws Exception {
        OrderChooseCouponBean bean = response.body();
        switch (flag) {
            case START_LOAD:
                // Only the first page sets totalPage and the model; a later page skips the model
                // and goes straight to the existing adapter.
                totalPage = bean.getPagination().getPages();
                getPModelImpl().setModel(bean);
                initCoupon();
                break;
            case LOAD_MORE:
                // use picks the adapter that receives the page, "1" for the usable list and
                // anything else for the unusable one, matching the choice made in initCoupon.
                if ("1".equals(use)) {
                    canUseAdapter.setData(bean.getData().getAvaCouponList());
                    canUseLoadMoreWrapper.notifyDataSetChanged();
                } else {
                    notUseAdapter.setData(bean.getData().getNoAvaCouponList());
                    notUseLoadMoreWrapper.notifyDataSetChanged();
                }
                break;
        }

        callList.remove(call);
    }

    /**
     * 初始化优惠券adapter
     */
    private void initCoupon() {
        if ("1".equals(use)) {
            // Type 1 asks the fragment for its empty-list layout when there are no usable coupons;
            // the adapter is still set even when the list is empty.
            getPView().hasData(getPModelImpl().hasAvaCoupon(), 1);
            canUseAdapter = new CanUseAdapter(getPView().getViewSelf(), getPModelImpl().getAvaCouponList());
            /**
             * adapter的点击事件
             */
            canUseAdapter.setOnItemClickListener((contactId, price) -> {
                getPView().setOnItemClick(contactId, price);
            });
            // With a single page there is nothing more to load, so the plain adapter is used; with
            // totalPage 3, scrolling fetches pages 2 and 3 before the else branch runs.
            if (totalPage > 1) {
                canUseLoadMoreWrapper = new LoadMoreWrapper<>(canUseAdapter);
                canUseLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
                canUseLoadMoreWrapper.setOnLoadMoreListener(() -> {
                    if (page < totalPage) {
                        loadMoreCoupon();
                    } else {
                        // At the last page no request is made; after 2 seconds the wrapper is
                        // notified of a removal at its item count and of a changed range, using a
                        // Handler bound to the current thread's looper.
                        new Handler().postDelayed(() -> {
                            canUseLoadMoreWrapper.notifyItemRemoved(canUseLoadMoreWrapper.getItemCount());
                            canUseLoadMoreWrapper.notifyItemRangeChanged(canUseLoadMoreWrapper.getItemCount() - 1, canUseLoadMoreWrapper.getItemCount());
                        }, 2000);
                    }
                });
                getPView().setAdapter(canUseLoadMoreWrapper);
            } else {
                getPView().setAdapter(canUseAdapter);
            }
        } else {
            //判断是否有不可用红包
            getPView().hasData(getPModelImpl().hasUnAvaCoupon(), 1);
            notUseAdapter = new NotUseAdapter(getPView().getViewSelf(), getPModelImpl().getUnAvaCouponList());
            // Same paging set-up as the usable list, but without a click listener.
            if (totalPage > 1) {
                notUseLoadMoreWrapper = new LoadMoreWrapper<>(notUseAdapter);
                notUseLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
                notUseLoadMoreWrapper.setOnLoadMoreListener(() -> {
                    if (page < totalPage) {
                        loadMoreCoupon();
                    } else {
                        new Handler().postDelayed(() -> {
                            notUseLoadMoreWrapper.notifyItemRemoved(notUseLoadMoreWrapper.getItemCount());
                            notUseLoadMoreWrapper.notifyItemRangeChanged(notUseLoadMoreWrapper.getItemCount() - 1, notUseLoadMoreWrapper.getItemCount());
                        }, 2000);
                    }
                });
                getPView().setAdapter(notUseLoadMoreWrapper);
            } else {
                getPView().setAdapter(notUseAdapter);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        // A LOAD_MORE failure rolls page back so the same page is requested again.
        switch (flag) {
            case START_LOAD:
                //网络失败显示
                getPView().hasData(false, 2);
                break;
            case LOAD_MORE:
                page--;
                break;
        }
    }

    @Override
    public void onSpecial(Response<OrderChooseCouponBean> response, int causeEnum, int flag) {
        // Only START_LOAD is shown, as error type 3 with a retry click. A LOAD_MORE page is
        // requested again.
        if (flag == START_LOAD) {
            getPView().hasData(false, 3);
        }
        if (flag == LOAD_MORE) {
            page--;
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        for (Call call : callList) {
            // Only calls already executed and not yet cancelled are cancelled; entries stay in the
            // list.
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
    }
}
