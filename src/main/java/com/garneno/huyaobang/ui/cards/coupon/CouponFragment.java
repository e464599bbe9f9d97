/*
 * Shows the coupon tab of the card screen as a pull-to-refresh list and acts as the view for
 * CouponPresenter. Creating the presenter starts the first load. The presenter later hands back an
 * adapter and reports whether data exists, and this fragment turns that into either the list or an
 * error page. Tapping a coupon's use button opens the merchant page for that coupon's merchant.
 */
package com.garneno.huyaobang.ui.cards.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponFragment extends BaseFragment<CardActivity> implements CouponContract.View, CouponAdapter.onItemClickListener {

    CouponContract.Presenter presenter;

    public SmartRefreshLayout srRefresh;
    public RecyclerView rv;
    public DefaultLayout dlError;

    @Override
    protected int setContentLayout() {
        return R.layout.f_base_list;
    }

    @Override
    protected void initView(View view) {
        srRefresh = (SmartRefreshLayout) view.findViewById(R.id.sr_refresh);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        dlError = (DefaultLayout) view.findViewById(R.id.dl_error);

    }

    @Override
    protected void initPresenter() {
        presenter = new CouponPresenter(this);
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
    public void refreshPage(int data, boolean b) {

    }

    @Override
    public void hasData(boolean is, int type) {
        // The spinner is stopped for every outcome, so a pull-to-refresh ends whether or not data
        // came back.
        srRefresh.finishRefresh();
        if (!is) {
            dlError.setVisibility(View.VISIBLE);
            // Type 2 and type 3 pages get a retry click that runs a full first load again,
            // including the dialog; type 1 and type 50 pages get no retry.
            switch (type) {
                case 1:
                    // 无数据
                    dlError.showDefaultLayout(41, true);
                    break;
                case 2:
                    // 网络错误
                    dlError.setType(2);
                    dlError.setClick(view -> presenter.loadData());
                    break;
                case 3:
                    // 服务器错误
                    dlError.setType(1);
                    dlError.setClick(view -> presenter.loadData());
                    break;
                case 50:
                    dlError.showDefaultLayout(50, true);
                    break;
                default:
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
    public void toUse(String id) {
        // The merchant id travels under the merchantIds extra key to the routed merchant info
        // screen.
        ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity").withString("merchantIds", id).navigation();
    }
}
