/*
 * Loads the user's red-bag cards page by page and drives RedBagFragment with the results. Each
 * request is sent through JztNetCallback with a flag, and onSuccess, onFailure and onSpecial
 * branch on that flag. A first load or a refresh replaces the model and rebuilds the adapter
 * through initLayout, while a later page is appended to the existing adapter. currPage and
 * totalPage are shared between these paths, and a later page needs the adapter and wrapper that
 * initLayout created.
 */
package com.garneno.huyaobang.ui.cards.redbag;

import android.os.Handler;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class RedBagPresenter extends RedBagContract.Presenter implements JztNetExecute {
    //参数设置
    private String cardType = "1";//1=红包
    private int currPage = 1;
    /**
     * Page size, sent as a string like the page number.
     */
    private String rows = "10";


    public static final int DATA_LIST = 1;
    public static final int DATA_REFRESH = 2;
    public static final int DATA_MORE = 3;
    private LoadMoreWrapper mLoadMoreWrapper;
    private RedBagAdapter adapter;
    /**
     * Page count from the last first-page response; initLayout uses it to decide whether to wire
     * up paging.
     */
    private int totalPage;

    public RedBagPresenter(RedBagContract.View cView) {
        super(cView);
        setModelImpl(new RedBagModelImpl());
    }

    @Override
    public RedBagFragment getPView() {
        return (RedBagFragment) super.getPView();
    }

    @Override
    public void loadData() {
        // Only the first load shows the blocking dialog, and every callback dismisses it.
        getPView().getBaseAct().showDialog();
        currPage = 1;
        HttpUtils.getInstance().getApi()
                .getMyCard(cardType, "" + currPage, rows)
                .enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(DATA_LIST).build());
    }

    @Override
    public void refreshData() {
        currPage = 1;
        HttpUtils.getInstance().getApi()
                .getMyCard(cardType, "" + currPage, rows)
                .enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(DATA_REFRESH).build());
    }

    @Override
    public void loadMoreData() {
        // Incremented before the request and decremented by onFailure or onSpecial. For example,
        // from currPage 2 a failed request for page 3 leaves it at 2, so the next trigger asks for
        // page 3 again.
        currPage++;
        HttpUtils.getInstance().getApi()
                .getMyCard(cardType, "" + currPage, rows)
                .enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(DATA_MORE).build());
    }

    /**
     * Builds a new adapter over the model's list on every first load or refresh. When totalPage is
     * above 1 it is wrapped so that reaching the footer fetches the next page. With 3 pages, pages
     * 2 and 3 are fetched, and once currPage is 3 the footer is notified away after 2000 ms.
     */
    public void initLayout() {
        getPView().hasData(getPModelImpl().hasData(), 1);
        //默认列表样式
        adapter = new RedBagAdapter(getPModelImpl().getRedbagList(), getPView());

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
        if (flag == DATA_LIST || flag == DATA_REFRESH) {
            CardBean cardBean = (CardBean) response.body();
            getPModelImpl().setModel(cardBean);
            getPView().hasData(getPModelImpl().hasData(), 1);
            // Read before initLayout, which depends on it.
            totalPage = cardBean.getPagination().getPages();
            initLayout();
        } else if (flag == DATA_MORE) {
            CardBean cardBean = (CardBean) response.body();
            adapter.setData(cardBean);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().getBaseAct().delDialog();
        // Only a failed first load shows the error layout with retry; a failed page fetch just
        // rolls back the page counter.
        if (flag == DATA_LIST) {
            getPView().hasData(false, 2);
        } else if (flag == DATA_MORE) {
            currPage--;
        }
    }

    @Override
    public void onSpecial(Response response, int recode, int what) {
        getPView().getBaseAct().delDialog();
        if (what == DATA_LIST) {
            getPView().hasData(false, 3);
        } else if (what == DATA_MORE) {
            currPage--;
        }
    }
}
