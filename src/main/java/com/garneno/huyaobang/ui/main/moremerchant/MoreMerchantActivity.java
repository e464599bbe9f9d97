/*
 * Screen that lists pharmacies in one of three modes chosen from its launch intent. A coupon id
 * selects merchants that accept that coupon; without one, from_buy true selects nearby merchants,
 * otherwise joined merchants. The presenter runs the chosen query on first show, on
 * pull-to-refresh and on retry taps, then calls hasData and setAdapter to swap between the list
 * and a DefaultLayout placeholder. Load-more on the refresh layout is switched off, so only a pull
 * reloads.
 */
package com.garneno.huyaobang.ui.main.moremerchant;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.BaseMiddleActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@Route(path = "/huyaobang/main/moreMerchant")
public class MoreMerchantActivity extends BaseMiddleActivity implements MoreMerchantContact.View{
    private SmartRefreshLayout refreshLayout;
    private DefaultLayout defaultLayout;
    private RecyclerView rv;
    private MoreMerchantPresenter presenter;
    /**
     * Picks nearby-merchant mode when no coupon id is given; defaults to false when the extra is
     * absent.
     */
    private boolean fromBuy;
    /*优惠券id，指定参加使用该优惠券的所有商家*/
    private String couponId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_more_merchant;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Both extras must be read before initPresenter runs; with neither present the
        // joined-merchant query is used.
        fromBuy=getIntent().getBooleanExtra("from_buy",false);
        couponId = getIntent().getStringExtra("intent_param_coupon_id");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_base_title)).setText("更多药店");
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());

        refreshLayout = findViewById(R.id.srl_more_merchant);
        // Paging is not driven by the refresh layout; only pull-to-refresh is active.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);

        defaultLayout = findViewById(R.id.dl_more_merchant);

        rv=findViewById(R.id.rv_more_merchant);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // Same three-way choice as initPresenter: the coupon id wins, then from_buy.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (TextUtils.isEmpty(couponId)){
                if (fromBuy) {
                    presenter.getNearMerchant();
                }else {
                    presenter.queryJoinMerchant();
                }
            }else {
                presenter.queryMerchantByCouponId(couponId);
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new MoreMerchantPresenter(this);
        // Dismissed again in hasData.
        showDialog();

        if (TextUtils.isEmpty(couponId)){
            if (fromBuy) {
                presenter.getNearMerchant();
            }else {
                presenter.queryJoinMerchant();
            }
        }else {
            presenter.queryMerchantByCouponId(couponId);
        }
    }

    @Override
    public void hasData(boolean b, int state) {
        // Every call ends the loading dialog and any running pull-to-refresh, whatever the
        // outcome.
        delDialog();
        refreshLayout.finishRefresh();
        if (!b) {
            refreshLayout.setVisibility(View.GONE);
            // State 2, a failed request, shows placeholder type 2 with a tap to retry the current
            // mode.
            if (state == 2) {
                defaultLayout.showDefaultLayout(2,true);
                defaultLayout.setClick(v -> {
                    showDialog();
                    if (TextUtils.isEmpty(couponId)){
                        if (fromBuy) {
                            presenter.getNearMerchant();
                        }else {
                            presenter.queryJoinMerchant();
                        }
                    }else {
                        presenter.queryMerchantByCouponId(couponId);
                    }
                });
            }else if (state == 3){
                // State 3, a special response, shows placeholder type 1 with the same retry.
                defaultLayout.showDefaultLayout(1,true);
                defaultLayout.setClick(v -> {
                    showDialog();
                    if (TextUtils.isEmpty(couponId)){
                        if (fromBuy) {
                            presenter.getNearMerchant();
                        }else {
                            presenter.queryJoinMerchant();
                        }
                    }else {
                        presenter.queryMerchantByCouponId(couponId);
                    }
                });
            }else if (state == 1){
                // State 1 with no data shows placeholder type 55 with its button hidden and no
                // retry handler.
                defaultLayout.setType(55);
                defaultLayout.setBtnTextVisible(false);
                defaultLayout.setVisibility(View.VISIBLE);
            }
        }else {
            refreshLayout.setVisibility(View.VISIBLE);
            // With data the placeholder is hidden and the list shown.
            defaultLayout.showDefaultLayout(2,false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public void startReload() {
        // Reloading re-runs initPresenter, which builds a new presenter and shows the dialog
        // again.
        initPresenter();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
