/*
 * Loads promotion goods page by page, twenty per page, along with the category list, and forwards
 * the results to PromotionActivity. pageCount, itemTotal, refuseCall and requestSeq are shared by
 * getPromotionGoods and its callbacks. A refresh restarts paging at page 1, while a load-more is
 * refused when a request is pending or every page is loaded. A sequence number discards replies
 * from superseded requests. A successful category load fills the category list and then starts a
 * fresh goods load with blank filters, and failures go through failed().
 */
package com.garneno.huyaobang.ui.promotion;

import com.garneno.hybbase.bean.ActGoodsList;
import com.garneno.hybbase.bean.PromotionGoodsCategoryListBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionPresenter extends PromotionContract.Presenter {
    /*页码*/
    private int pageCount = 1;
    /*总条数*/
    private int itemTotal = 0;
    /*是否要拒绝网络请求*/
    private boolean refuseCall;
    /*最近一次商品请求的序号*/
    private int requestSeq;
    
    PromotionPresenter(PromotionContract.View pView) {
        super(pView);
    }

    /**
     * @param clearData 是否清除原始数据
     */
    @Override
    public void getPromotionGoods(HashMap<String, String> params, final boolean clearData) {

        // A refresh resets paging and skips both guards below, even while a load-more is pending.
        if (clearData) pageCount = 1;
        // An itemTotal of 0 means the total is not known yet, so paging is not limited.
        // pageCount is the next page, so the pages already loaded are pageCount - 1.
        if (!clearData && (pageCount - 1) * 20 >= itemTotal && itemTotal != 0) {
            // Example: itemTotal 45 and pageCount 4 give 3 * 20 = 60 >= 45, so no fourth page is
            // requested; with pageCount 3, 40 < 45 and page 3 is requested.
            getPView().setTvHint(8);
            return;
        }
        // Blocks a second load-more while one is outstanding; refuseCall is cleared only by a
        // reply to the newest request or by a category failure.
        if (!clearData && refuseCall) return;
        getPView().setTvHint(0);
        refuseCall = true;
        // Each call takes a new number, and the callbacks compare it with requestSeq so only the
        // latest request updates state; a refresh issued during a load-more turns the load-more's
        // reply into a no-op.
        final int requestNo = ++requestSeq;
        // Writes into the caller's map, so the same map carries the paging keys on later calls.
        params.put("pageNo", pageCount + "");
        params.put("pageSize", 20 + "");
        HttpUtils.getInstance().getApi().getActGoodsList(params)
                .enqueue(new JztNetCallback<ActGoodsList>()
                        .setJztNetExecute(new JztNetExecute<ActGoodsList>() {
                            @Override
                            public void onSuccess(Call<ActGoodsList> call, Response<ActGoodsList> response, int code) throws Exception {
                                // A stale reply returns before touching refuseCall, leaving the
                                // newest request to clear it.
                                if (requestNo != requestSeq) return;
                                // The total arrives as a string and is stored for the next paging
                                // check, even when this page is empty.
                                itemTotal = Integer.parseInt(response.body().getPagination().getTotal());
                                // pageCount advances only for a non-empty page, so after an empty
                                // reply the next load-more asks for the same page again; an empty
                                // page shows the error state with code 20.
                                if (response.body().getData().getGoods_list().size() != 0) {
                                    getPView().setData(response.body().getData(),clearData);
                                    pageCount++;
                                    getPView().setErrorDefault(false, 0);
                                } else {
                                    getPView().setErrorDefault(true, 20);
                                }
                                getPView().delDialog();
                                refuseCall = false;
                            }

                            @Override
                            public void onFailure(Call<ActGoodsList> call, Throwable t, int type) {
                                // Stale failures are ignored, so they neither hide the dialog nor
                                // show the error state.
                                if (requestNo != requestSeq) return;
                                failed();
                            }

                            @Override
                            public void onSpecial(Response<ActGoodsList> response, int type, int errorCode) {
                                if (requestNo != requestSeq) return;
                                failed();
                            }
                        })
                        .setHideToast(true)
                        .build());
    }


    @Override
    public void getCategoryList(HashMap<String, String> paras) {

        HttpUtils.getInstance().getApi().getPromotionGoodsCategoryList(paras)
                .enqueue(new JztNetCallback<PromotionGoodsCategoryListBean>()
                        .setJztNetExecute(new JztNetExecute<PromotionGoodsCategoryListBean>() {
                            @Override
                            public void onSuccess(Call<PromotionGoodsCategoryListBean> call, Response<PromotionGoodsCategoryListBean> response, int code) throws Exception {
                                // A missing body or data, or a null or empty category list, ends
                                // here without loading any goods.
                                if(response.body() == null || response.body().getData() == null || response.body().getData().getCategoryList() == null || response.body().getData().getCategoryList().size() == 0){
                                    return;
                                }
                                getPView().setCategoryList(response.body().getData().getCategoryList());
                                // Blank categoryId, itemName and priceSort reset the filters in
                                // the same map before the first goods page is fetched as a
                                // refresh.
                                paras.put("categoryId","");
                                paras.put("itemName","");
                                paras.put("priceSort","");
                                getPromotionGoods(paras,true);
                            }

                            @Override
                            public void onFailure(Call<PromotionGoodsCategoryListBean> call, Throwable t, int type) {
                                // Category failures share failed(), which also clears refuseCall
                                // even though no goods request is involved.
                                failed();
                            }

                            @Override
                            public void onSpecial(Response<PromotionGoodsCategoryListBean> response, int type, int errorCode) {
                                failed();
                            }
                        }).setHideToast(true).build());
    }

    /**
     * Shared failure handling: hides the dialog, shows the error state with code 1 and lets the
     * next load-more through.
     */
    private void failed() {
        getPView().delDialog();
        getPView().setErrorDefault(true, 1);
        refuseCall = false;
    }


    /**
     * The cast ties this presenter to PromotionActivity; any other view type throws
     * ClassCastException here.
     */
    @Override
    public PromotionActivity getPView() {
        return ((PromotionActivity) super.getPView());
    }
    
}
