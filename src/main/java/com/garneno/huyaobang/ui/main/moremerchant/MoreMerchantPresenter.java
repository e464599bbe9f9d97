/*
 * Loads merchant lists for a screen in three ways: a paged list of joined merchants, a one-shot
 * list of nearby merchants, and a paged list filtered by coupon id. Each first-page request builds
 * a fresh adapter of BuyExecuteBean rows, reports to the view whether data exists, and wires row
 * clicks to open the merchant detail route with that row's merchant id. When a paged reply spans
 * more than one ten-item page, the adapter is wrapped in a LoadMoreWrapper whose listener calls
 * the matching load-more method. Those methods share the page, totalPage, adapter and wrapper
 * fields, so a load-more only works after the first-page call that set them.
 */
package com.garneno.huyaobang.ui.main.moremerchant;

import android.os.Handler;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.main.buymedicine.BuyExecuteBean;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MoreMerchantPresenter extends MoreMerchantContact.Presenter {

    /**
     * Replaced on every successful first-page reply; load-more replies append to whichever adapter
     * was built last.
     */
    private MoreMerchantAdapter adapter;
    /**
     * Only assigned when totalPage is above 1; the load-more success callbacks refresh through it.
     */
    private LoadMoreWrapper wrapper;
    /**
     * One-based index of the last page requested; reset to 1 by each paged first-page query,
     * raised before each load-more request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Count of ten-item pages, derived from the total in the first-page reply.
     */
    private int totalPage;
    /**
     * Kept so that loadMoreByCouponId requests further pages for the same coupon as the first
     * query.
     */
    private String couponId;

    public MoreMerchantPresenter(MoreMerchantContact.View v) {
        super(v);
    }

    /**
     * The cast throws ClassCastException if the presenter was built with a View that is not a
     * MoreMerchantActivity.
     */
    @Override
    public MoreMerchantActivity getPView() {
        return (MoreMerchantActivity) super.getPView();
    }

    @Override
    public void queryJoinMerchant() {
        // Restarting at page 1 makes the load-more check below compare against a fresh count.
        page = 1;
        HttpUtils.getInstance().getApi().queryJoinMerchant(page, 10).enqueue(new JztNetCallback<MainShopListBean>()
                .setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                    @Override
                    public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int what)
                            throws Exception {
                        MainShopListBean listBean = response.body();
                        int itemCount = listBean.getTotal();
                        // Ceiling division by the page size of 10: a total of 25 gives 25 / 10 + 1
                        // = 3 pages, while 30 gives exactly 3.
                        if (itemCount % 10 == 0)
                            totalPage = itemCount / 10;
                        else totalPage = itemCount / 10 + 1;
                        // The second argument to hasData is 1 when the server replied normally, 2
                        // on network failure and 3 in onSpecial.
                        if (itemCount == 0)
                            getPView().hasData(false, 1);
                        else {
                            getPView().hasData(true, 1);
                            // The click listener reads the adapter field rather than a local, so
                            // positions resolve against whichever adapter is current when the tap
                            // happens.
                            adapter = new MoreMerchantAdapter(getPView());
                            adapter.setData(executeData(response.body().getData().getMerchant_info_list()));
                            adapter.setIc(new BaseAdapter.ItemClickListener() {
                                @Override
                                public void click(int position, View view) {
                                    ARouter.getInstance()
                                            .build("/huyaobang/buymedicine/MerchantInfoActivity")
                                            .withString("merchantIds", adapter.getMerchantId(position)).navigation();
                                }
                            });
                            // A single page needs no footer, so the wrapper is only built when
                            // more pages exist.
                            if (totalPage > 1) {
                                wrapper = new LoadMoreWrapper(adapter);
                                wrapper.setLoadMoreView(R.layout.loading_item);
                                wrapper.setOnLoadMoreListener(() -> {
                                    // With totalPage 3, triggers at page 1 and page 2 fetch pages
                                    // 2 and 3; the trigger after page 3 takes the else branch.
                                    if (page < totalPage) {
                                        // loadMoreMerchant raises page before its request goes
                                        // out, so a second trigger arriving before the reply
                                        // already sees the new value.
                                        loadMoreMerchant();
                                        adapter.setNoMore(false);
                                    } else {
                                        // After one second the loading footer is dropped: the
                                        // wrapper is notified, setLoadMoreView(0) clears the
                                        // footer layout, and a full refresh redraws the list.
                                        new Handler().postDelayed(() -> {
                                            wrapper.notifyItemRemoved(wrapper
                                                    .getItemCount());
                                            wrapper.notifyItemRangeChanged(wrapper
                                                            .getItemCount() - 1,
                                                    wrapper.getItemCount());
                                            wrapper.setLoadMoreView(0);
                                            wrapper.notifyDataSetChanged();
                                        }, 1000);
                                        // This runs at once, before the delayed footer removal
                                        // above.
                                        adapter.setNoMore(true);
                                    }
                                });
                                getPView().setAdapter(wrapper);
                            } else {
                                // With one page, the plain adapter is shown and marked as having
                                // nothing more to load.
                                adapter.setNoMore(true);
                                getPView().setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MainShopListBean> call, Throwable t, int what) {
                        // On a failed call the view is told there is no data, with code 2.
                        getPView().hasData(false, 2);
                    }

                    @Override
                    public void onSpecial(Response<MainShopListBean> response, int what, int code) {
                        getPView().hasData(false, 3);
                    }
                }).build());
    }

    /**
     * Fetches the next page of joined merchants and appends it to the current adapter; it is only
     * reached from the wrapper's load-more listener.
     */
    private void loadMoreMerchant() {
        ++page;
        HttpUtils.getInstance().getApi().queryJoinMerchant(page, 10).enqueue(new JztNetCallback<MainShopListBean>()
                .setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                    @Override
                    public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int what)
                            throws Exception {
                        // The adapter gains the rows, but the wrapper is the one attached to the
                        // view, so the refresh goes through it.
                        adapter.addData(executeData(response.body().getData().getMerchant_info_list()));
                        wrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<MainShopListBean> call, Throwable t, int what) {
                        // Rolling page back means the next load-more trigger asks for the same
                        // page again.
                        --page;
                    }

                    @Override
                    public void onSpecial(Response<MainShopListBean> response, int what, int code) {
                        // Same rollback as onFailure, so both kinds of unsuccessful reply behave
                        // alike.
                        --page;
                    }
                }).build());
    }

    @Override
    public void getNearMerchant() {
        HttpUtils.getInstance().getApi().getNearMerchant().enqueue(new JztNetCallback<MainShopListBean>()
                .setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                    @Override
                    public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int what)
                            throws Exception {
                        MainShopListBean listBean = response.body();
                        int itemCount = listBean.getTotal();
                        // Only a zero total is checked here; any other total shows every merchant
                        // in the single reply.
                        if (itemCount == 0)
                            getPView().hasData(false, 1);
                        else {
                            getPView().hasData(true, 1);
                            adapter = new MoreMerchantAdapter(getPView());
                            adapter.setData(executeData(response.body().getData().getMerchant_info_list()));
                            // Same click routing as the joined-merchant list, again reading the
                            // adapter field at click time.
                            adapter.setIc(new BaseAdapter.ItemClickListener() {
                                @Override
                                public void click(int position, View view) {
                                    ARouter.getInstance()
                                            .build("/huyaobang/buymedicine/MerchantInfoActivity")
                                            .withString("merchantIds", adapter.getMerchantId(position)).navigation();
                                }
                            });
                            // The plain adapter goes straight to the view, so no load-more footer
                            // appears for nearby merchants.
                            getPView().setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<MainShopListBean> call, Throwable t, int what) {
                        getPView().hasData(false, 2);
                    }

                    @Override
                    public void onSpecial(Response<MainShopListBean> response, int what, int code) {
                        getPView().hasData(false, 3);
                    }
                }).build());
    }

    @Override
    public void queryMerchantByCouponId(String couponId) {
        // Saved before the request so loadMoreByCouponId can reuse it on later pages.
        this.couponId = couponId;
        page = 1;
        HttpUtils.getInstance().getApi().queryMerchantByCouponId(couponId, page, 10).enqueue(new JztNetCallback<MainShopListBean>()
                .setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                    @Override
                    public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int what)
                            throws Exception {
                        MainShopListBean listBean = response.body();
                        int itemCount = listBean.getTotal();
                        // Same ten-per-page ceiling as queryJoinMerchant: a total of 11 yields 2
                        // pages.
                        if (itemCount % 10 == 0)
                            totalPage = itemCount / 10;
                        else totalPage = itemCount / 10 + 1;
                        if (itemCount == 0)
                            getPView().hasData(false, 1);
                        else {
                            getPView().hasData(true, 1);
                            // A new adapter replaces any adapter left from a query run earlier on
                            // this presenter.
                            adapter = new MoreMerchantAdapter(getPView());
                            adapter.setData(executeData(response.body().getData().getMerchant_info_list()));
                            adapter.setIc(new BaseAdapter.ItemClickListener() {
                                @Override
                                public void click(int position, View view) {
                                    ARouter.getInstance()
                                            .build("/huyaobang/buymedicine/MerchantInfoActivity")
                                            .withString("merchantIds", adapter.getMerchantId(position)).navigation();
                                }
                            });
                            // From here the structure matches queryJoinMerchant, except that the
                            // listener calls loadMoreByCouponId.
                            if (totalPage > 1) {
                                wrapper = new LoadMoreWrapper(adapter);
                                wrapper.setLoadMoreView(R.layout.loading_item);
                                wrapper.setOnLoadMoreListener(() -> {
                                    // totalPage comes from this coupon's reply, so the stop point
                                    // depends on how many merchants accept the coupon.
                                    if (page < totalPage) {
                                        loadMoreByCouponId();
                                        adapter.setNoMore(false);
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            wrapper.notifyItemRemoved(wrapper
                                                    .getItemCount());
                                            wrapper.notifyItemRangeChanged(wrapper
                                                            .getItemCount() - 1,
                                                    wrapper.getItemCount());
                                            // Clearing the footer layout stops the wrapper from
                                            // showing a loading row once every page is in.
                                            wrapper.setLoadMoreView(0);
                                            wrapper.notifyDataSetChanged();
                                        }, 1000);
                                        // Marks the adapter as complete at once, while the footer
                                        // is removed one second later.
                                        adapter.setNoMore(true);
                                    }
                                });
                                getPView().setAdapter(wrapper);
                            } else {
                                adapter.setNoMore(true);
                                getPView().setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MainShopListBean> call, Throwable t, int what) {
                        getPView().hasData(false, 2);
                    }

                    @Override
                    public void onSpecial(Response<MainShopListBean> response, int what, int code) {
                        getPView().hasData(false, 3);
                    }
                }).build());
    }

    /**
     * Uses the couponId stored by queryMerchantByCouponId; calling it before that query would send
     * a null id.
     */
    private void loadMoreByCouponId() {
        ++page;
        HttpUtils.getInstance().getApi().queryMerchantByCouponId(couponId, page, 10).enqueue(new JztNetCallback<MainShopListBean>()
                .setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                    @Override
                    public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int what)
                            throws Exception {
                        // Appends the rows mapped by executeData, then refreshes through the
                        // wrapper that the view displays.
                        adapter.addData(executeData(response.body().getData().getMerchant_info_list()));
                        wrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<MainShopListBean> call, Throwable t, int what) {
                        // Undoes the increment from the start of this method, so the failed page
                        // can be retried.
                        --page;
                    }

                    @Override
                    public void onSpecial(Response<MainShopListBean> response, int what, int code) {
                        // Same rollback for a special response, keeping page equal to the last
                        // page that actually loaded.
                        --page;
                    }
                }).build());
    }

    /**
     * Maps each server merchant entry to a new BuyExecuteBean by copying eleven fields one by one,
     * keeping the input order. An empty list gives an empty result, and a null list throws
     * NullPointerException at size().
     */
    private List<BuyExecuteBean> executeData(List<MainShopListBean.DataBeans.MerchantInfoListBean> merchantInfoList) {
        List<BuyExecuteBean> list = new ArrayList<>();
        for (int i = 0; i < merchantInfoList.size(); ++i) {
            MainShopListBean.DataBeans.MerchantInfoListBean bean = merchantInfoList.get(i);
            BuyExecuteBean bean2 = new BuyExecuteBean();
            bean2.setMerchant_name(bean.getMerchant_name());
            bean2.setIsAddMember(bean.getIsAddMember());
            bean2.setDistance_text(bean.getDistance_text());
            bean2.setShipping_price(bean.getShipping_price());
            bean2.setIs_insurance(bean.getIs_insurance());
            bean2.setIs_online(bean.getIs_online());
            bean2.setIs_business(bean.getIs_business());
            bean2.setDistributable(bean.getDistributable());
            bean2.setCouponInfo(bean.getCouponInfo());
            bean2.setPromotionNum(bean.getPromotionNum());
            // The merchant id copied here is the value that getMerchantId returns for the detail
            // route when a row is tapped.
            bean2.setMerchant_id(bean.getMerchant_id());
            list.add(bean2);
        }
        return list;
    }
}
