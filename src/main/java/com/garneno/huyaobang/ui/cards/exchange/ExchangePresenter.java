/*
 * Fetches voucher pages over HTTP and routes each response by a flag that tells first load,
 * refresh and load-more apart. First load and refresh reset to page 1, store the response in the
 * model and build a new adapter over its list. Load-more advances the page and appends to the
 * existing adapter. currPage and totalPage are shared across these requests, and a failed
 * load-more rolls its page back so the next attempt asks for the same page again.
 */
package com.garneno.huyaobang.ui.cards.exchange;

import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

public class ExchangePresenter extends ExchangeContract.Presenter implements JztNetExecute {

    public static final int DATA_LIST = 1; //加载数据
    public static final int DATA_REFRESH = 2;
    public static final int DATA_MORE = 3;
    /**
     * Request parameters are sent as strings: card type 3 and 10 rows per page; the page number is
     * converted with currPage + "".
     */
    private String cardType = "3";
    private int currPage = 1;
    private String rows = "10";
    private ExchangeAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;  //加载更多
    private int totalPage;

    public ExchangePresenter(ExchangeContract.View pView) {
        super(pView);
        setModelImpl(new ExchangeModelImpl());
    }

    @Override
    public ExchangeFragment getPView() {
        return (ExchangeFragment) super.getPView();

    }

    @Override
    public void loadData() {
        getPView().getBaseAct().showDialog();
        currPage = 1;
        HttpUtils.getInstance().getApi().getMyCard(cardType,currPage+"",rows).enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(DATA_LIST).build());
    }

    @Override
    public void refreshData() {
        currPage = 1;
        HttpUtils.getInstance().getApi().getMyCard(cardType,currPage+"",rows).enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(DATA_REFRESH).build());
    }

    @Override
    public void loadMoreData() {
        // Advanced before the request; onFailure and onSpecial undo the increment if the request
        // does not succeed.
        currPage++;
        HttpUtils.getInstance().getApi().getMyCard(cardType,currPage+"",rows).enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(DATA_MORE).build());
    }

    public void initLayout() {
        // The adapter appends later load-more pages to this same model list.
        adapter = new ExchangeAdapter(getPModelImpl().getExchangeList(),getPView());
        getPView().setAdapter(adapter);
    }


    @Override
    public void onSuccess(Call call, Response response, int flag) throws Exception {
        getPView().getBaseAct().delDialog();
        switch (flag){
            case DATA_LIST:
            case DATA_REFRESH:
                CardBean cardBeanList = (CardBean) response.body();
                getPModelImpl().setModel(cardBeanList);
                getPView().hasData(getPModelImpl().hasData(),1);
                totalPage = cardBeanList.getPagination().getPages();
                // For example, current page 2 of 3 keeps load-more on, while 3 of 3 turns it off;
                // a reply with a single page disables it at once.
                getPView().setNoMore(cardBeanList.getPagination().getCurrent() == cardBeanList.getPagination().getPages());
                initLayout();
                break;
            case DATA_MORE:
                CardBean cardBeanMore = (CardBean)response.body();
                // Needs an adapter built by an earlier first load or refresh.
                adapter.setData(cardBeanMore);
                adapter.notifyDataSetChanged();
                getPView().setNoMore(cardBeanMore.getPagination().getCurrent() == cardBeanMore.getPagination().getPages());
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable, int flag) {
        getPView().getBaseAct().delDialog();
        // Only a failed first load shows the error layout. Failed refresh and load-more stop
        // their spinner.
        switch (flag){
            case DATA_LIST:
                getPView().hasData(false, 2);
                break;
            case DATA_MORE:
                currPage--;
                break;
        }
        // With totalPage 3 and a failed request for page 3, currPage drops back to 2, so 2 >= 3 is
        // false and load-more stays available.
        if (flag != DATA_LIST) getPView().setNoMore(currPage >= totalPage);
    }

    @Override
    public void onSpecial(Response response, int causeEnum, int flag) {
    getPView().getBaseAct().delDialog();
        // DATA_LIST shows the error layout; refresh and load-more stop their spinner.
        if (flag == DATA_LIST){
            getPView().hasData(false, 3);
        } else if (flag == DATA_MORE) {
            currPage--;
        }
        if (flag != DATA_LIST) getPView().setNoMore(currPage >= totalPage);
    }
}
