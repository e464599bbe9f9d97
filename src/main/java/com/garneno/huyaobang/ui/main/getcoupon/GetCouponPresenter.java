/*
 * Loads a paged coupon list from the home-discount endpoint into a CouponAdapter and lets the user
 * claim a coupon from it. startToLoad fetches page 1, stores the body in the model, reports the
 * outcome to the view and, when there is data, builds the adapter in initLayout. loadMore then
 * fetches later pages through the same call, stepping the shared page counter and rolling it back
 * on failure. The adapter, the optional LoadMoreWrapper and the tapped position are fields shared
 * between these callbacks, so initLayout must have run before loadMore or getCoupon is reached.
 * Outcomes passed to hasData are 1 for a normal result, 2 for a network failure and 3 for a
 * special response.
 */
package com.garneno.huyaobang.ui.main.getcoupon;

import android.os.Handler;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.HomeDiscount;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;

import retrofit2.Call;
import retrofit2.Response;

public class GetCouponPresenter extends GetCouponContract.Presenter {
    /**
     * Number of the last page requested, starting at 1; reset by startToLoad and raised before
     * each loadMore request.
     */
    int page=1;
    /**
     * Copy of page taken when the load-more listener fires, then compared against totalPage.
     */
    int currPage;
    CouponAdapter adapter;
    /**
     * Page count from the first page's pagination; decides whether paging is wired up at all.
     */
    int totalPage;
    /**
     * Items asked for per page, sent as a string together with page.
     */
    int pagesize = 10;
    /**
     * Created in initLayout only when totalPage exceeds 1.
     */
    LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Adapter position of the coupon last tapped, read back when the claim request succeeds.
     */
    private int position;

    public GetCouponPresenter(GetCouponContract.View pView) {
        super(pView);
        setModelImpl(new GetCouponModelImpl());
    }

    @Override
    public GetCouponActivity getPView() {
        // Assumes the presenter was built with a GetCouponActivity as its view; any other view
        // makes this cast throw ClassCastException.
        return (GetCouponActivity) super.getPView();
    }

    @Override
    public void startToLoad() {
        // Restarting at page 1 lets this method serve both the first load and the reload after
        // login.
        page=1;
        HttpUtils.getInstance().getApi().getHomeDiscount(page+"",pagesize+"").enqueue(new JztNetCallback<HomeDiscount>().setJztNetExecute(new JztNetExecute<HomeDiscount>() {
            @Override
            public void onSuccess(Call<HomeDiscount> call, Response<HomeDiscount> response, int i) throws Exception {
                HomeDiscount body = response.body();
                getPModelImpl().setModel(body);
                // State 1 is reported whether the list is empty or not; the boolean tells the view
                // which layout to show.
                getPView().hasData(getPModelImpl().hasData(),1);
                // With no data (or no body) the empty view stays.
                if (!getPModelImpl().hasData()) {
                    return;
                }
                // Only the first page's pagination is read, so the page count stays fixed until
                // the next startToLoad.
                totalPage=body.getPagination().getPages();
                // Builds a new adapter on each call, replacing the list from any earlier load.
                initLayout();
            }

            @Override
            public void onFailure(Call call, Throwable throwable, int i) {
                getPView().hasData(false,2);
            }

            @Override
            public void onSpecial(Response<HomeDiscount> response, int i, int i1) {
                getPView().hasData(false,3);
            }
        }).build());
    }

    @Override
    public void loadMore() {
        // Raised before the request so the counter names the page in flight; both failure paths
        // lower it again so the next scroll asks for the same page.
        page++;
        HttpUtils.getInstance().getApi().getHomeDiscount(page+"",pagesize+"").enqueue(new JztNetCallback<HomeDiscount>().setJztNetExecute(new JztNetExecute<HomeDiscount>() {
            @Override
            public void onSuccess(Call<HomeDiscount> call, Response<HomeDiscount> response, int i) throws Exception {
                HomeDiscount body = response.body();
                // The only caller shown is the wrapper's load-more listener, so the wrapper exists
                // here and is the one refreshed.
                adapter.setData(body);
                mLoadMoreWrapper.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call call, Throwable throwable, int i) {
                // Undo the increment so the failed page is requested again.
                page--;
            }

            @Override
            public void onSpecial(Response<HomeDiscount> response, int i, int i1) {
                page--;
            }
        }).build());
    }

    private void initLayout() {
        getPView().hasData(getPModelImpl().hasData(),1);
        adapter = new CouponAdapter(getPModelImpl().getCouponList(),getPView());
        // The position is stored first because getCoupon's success callback reads it to refresh
        // that row.
        adapter.setOnGetCouponClickListener((couponId, position) -> {
            this.position=position;
            if (AccountManager.getInstance().hasLogin()) {
                getCoupon(couponId);
            }else{
                //跳转登陆
                LoginCallbackManager.getInstance().loginToContinue(() -> {
                    // After login the whole list is reloaded from page 1; the tapped coupon is not
                    // claimed automatically.
                    getPView().showDialog();
                    startToLoad();
                });
            }
        });

        // Example: if the server reports 4 pages, the adapter is wrapped so scrolling to the end
        // can load more; with 1 page the bare adapter is shown.
        if (totalPage>1){
            mLoadMoreWrapper=new LoadMoreWrapper(adapter);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(()->{
                currPage =page;
                // Example: totalPage 4 and page 2 requests page 3; once page reaches 4 no request
                // is made.
                if (currPage <totalPage){
                    loadMore();
                }else {
                    // On the last page, after a 2-second delay, signals a removal at the end of
                    // the wrapped list so the loading row can go away.
                    new Handler().postDelayed(()->{
                        mLoadMoreWrapper.notifyItemRemoved(mLoadMoreWrapper.getItemCount());
                        mLoadMoreWrapper.notifyItemRangeChanged(mLoadMoreWrapper.getItemCount() - 1, mLoadMoreWrapper.getItemCount());
                    },2000);
                }
            });
            getPView().setAdapter(mLoadMoreWrapper);
        }else {
            getPView().setAdapter(adapter);
        }
    }

    @Override
    public void getCoupon(String couponId) {
        // The dialog is dismissed in every one of the three callbacks below.
        getPView().showDialog();
        HttpUtils.getInstance().getApi().getPlatformCoupon(couponId).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
            @Override
            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int i) throws Exception {
                getPView().delDialog();
                // The adapter updates its row and, when a wrapper exists, the wrapper is notified
                // too because it is what the RecyclerView is bound to.
                adapter.notifyChange(position);
                if (mLoadMoreWrapper !=null){
                    mLoadMoreWrapper.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable, int i) {
                getPView().delDialog();
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int i, int i1) {
                getPView().delDialog();
            }
        }).build());
    }
}
