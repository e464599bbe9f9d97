/*
 * Shows the coupon center screen. initPresenter creates the presenter, shows the loading dialog
 * and starts the first load; pulling down to refresh calls startToLoad again. The presenter
 * reports back through setAdapter and hasData, and hasData closes the dialog, ends the refresh and
 * shows or hides the error layout.
 */
package com.garneno.huyaobang.ui.main.getcoupon;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@Route(path = "/huyaobang/getCoupon")
public class GetCouponActivity extends BaseActivity implements GetCouponContract.View {
    private GetCouponPresenter presenter;
    private RecyclerView rv;
    private SmartRefreshLayout srRefresh;
    private DefaultLayout dlError;

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_get_coupon_center);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        srRefresh = findViewById(R.id.sr_refresh);
        dlError = findViewById(R.id.dl_error);
        // Only pull-down refresh is enabled; paging up from the footer is turned off.
        srRefresh.setEnableLoadMore(false);
        srRefresh.setEnableFooterTranslationContent(false);
    }

    @Override
    protected void initListener() {
        // The lambda reads the presenter when a refresh fires, not when it is registered.
        srRefresh.setOnRefreshListener(refreshLayout -> presenter.startToLoad());
    }

    @Override
    protected void initPresenter() {
        presenter = new GetCouponPresenter(this);
        showDialog();
        presenter.startToLoad();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_get_coupon;
    }

    @Override
    public void hasData(boolean hasData, int whichError) {
        // Both run on every outcome, so neither the dialog nor the refresh spinner stays open.
        delDialog();
        srRefresh.finishRefresh();
        if (!hasData) {
            dlError.setVisibility(View.VISIBLE);
            // Codes 3 and 2 set an error type with a retry that reloads and reopens the dialog.
            // Codes 1 and 50 show default layouts with no retry set here. Any other code makes the
            // layout visible without changing what it shows.
            switch (whichError) {
                case 3:
                    dlError.setType(1);
                    dlError.setClick(v -> {
                        presenter.startToLoad();
                        showDialog();
                    });
                    break;
                case 1:
                    dlError.showDefaultLayout(41, true);
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(v -> {
                        presenter.startToLoad();
                        showDialog();
                    });
                    break;
                case 50:
                    dlError.showDefaultLayout(50, true);
                    break;
            }

        } else {
            // Hides the error layout once data is present.
            dlError.showDefaultLayout(-1, false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
