/*
 * Hosts the red-bag list inside CardActivity. It inflates the shared list layout, creates
 * RedBagPresenter and shows whatever adapter the presenter hands back. Pull-to-refresh and retry
 * clicks on the error layout call back into the presenter, which reports outcomes through hasData.
 * Tapping a row's action opens a routed page with that row's id.
 */
package com.garneno.huyaobang.ui.cards.redbag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RedBagFragment extends BaseFragment<CardActivity> implements RedBagContract.View , RedBagAdapter.onItemClickListener{

    public SmartRefreshLayout srRefresh;
    public RecyclerView rv;
    public DefaultLayout dlError;

    RedBagContract.Presenter presenter;

    @Override
    protected int setContentLayout() {
        return R.layout.f_base_list;
    }

    @Override
    protected void initView(View rootView) {
        srRefresh = rootView.findViewById(R.id.sr_refresh);
        rv = rootView.findViewById(R.id.rv);
        dlError = rootView.findViewById(R.id.dl_error);
        // The refresh layout's own load-more stays off; paging is handled by the LoadMoreWrapper
        // that the presenter installs when there is more than one page.
        srRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void initPresenter() {
        presenter = new RedBagPresenter(this);
        // The first request is sent as soon as the presenter exists.
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        srRefresh.setOnRefreshListener(refreshLayout -> presenter.refreshData());
    }

    @Override
    public CardActivity getBaseAct() {
        return (CardActivity) getActivity();
    }

    @Override
    public void refreshPage(int pages, boolean isRefresh) {

    }

    @Override
    public void hasData(boolean hasData, int type) {
        // Stops the refresh animation first, whatever the outcome. The presenter sends type 1
        // after a response, 2 after a network failure and 3 from onSpecial; types 2 and 3 make a
        // click on the error layout run loadData again.
        srRefresh.finishRefresh();
        if (!hasData) {
            dlError.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    dlError.showDefaultLayout(41, true);
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(v -> presenter.loadData());
                    break;
                case 3:
                    dlError.setType(1);
                    dlError.setClick(v -> presenter.loadData());
                    break;
                case 50:
                    dlError.showDefaultLayout(50, true);
                    break;
            }
        } else {
            dlError.showDefaultLayout(-1, false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public Context getViewSelf() {
        return getBaseAct();
    }

    @Override
    public void toUse(String couponId) {
        // The id comes from the adapter, which passes the row's activity id, and is sent as the
        // extra intent_param_coupon_id.
        ARouter.getInstance().build("/huyaobang/main/moreMerchant")
                .withString("intent_param_coupon_id", couponId)
                .navigation();
    }
}
