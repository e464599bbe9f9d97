/*
 * Loads search results ten per page for the search result fragment and keeps the paging state
 * between calls. startToLoad resets to page 1 on a refresh. It refuses a load-more once the
 * reported total is covered or while a request is pending, then writes the paging keys into the
 * caller's map and enqueues the request. Its success callback stores the total, hands the data to
 * the view, clears the pending flag and advances the page. A serial number drops successes from
 * requests that a later call has superseded. Two private loaders force merchant category "2":
 * loadB2CGoods reads and advances pageCount and clears refuseCall, while loadMoreB2CGoods always
 * asks for page 1.
 */
package com.garneno.huyaobang.ui.search.results;

import android.text.TextUtils;
import android.view.View;

import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultFragmentPresenter extends SearchResultFragmentContract.Presenter {

    /**
     * Next page to request, counted from 1. A refresh resets it to 1, and the success path
     * advances it unless a refresh came back empty. setPageCount can also set it from outside.
     */
    private int pageCount = 1;
    /**
     * Item total from the last successful response. A value of 0 means the total is not known yet,
     * and the end-of-list check is then skipped.
     */
    private int itemTotal = 0;
    /**
     * True while a request from startToLoad is in flight. It blocks load-more calls but not
     * refreshes.
     */
    private boolean refuseCall;
    /**
     * Incremented for each request that passes the guards. Each callback captures its own value,
     * so only the latest request's success is applied.
     */
    private int requestSerial;

    SearchResultFragmentPresenter(SearchResultFragmentContract.View pView) {
        super(pView);
    }

    /**
     * The next non-refresh startToLoad sends this value as currentPage and measures the
     * end-of-list check from it.
     */
    void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void startToLoad(final HashMap<String, String> paras, final boolean isRefresh) {
        if (isRefresh) {
            pageCount = 1;
        }
        // End-of-list check for load-more: the pages already fetched, times ten, cover the total.
        // With itemTotal 25, pageCount 4 gives 30 >= 25, so the hint is hidden and nothing is
        // requested. pageCount 3 gives 20 < 25, so the load goes on.
        if (!isRefresh) {
            if ((pageCount - 1) * 10 >= itemTotal && itemTotal != 0) {
                getPView().setTvHint(View.GONE);
                return;
            }
        }
        // A pending request blocks a second load-more, so the same page is not fetched twice. A
        // refresh still goes through, and the serial check discards the older result.
        if (!isRefresh && refuseCall) {
            return;
        }
        getPView().setTvHint(View.VISIBLE);
        // Set before the request is sent. Every callback below clears it, except the early return
        // after the category check and a success that a newer request has superseded.
        refuseCall = true;
        final int serial = ++requestSerial;
        // Written into the caller's map, so these keys stay in it after this call returns.
        paras.put("currentPage", pageCount + "");
        paras.put("pageSize", "10");

        // No request is made here and refuseCall stays true, so later load-more calls return early
        // until a refresh. The loading dialog is closed.
        if (getPView().getBaseAct().fromMerchant && "2".equals(paras.get("merchantCategoryId"))) {
            getPView().getBaseAct().delDialog();
            getPView().getBaseAct().setFilterGone();
            return;
        }
        HttpUtils.getInstance().getApi().getSearchList(paras).enqueue(new JztNetCallback<SearchList>()
                .setJztNetExecute(new JztNetExecute<SearchList>() {
                    @Override
                    public void onSuccess(Call<SearchList> call, Response<SearchList> response, int i) throws Exception {
                        // A newer call has run since this request was sent, so the view, pageCount
                        // and refuseCall are left to that call's callback.
                        if (serial != requestSerial) {
                            return;
                        }
                        // Parsed before the view is touched, so a non-numeric total throws before the
                        // view is updated or refuseCall is cleared.
                        itemTotal = Integer.parseInt(response.body().getData().getItems_total());
                        getPView().setData(response.body().getData(), isRefresh);
                        refuseCall = false;
                        getPView().getBaseAct().delDialog();
                        // A refresh with no items either shows the merchant placeholder or sets
                        // the empty state.
                        if (isRefresh && response.body().getData().getItems().size() == 0) {

                            // For category "1" opened from a merchant, the empty page is replaced
                            // by one placeholder item carrying the merchant id and noO2OType 1. It
                            // is handed over as a non-refresh setData after the empty list was
                            // already set above. The method then returns without touching the
                            // error state or pageCount.
                            if (getPView().getBaseAct().fromMerchant && "1".equals(paras.get("merchantCategoryId"))) {

                                List<SearchList.DataBean.ItemsBean> items = new ArrayList<>();
                                SearchList.DataBean.ItemsBean item = new SearchList.DataBean.ItemsBean();
                                item.setMerchant_id(paras.get("merchantIds"));
                                item.setNoO2OType(1);
                                items.add(item);

                                SearchList data = response.body();
                                data.getData().setItems(items);
                                getPView().setData(data.getData(), false);
                                return;
                            }

                            getPView().setErrorDefault(true, 20);
                        } else {
                            // Reached on every load-more success, even an empty one, and on a
                            // non-empty refresh.
                            getPView().setErrorDefault(false, 20);
                            pageCount++;
                        }
                    }

                    // Failure reports code 1 to the view and the special path reports 20. Both
                    // close the dialog and clear refuseCall so the next load can run, and neither
                    // checks the serial.
                    @Override
                    public void onFailure(Call call, Throwable t, int i) {
                        getPView().getBaseAct().delDialog();
                        getPView().setErrorDefault(true, 1);
                        refuseCall = false;
                    }

                    @Override
                    public void onSpecial(Response<SearchList> response, int faultCode, int errorCode) {
                        getPView().getBaseAct().delDialog();
                        getPView().setErrorDefault(true, 20);
                        refuseCall = false;
                    }
                }).setHideToast(true).build());

    }
    
    /**
     * 加载b2c分类商品
     */
    private void loadB2CGoods(HashMap<String, String> paras, final boolean isRefresh) {
        // Forces category "2", requests the current pageCount and turns a missing or empty
        // merchantIds into an empty string, all written into the caller's map. Unlike startToLoad,
        // it checks neither the serial, refuseCall nor the page total.
        getPView().getBaseAct().showDialog();
        paras.put("merchantCategoryId", "2");
        paras.put("currentPage", pageCount + "");
        paras.put("merchantIds", !TextUtils.isEmpty(paras.get("merchantIds")) ? paras.get("merchantIds") : "");
        paras.put("pageSize", "10");

        HttpUtils.getInstance().getApi().getSearchList(paras).enqueue(new JztNetCallback<SearchList>().setJztNetExecute(new JztNetExecute<SearchList>() {
            @Override
            public void onSuccess(Call<SearchList> call, Response<SearchList> response, int i) throws Exception {
                getPView().setData(response.body().getData(), isRefresh);
                if (response.body().getData().getItems().size() == 0) {
                    getPView().setErrorDefault(true, 20);
                }
                getPView().getBaseAct().delDialog();
                // pageCount advances and refuseCall clears whether or not the page had items.
                pageCount++;
                refuseCall = false;
                getPView().setErrorDefault(false, 20);
            }

            @Override
            public void onFailure(Call call, Throwable t, int i) {
                getPView().getBaseAct().delDialog();
                getPView().setErrorDefault(true, 1);
                refuseCall = false;
            }

            @Override
            public void onSpecial(Response<SearchList> response, int faultCode, int errorCode) {
                // Here a special response reports code 1, where startToLoad reports 20.
                getPView().getBaseAct().delDialog();
                getPView().setErrorDefault(true, 1);
                refuseCall = false;
            }
        }).build());

    }

    /**
     * 加载b2c分类商品第一页，并在列表前插入占位条目
     */
    private void loadMoreB2CGoods(HashMap<String, String> paras) {
        // Always fetches page 1 with an empty merchant filter, and leaves pageCount and refuseCall
        // as they are.
        getPView().getBaseAct().showDialog();
        paras.put("merchantCategoryId", "2");
        paras.put("currentPage", "1");
        paras.put("merchantIds", "");
        paras.put("pageSize", "10");

        HttpUtils.getInstance().getApi().getSearchList(paras).enqueue(new JztNetCallback<SearchList>().setJztNetExecute(new JztNetExecute<SearchList>() {
            @Override
            public void onSuccess(Call<SearchList> call, Response<SearchList> response, int i) throws Exception {
                SearchList searchList = response.body();
                List<SearchList.DataBean.ItemsBean> mData = new ArrayList<>();

                //首项为占位条目（noO2OType = 1）
                for (int j = 0; j < searchList.getData().getItems().size() + 1; j++) {
                    if (j == 0) {
                        SearchList.DataBean.ItemsBean itemsBean = new SearchList.DataBean.ItemsBean();
                        itemsBean.setNoO2OType(1);
                        mData.add(itemsBean);
                    } else {
                        mData.add(searchList.getData().getItems().get(j - 1));
                    }
                }

                searchList.getData().setItems(mData);

                getPView().setData(searchList.getData(), false);
                if (response.body().getData().getItems().size() == 0) {
                    getPView().setErrorDefault(true, 20);
                }
                getPView().getBaseAct().delDialog();
            }

            @Override
            public void onFailure(Call call, Throwable t, int i) {
                getPView().getBaseAct().delDialog();
                getPView().setErrorDefault(true, 1);
            }

            @Override
            public void onSpecial(Response<SearchList> response, int faultCode, int errorCode) {
                getPView().getBaseAct().delDialog();
                getPView().setErrorDefault(true, 1);
            }
        }).build());
    }

    /**
     * Narrows the base view to SearchResultFragment so that getBaseAct and the fragment's setters
     * can be reached. A view of another type throws ClassCastException here.
     */
    @Override
    public SearchResultFragment getPView() {
        return (SearchResultFragment) super.getPView();
    }
}
