/*
 * Hosts the exchange-voucher list screen: it creates ExchangePresenter, hands pull-to-refresh and
 * load-more gestures to it, and shows whatever adapter and error state the presenter reports back.
 * Row taps from the adapter open the detail screen through ARouter, with the voucher detail and
 * merchant name as extras.
 */
package com.garneno.huyaobang.ui.cards.exchange;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.refreshlayout.HomeRefreshFooter;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CardBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @ClassName ExchangeFragment
 * @Description 兑换券Fragment
 */
public class ExchangeFragment extends BaseFragment<CardActivity> implements ExchangeContract.View, ExchangeAdapter.onItemClickListener{

    public RecyclerView rv;
    public DefaultLayout dlError;
    public SmartRefreshLayout srRefresh;
    ExchangeContract.Presenter presenter;

    @Override
    protected int setContentLayout() {
        return R.layout.f_base_list;
    }

    @Override
    protected void initView(View view) {
        rv = (RecyclerView) view.findViewById(R.id.rv);
        dlError = (DefaultLayout) view.findViewById(R.id.dl_error);
        srRefresh = view.findViewById(R.id.sr_refresh);
        srRefresh.setRefreshFooter(new HomeRefreshFooter(getActivity()));

        // Both listeners use the presenter field, so initPresenter must have assigned it before
        // the user can pull.
        srRefresh.setOnRefreshListener(refreshlayout -> presenter.refreshData());
        srRefresh.setOnLoadMoreListener(refreshLayout -> presenter.loadMoreData());
    }

    @Override
    protected void initListener() {}

    @Override
    protected void initPresenter() {
        presenter = new ExchangePresenter(this);
        // Requests the first page as soon as the presenter exists.
        presenter.loadData();
    }

    @Override
    public void refreshPage(int currentPage, boolean hasnNoData) {

    }

    @Override
    public void setNoMore(boolean hasNoMore) {
        // Besides toggling load-more, this closes whichever spinner is running, which is why the
        // presenter calls it after refresh and load-more finish or fail.
        srRefresh.setEnableLoadMore(!hasNoMore);
        if (srRefresh.isRefreshing()) {
            srRefresh.finishRefresh();
        }
        if (srRefresh.isLoading()) {
            srRefresh.finishLoadMore();
        }
    }

    @Override
    public CardActivity getBaseAct() {
        // Assumes the host activity is a CardActivity; the cast fails otherwise.
        return (CardActivity) getActivity();
    }

    @Override
    public Context getViewSelf() {
        return getBaseAct();
    }

    @Override
    public void toUse(CardBean.ExchangarryBean.DetailBean code,String name) {
        // 跳转优惠券兑换详情
        ARouter.getInstance().build("/huyaobang/card/exchangeDetail")
                .withSerializable("exchangeDetail",code)
                .withString("merchantName",name)
                .navigation();

    }

    @Override
    public void hasData(boolean hasData, int which) {
        if (!hasData){
            dlError.setVisibility(View.VISIBLE);
            // The presenter passes 1 for a successful response with no vouchers, 2 for a failed
            // first load and 3 for a special response; other values only make the layout visible.
            switch (which){
                case 1:
                    dlError.showDefaultLayout(41, true);
                    break;
                case 2:
                    dlError.setType(2);
                    break;
                case 3:
                    dlError.setType(1);
                    break;
                case 50:
                    dlError.showDefaultLayout(50, true);
                    break;
            }
        }else {
            dlError.showDefaultLayout(-1,false); //数据有
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }
}
