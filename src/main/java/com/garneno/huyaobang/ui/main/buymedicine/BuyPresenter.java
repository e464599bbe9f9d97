/*
 * Loads the buy-medicine home screen. It first requests the home page; on success it puts a banner
 * row into the adapter and then requests the first page of exclusive merchants, ten per page. The
 * merchant reply sets whether the coupon entry is shown, and then either shows a no-merchant alert
 * or works out totalPage and adds a header row followed by merchant rows. When there is more than
 * one page, the adapter is wrapped in a LoadMoreWrapper whose listener pulls further pages until
 * page reaches totalPage. The adapter, wrapper, page and totalPage are shared by all these
 * callbacks.
 */
package com.garneno.huyaobang.ui.main.buymedicine;

import android.os.Handler;

import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.MainBuyHomeBean;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BuyPresenter extends BuyContract.Presenter {
    /**
     * Created once in the constructor and reused by every reload, so each load adds rows to the
     * same adapter.
     */
    private BuyAdapter adapter;
    /**
     * Set only when totalPage is above 1; queryMoreExclusiveMerchant calls notifyDataSetChanged on
     * it, so it must not run before this is set.
     */
    private LoadMoreWrapper wrapper;
    /**
     * 1-based number of the last merchant page requested; getExclusiveMerchant resets it to 1.
     */
    private int page;
    /**
     * Page count derived from the total in the first merchant reply, using the fixed page size of
     * 10.
     */
    private int totalPage;

    public BuyPresenter(BuyContract.View contract) {
        super(contract);
        adapter = new BuyAdapter(getViewContext());
    }

    @Override
    public BuyActivity getPView() {
        return (BuyActivity) super.getPView();
    }

    @Override
    void getMainPage() {
        // Set before the request is sent, whatever its outcome.
        HYBApplication.shopChange = true;
        // 发起请求
        HttpUtils.getInstance().getApi().getHomePage("o2o_home_page").enqueue(new JztNetCallback<MainBuyHomeBean>().setJztNetExecute(new JztNetExecute<MainBuyHomeBean>() {
            @Override
            public void onSuccess(Call<MainBuyHomeBean> call, Response<MainBuyHomeBean> response, int id) throws Exception {
                // The banner row goes into the adapter before the view is told data exists.
                initBanner(response.body());
                getPView().hasData(true);
                getPView().delDialog();
                // 顺道获取专属商家列表
                getExclusiveMerchant();
                getPView().setBanner(response.body().getData().getBannerImageList());
            }

            @Override
            public void onFailure(Call call, Throwable t, int id) {
                // Failure and special responses are handled the same way: no data, network-default
                // state, dialog closed.
                getPView().hasData(false);
                getPView().setNetDefault(false);
                getPView().delDialog();
            }

            @Override
            public void onSpecial(Response<MainBuyHomeBean> response, int id, int statusCode) {
                getPView().hasData(false);
                getPView().setNetDefault(false);
                getPView().delDialog();
            }
        }).build());
    }

    /**
     * Builds the type 1 banner row and clears the no-more flag that an earlier load may have set.
     */
    private void initBanner(MainBuyHomeBean body) {
        BuyExecuteBean buyExecuteBean = new BuyExecuteBean();
        buyExecuteBean.setType(1);
        buyExecuteBean.setBannerList(body.getData().getBannerImageList());
        adapter.setNoMore(false);
        adapter.setBanner(buyExecuteBean);
    }

    private void getExclusiveMerchant() {
        // Always starts again from page 1; the page size 10 here must match the arithmetic used
        // for totalPage.
        page = 1;
        HttpUtils.getInstance().getApi().queryExclusiveMerchant(page, 10).enqueue(new JztNetCallback<MainShopListBean>().setJztNetExecute(new JztNetExecute<MainShopListBean>() {
            @Override
            public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int id) throws Exception {
                // A missing body returns silently and leaves the merchant section empty.
                if (response.body() == null) {
                    return;
                }
                // The coupon entry is visible only when couponHave equals 1.
                getPView().setGetCouponVisible(response.body().getData().getCouponHave() == 1);
                // With no merchants, the alert text is shown and no adapter is handed to the view
                // from here.
                if (response.body().getTotal() == 0) {
                    getPView().setNoMerchant(response.body().getData().getAlertInfo());
                    return;
                }
                int tt = response.body().getTotal();
                // Ceiling division by the page size: a total of 25 gives 25 % 10 = 5, so 2 + 1 = 3
                // pages; a total of 30 gives exactly 3.
                totalPage = tt % 10 == 0 ? tt / 10 : tt / 10 + 1;
                initLayout(response.body());
            }

            @Override
            public void onFailure(Call call, Throwable t, int id) {

            }

            @Override
            public void onSpecial(Response<MainShopListBean> response, int id, int statusCode) {

            }
        }).setHideToast(true).build());
    }

    /**
     * Adds one type 2 header row followed by the first page of type 3 merchant rows, then picks
     * the adapter to show.
     */
    private void initLayout(MainShopListBean body) {
        List<BuyExecuteBean> dataProvider = new ArrayList<>();
        BuyExecuteBean buyExecuteBean = new BuyExecuteBean();
        buyExecuteBean.setType(2);
        dataProvider.add(buyExecuteBean);
        dataProvider.addAll(executeData(body.getData().getMerchant_info_list()));
        adapter.addDate(dataProvider);
        // A single page needs no load-more footer. For example, a total of 10 gives totalPage 1,
        // so the plain adapter is shown with no-more already set.
        if (totalPage > 1) {
            wrapper = new LoadMoreWrapper(adapter);
            wrapper.setLoadMoreView(R.layout.loading_item);
            wrapper.setOnLoadMoreListener(() -> {
                // page holds the last page loaded. With totalPage 3, page 1 loads page 2, page 2
                // loads page 3, and page 3 falls through to the else branch.
                if (page < totalPage) {
                    queryMoreExclusiveMerchant();
                } else {
                    // After a one-second delay the loading footer is removed and the load-more
                    // view is cleared to 0, so the listener's footer no longer shows.
                    new Handler().postDelayed(() -> {
                        wrapper.notifyItemRemoved(wrapper.getItemCount());
                        wrapper.notifyItemRangeChanged(wrapper.getItemCount() - 1, wrapper.getItemCount());
                        wrapper.setLoadMoreView(0);
                        wrapper.notifyDataSetChanged();
                    }, 1000);
                    // 没有更多
                    adapter.setNoMore(true);

                }
            });
            getPView().setAdapter(wrapper);
        } else {
            adapter.setNoMore(true);
            getPView().setAdapter(adapter);
        }
    }


    /**
     * Turns each raw merchant into a type 3 row by copying its fields, keeping the list order; an
     * empty list gives an empty result.
     */
    private List<BuyExecuteBean> executeData(List<MainShopListBean.DataBeans.MerchantInfoListBean> rawList) {
        List<BuyExecuteBean> dataList = new ArrayList<>();
        for (int i = 0; i < rawList.size(); i++) {
            MainShopListBean.DataBeans.MerchantInfoListBean rawBean = rawList.get(i);
            BuyExecuteBean buyExecuteBean = new BuyExecuteBean();
            buyExecuteBean.setType(3);
            buyExecuteBean.setMerchant_name(rawBean.getMerchant_name());
            buyExecuteBean.setIsAddMember(rawBean.getIsAddMember());
            buyExecuteBean.setDistance_text(rawBean.getDistance_text());
            buyExecuteBean.setShipping_price(rawBean.getShipping_price());
            buyExecuteBean.setIs_insurance(rawBean.getIs_insurance());
            buyExecuteBean.setIs_online(rawBean.getIs_online());
            buyExecuteBean.setIs_business(rawBean.getIs_business());
            buyExecuteBean.setDistributable(rawBean.getDistributable());
            buyExecuteBean.setCouponInfo(rawBean.getCouponInfo());
            buyExecuteBean.setMerchant_id(rawBean.getMerchant_id());
            buyExecuteBean.setPromotionNum(rawBean.getPromotionNum());
            dataList.add(buyExecuteBean);
        }
        return dataList;
    }

    @Override
    void queryMoreExclusiveMerchant() {
        // Incremented before the request and rolled back on a failure or a special response so that
        // page is retried; an empty body is not rolled back, so that page is skipped.
        page++;
        HttpUtils.getInstance().getApi().queryExclusiveMerchant(page, 10).enqueue(new JztNetCallback<MainShopListBean>().setJztNetExecute(new JztNetExecute<MainShopListBean>() {
            @Override
            public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int id) throws Exception {
                if (response.body() == null) {
                    return;
                }
                // Appends the new page's rows and refreshes through the wrapper. The wrapper
                // exists here because only its listener calls this method.
                adapter.addDate(executeData(response.body().getData().getMerchant_info_list()));
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call call, Throwable t, int id) {
                page--;
            }

            @Override
            public void onSpecial(Response<MainShopListBean> response, int id, int statusCode) {
                page--;
            }
        }).setHideToast(true).build());
    }


}
