/*
 * Drives the coupon tab: it requests coupon pages of 10 for card type 2, stores a first or
 * refreshed page in CouponModelImpl, and gives the fragment a fresh CouponAdapter. When the server
 * reports more than one page, the adapter is wrapped in LoadMoreWrapper, whose scroll callback
 * fetches the next page until currPage reaches totalPage. Every request carries a flag, and all
 * three callbacks branch on it, so one handler serves first load, refresh and load-more.
 */
package com.garneno.huyaobang.ui.cards.coupon;

import android.os.Handler;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class CouponPresenter extends CouponContract.Presenter implements JztNetExecute {

    private CouponAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private String cardType = "2";
    /**
     * The page number sent to the server starts at 1. loadMoreData raises it before the request
     * and the failure callbacks lower it again, so a failed page is requested again on the next
     * scroll.
     */
    private int currPage = 1;
    private String rows = "10";

    public static final int DATA_LIST = 1;
    public static final int DATA_REFRESH = 2;
    public static final int DATA_MORE = 3;
    /**
     * The page count from the last successful first load or refresh; it stays zero until one
     * succeeds.
     */
    private int totalPage;

    public CouponPresenter(CouponContract.View view) {
        super(view);
        setModelImpl(new CouponModelImpl());
    }

    @Override
    public CouponFragment getPView() {
        // The view must be a CouponFragment, because getBaseAct and the CouponAdapter constructor
        // need the concrete type.
        return (CouponFragment) super.getPView();
    }

    @Override
    public void loadData() {
        // Only the first load shows the dialog; a refresh relies on the pull-to-refresh spinner
        // instead.
        getPView().getBaseAct().showDialog();
        currPage = 1;
        HttpUtils.getInstance().getApi().getMyCard(cardType, currPage + "", rows)
                .enqueue(new JztNetCallback<>().setJztNetExecute(this).setFlag(DATA_LIST).build());
    }

    @Override
    public void refreshData() {
        currPage = 1;
        HttpUtils.getInstance().getApi().getMyCard(cardType, currPage + "", rows)
                .enqueue(new JztNetCallback<>().setJztNetExecute(this).setFlag(DATA_REFRESH).build());
    }

    @Override
    public void loadMoreData() {
        currPage++;
        HttpUtils.getInstance().getApi().getMyCard(cardType, currPage + "", rows)
                .enqueue(new JztNetCallback<>().setJztNetExecute(this).setFlag(DATA_MORE).build());
    }

    public void initLayout() {
        getPView().hasData(getPModelImpl().hasData(), 1);
        adapter = new CouponAdapter(getPModelImpl().getCouponList(), getPView());
        // For example, with pages 3 the adapter is wrapped, scrolling loads pages 2 and 3, and one
        // more scroll at page 3 makes the wrapper announce after 2000 ms that its last row was
        // removed. With pages 1 the bare adapter is used and load-more never starts.
        if (totalPage > 1) {
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(() -> {
                if (currPage < totalPage) {
                    loadMoreData();
                } else {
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
        getPView().getBaseAct().delDialog();
        switch (flag) {
            // A first load and a refresh both replace the model and rebuild the list.
            case DATA_LIST:
            case DATA_REFRESH:
                CardBean bean = (CardBean) response.body();
                getPModelImpl().setModel(bean);
                getPView().hasData(getPModelImpl().hasData(), 1);
                totalPage = bean.getPagination().getPages();
                initLayout();
                break;
            case DATA_MORE:
                // mLoadMoreWrapper is non-null here, because load-more starts only from the
                // wrapper's listener, and the wrapper is created only when totalPage > 1.
                adapter.setData((CardBean) response.body());
                mLoadMoreWrapper.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(Call call, Throwable throwable, int flag) {
        if (flag == DATA_MORE) currPage--;
        getPView().getBaseAct().delDialog();
        switch (flag) {
            // Only a failed first load shows the network error page. Refresh and load-more
            // failures leave the list as it is; a refresh still stops its spinner.
            case DATA_LIST:
                getPView().hasData(false, 2);
                break;
            case DATA_REFRESH:
                getPView().hasData(getPModelImpl().hasData(), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpecial(Response response, int causeEnum, int flag) {
        if (flag == DATA_MORE) currPage--;
        getPView().getBaseAct().delDialog();
        // DATA_LIST is shown as a server error.
        switch (flag) {
            case DATA_LIST:
                getPView().hasData(false, 3);
                break;
            case DATA_REFRESH:
                getPView().hasData(getPModelImpl().hasData(), 1);
                break;
        }
    }
}
