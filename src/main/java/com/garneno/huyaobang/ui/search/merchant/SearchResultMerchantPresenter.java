/*
 * Runs a paged merchant search and feeds the results into the view's list. getSearchResult fetches
 * page 1, builds the adapter from the model's rows and wires click handling; loadMore then appends
 * later pages. Both share currentPage, totalPage, params, adapter and wrapper, so loadMore depends
 * on a prior successful getSearchResult that found data. The page count assumes ten merchants per
 * page. Expand and collapse clicks fetch the merchant's hidden products from the model and pass
 * them to the adapter.
 */
package com.garneno.huyaobang.ui.search.merchant;

import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.SearchMerchantListBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultMerchantPresenter extends SearchResultMerchantContact.Presenter {

    private SearchResultMerchantAdapter adapter;
    /**
     * The last page requested. loadMore advances it before each request and rolls it back when
     * that request does not succeed.
     */
    private int currentPage = 1;
    private int totalPage;
    /**
     * Holds the caller's own map and writes to it, so each request overwrites its currentPage
     * entry.
     */
    private HashMap<String, String> params;
    private LoadMoreWrapper wrapper;

    public SearchResultMerchantPresenter(SearchResultMerchantContact.View pView) {
        super(pView);
        setModelImpl(new SearchResultMerchantModelImpl());
    }

    @Override
    public SearchResultMerchantActivity getPView() {
        // Casts the view; any view of another type makes this throw ClassCastException.
        return (SearchResultMerchantActivity) super.getPView();
    }

    @Override
    public void getSearchResult(HashMap<String, String> params) {
        this.params = params;
        getPView().showDialog();
        // A new search always restarts from page 1.
        currentPage = 1;
        params.put("currentPage", currentPage + "");
        HttpUtils.getInstance().getApi().getSearchMerchantResult(params)
                .enqueue(new JztNetCallback<SearchMerchantListBean>()
                        .setJztNetExecute(new JztNetExecute<SearchMerchantListBean>() {
                            @Override
                            public void onSuccess(Call<SearchMerchantListBean> call, Response<SearchMerchantListBean> response, int code) throws Exception {
                                getPView().delDialog();
                                Integer items_total = Integer.valueOf(response.body().getData().getItems_total());
                                // Ceiling division by the page size of ten: 25 items gives 2 + 1 =
                                // 3 pages, and 20 items gives exactly 2.
                                if (items_total % 10 > 0) {
                                    totalPage = items_total / 10 + 1;
                                } else {
                                    totalPage = items_total / 10;
                                }
                                // With zero items nothing is stored in the model and no new
                                // adapter is built; the view is only told there is no data.
                                if (items_total > 0) {
                                    getPModelImpl().setModel(response.body());
                                    adapter = new SearchResultMerchantAdapter(getPView(), getPModelImpl().getProcessedData());
                                    adapter.setOnClickListener(new SearchResultMerchantAdapter.OnClickListener() {
                                        @Override
                                        public void onMerchantClick(String merchantId) {
                                            ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                                                    .withString("merchantIds", merchantId)
                                                    .navigation();
                                        }

                                        @Override
                                        public void onMerchandiseClick(String merchandiseId) {
                                            ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                                                    .withString("merchantItemId", merchandiseId)
                                                    .navigation();
                                        }

                                        @Override
                                        public void onMoreClick(boolean isAdd, String merchantId) {
                                            if (isAdd) {
                                                // Both branches pass the same hidden-product list;
                                                // only the adapter call differs, opening or closing
                                                // it for that merchant.
                                                adapter.notifyOpen(getPModelImpl().getToggleItems(merchantId), merchantId);
                                            } else {
                                                adapter.notifyClose(getPModelImpl().getToggleItems(merchantId), merchantId);
                                            }
                                        }
                                    });
                                    // The load-more wrapper is used only when a second page
                                    // exists, which is also why wrapper is set whenever loadMore
                                    // can be triggered.
                                    if (totalPage > 1) {
                                        wrapper = new LoadMoreWrapper(adapter);
                                        wrapper.setLoadMoreView(R.layout.loading_item);
                                        wrapper.setOnLoadMoreListener(() -> {
                                            // With 3 pages this calls loadMore for pages 2 and 3.
                                            // Once currentPage reaches totalPage, it instead posts
                                            // delayed notifications at the wrapper's end after
                                            // 2000 ms.
                                            if (currentPage < totalPage) {
                                                loadMore();
                                            } else {
                                                // A Handler built with no arguments binds to the
                                                // current thread's looper, so this listener must run
                                                // on a looper thread such as the UI thread.
                                                new Handler().postDelayed(() -> {
                                                    wrapper.notifyItemRemoved(wrapper.getItemCount());
                                                    wrapper.notifyItemRangeChanged(wrapper.getItemCount() - 1, wrapper.getItemCount());
                                                }, 2000);
                                            }
                                        });
                                        getPView().setAdapter(wrapper);
                                    } else {
                                        getPView().setAdapter(adapter);
                                    }
                                    // The second hasData argument tells outcomes apart: 1 for a
                                    // completed request, 2 for onFailure and 3 for the
                                    // special-response path.
                                    getPView().hasData(true, 1);
                                } else {
                                    getPView().hasData(false, 1);
                                }
                                // Runs whether or not items were found, so the top status also
                                // updates for empty results.
                                getPView().setTopStatus(items_total,response.body().getData().getMerchant_total(), response.body().getData().isHaveJoindMer(), response.body().getData().isMatchingJoindMer());
                            }

                            @Override
                            public void onFailure(Call call, Throwable throwable, int code) {
                                getPView().delDialog();
                                getPView().hasData(false, 2);
                            }

                            @Override
                            public void onSpecial(Response<SearchMerchantListBean> response, int code, int specialCode) {
                                getPView().delDialog();
                                getPView().hasData(false, 3);
                            }
                        }).build());
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request so that params carries the next page number. The
        // failure and special callbacks undo this, so the next scroll retries the same page.
        currentPage++;
        params.put("currentPage", currentPage + "");
        HttpUtils.getInstance().getApi().getSearchMerchantResult(params)
                .enqueue(new JztNetCallback<SearchMerchantListBean>()
                        .setJztNetExecute(new JztNetExecute<SearchMerchantListBean>() {
                            @Override
                            public void onSuccess(Call<SearchMerchantListBean> call, Response<SearchMerchantListBean> response, int code) throws Exception {
                                // addMore must run before getMoreData, since getMoreData reads the
                                // page that addMore just stored.
                                getPModelImpl().addMore(response.body());
                                // The inserts start where the old rows ended.
                                List<SearchMerchantProcessedBean> more = getPModelImpl().getMoreData();
                                int start = adapter.getItemCount();
                                adapter.setData(more);
                                adapter.notifyItemRangeInserted(start, more.size());
                                // The wrapper gets the same range because it, not the inner
                                // adapter, is what the view holds whenever load-more is active.
                                wrapper.notifyItemRangeInserted(start, more.size());
                            }

                            @Override
                            public void onFailure(Call call, Throwable throwable, int code) {
                                currentPage--;
                            }

                            @Override
                            public void onSpecial(Response<SearchMerchantListBean> response, int code, int specialCode) {
                                currentPage--;
                            }
                        }).build());
    }
}
