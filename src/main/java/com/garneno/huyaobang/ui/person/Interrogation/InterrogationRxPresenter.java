/*
 * Loads a prescription list ten items per page and hands it to the view, adding a load-more footer
 * only when the server reports more than one page. getList fetches page 1, reports the outcome
 * through hasData, and builds the adapter and, where needed, the LoadMoreWrapper. The wrapper's
 * listener then calls getMoreList for each further page. The fields page, adapter and
 * mLoadMoreWrapper are shared by both requests, so getList must succeed with data before
 * getMoreList runs, because getMoreList writes into the adapter that getList creates.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.os.Handler;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.PrescriptionListBean;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class InterrogationRxPresenter extends InterrogationRxContact.Presenter {
    /**
     * Static, so every presenter instance shares the one api object fetched from HttpUtils when
     * the class is first loaded.
     */
    private static ApiService api = HttpUtils.getInstance().getApi();
    /**
     * Last page requested: getList resets it to 1, getMoreList raises it, and a failed getMoreList
     * request lowers it again.
     */
    private int page;
    private InterrogationRxListAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    public InterrogationRxPresenter(InterrogationRxContact.View pView) {
        super(pView);
    }

    @Override
    void getList() {
        page = 1;
        api.getPrescriptionList(page, 10).enqueue(new JztNetCallback<PrescriptionListBean>().setJztNetExecute(new JztNetExecute<PrescriptionListBean>() {
            @Override
            public void onSuccess(Call<PrescriptionListBean> call, Response<PrescriptionListBean> response, int requestCodeId) throws Exception {
                PrescriptionListBean prescriptionListBean = response.body();
                // A null body ends the callback without calling hasData, so the view gets no state
                // for this response.
                if (prescriptionListBean == null) return;
                if (prescriptionListBean.getData().size() > 0) {
                    getPView().hasData(true, 1);
                    // The total page count arrives as a string, so "3" gives lastPage 3, and the
                    // load-more listener compares page against it.
                    int lastPage = Integer.parseInt(prescriptionListBean.getPagination().getPages());
                    //adapter
                    adapter = new InterrogationRxListAdapter(prescriptionListBean.getData());
                    if (lastPage > 1) {
                        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
                        mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
                        mLoadMoreWrapper.setOnLoadMoreListener(() -> {
                            // With lastPage 3, the first trigger loads page 2, the next loads page
                            // 3, and after that the else branch runs instead of requesting a page
                            // past the end.
                            if (page < lastPage) {
                                //显示加载
                                getMoreList();
                            } else {
                                //显示加载到底
                                new Handler().postDelayed(() -> {
                                    //移除刷新view
                                    mLoadMoreWrapper.notifyItemRemoved(mLoadMoreWrapper.getItemCount());
                                    //刷新数据
                                    mLoadMoreWrapper.notifyItemRangeChanged(mLoadMoreWrapper.getItemCount() - 1, mLoadMoreWrapper.getItemCount());
                                }, 2000);
                            }
                        });
                        getPView().setAdapter(mLoadMoreWrapper);
                    } else {
                        getPView().setAdapter(adapter);
                    }
                } else {
                    getPView().hasData(false, 1);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCodeId) {
                // A request failure reports code 2, while an empty list or an onSpecial response
                // reports code 1.
                getPView().hasData(false, 2);
            }

            @Override
            public void onSpecial(Response<PrescriptionListBean> response, int requestCodeId, int requestCode) {
                getPView().hasData(false, 1);
            }
        }).build());
    }

    @Override
    void getMoreList() {
        // The page advances before the request, and the failure callbacks step it back.
        page++;
        api.getPrescriptionList(page, 10).enqueue(new JztNetCallback<PrescriptionListBean>().setJztNetExecute(new JztNetExecute<PrescriptionListBean>() {
            @Override
            public void onSuccess(Call<PrescriptionListBean> call, Response<PrescriptionListBean> response, int requestCodeId) throws Exception {
                PrescriptionListBean body = response.body();
                if (body != null) {
                    adapter.setData(body.getData());
                    // The wrapper exists only when lastPage was above 1, so this check covers
                    // lists that fit on one page.
                    if (mLoadMoreWrapper != null) mLoadMoreWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCodeId) {
                page--;
            }

            @Override
            public void onSpecial(Response<PrescriptionListBean> response, int requestCodeId, int requestCode) {
                page--;
            }
        }).build());
    }

}
