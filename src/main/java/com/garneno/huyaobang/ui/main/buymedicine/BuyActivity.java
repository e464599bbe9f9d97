/*
 * Shows the medicine-buying screen: a pull-to-refresh list whose adapter, banner, empty notice and
 * error layout are all set by the presenter through the BuyContract.View callbacks. initPresenter
 * shows a loading dialog and requests the main page. Pull-to-refresh, the error layout's retry and
 * startReload send the same request. Merchant ids gathered in refreshShop are passed to the search
 * route. A fling of the list slides the coupon button aside and back.
 */
package com.garneno.huyaobang.ui.main.buymedicine;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.BaseMiddleActivity;
import com.garneno.huyaobang.ui.main.MainHomeAdapterImageLoader;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.bean.MainShopListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.List;

public class BuyActivity extends BaseMiddleActivity implements BuyContract.View {
    private RecyclerView rvBuy;
    private LinearLayout llSearch;
    private BuyPresenter mPresenter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llMerchantEmpty;
    private DefaultLayout dlLayout;
    private TextView tvAlert;
    private ImageView ivBack;
    private Banner banner;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_buy_medicine;
    }

    ImageView ivGetCoupon;

    /**
     * True once the slide-out animation has ended with the button pushed aside. The delayed
     * restore checks it and clears it when the button is back in place.
     */
    boolean sidePos;
    /**
     * Set as soon as a slide-out starts and cleared only when the restore ends, so further flings
     * in between do not start another slide-out.
     */
    boolean started;
    /**
     * Comma-separated ids of the merchants from the last refreshShop call. It is passed to the
     * search route and is empty until that call has run.
     */
    private StringBuilder merchantIds = new StringBuilder();

    @Override
    protected void initPresenter() {
        mPresenter = new BuyPresenter(this);
        showDialog();
        mPresenter.getMainPage();
    }

    @Override
    protected void initView() {
        dlLayout = findViewById(R.id.df_main);
        refreshLayout = findViewById(R.id.sr_home_refresh);
        ivBack = findViewById(R.id.iv_buy_back);
        llSearch = findViewById(R.id.ll_buy_search_ll);
        ivGetCoupon = findViewById(R.id.iv_get_coupon);
        ivGetCoupon.setVisibility(View.GONE);
        llMerchantEmpty = findViewById(R.id.ll_merchant_empty);
        banner = findViewById(R.id.banner_buy);
        tvAlert = findViewById(R.id.tv_merchant_alert);
        rvBuy = findViewById(R.id.rv_buy);
        rvBuy.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
    }

    @Override
    protected void initData() throws NullPointerException {

    }


    @Override
    protected void initListener() {
        llSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        // A pull reloads the whole main page. Load-more is turned off above, so this is the only
        // request the gesture can start.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getMainPage());
        ivGetCoupon.setOnClickListener(this);
        rvBuy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // SETTLING is the fling phase after the finger lifts, so slow drags that stop
                // under the finger do not move the coupon button.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    couponAnimation();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_buy_back:
                finish();
                break;
            case R.id.ll_buy_search_ll:
                // Search opens with category id "1" and the current merchant id list.
                ARouter.getInstance().build("/huyaobang/ROUTER_SEARCH")
                        .withString("merchantCategoryId", "1")
                        .withString("merchantIds", merchantIds.toString())
                        .navigation();
                break;
            case R.id.iv_get_coupon:
                ARouter.getInstance().build("/huyaobang/getCoupon").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void hasData(boolean needRefresh) {
        // Stops the pull-to-refresh indicator once the presenter has answered.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setBanner(List<String> bannerList) {
        // The loader is set before the images and start, so the banner can draw each entry of the
        // new list.
        banner.setImageLoader(new MainHomeAdapterImageLoader());
        banner.setImages(bannerList);
        banner.start();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rvBuy.setAdapter(adapter);
        // Showing the refresh layout and hiding the empty notice reverses what setNoMerchant does.
        refreshLayout.setVisibility(View.VISIBLE);
        llMerchantEmpty.setVisibility(View.GONE);
    }

    @Override
    public void refreshShop(MainShopListBean mainShopListBean) {
        // Closes the loading dialog opened by initPresenter, startReload or the error layout's
        // retry.
        delDialog();
        List<MainShopListBean.DataBeans.MerchantInfoListBean> merchantInfoListBeans =
                mainShopListBean.getData().getMerchant_info_list();
        // Clearing first keeps ids from an earlier load out of the list. Each id gets a trailing
        // comma, so ids "a" and "b" give "a,b,".
        merchantIds.setLength(0);
        for (int i = 0; i < merchantInfoListBeans.size(); i++) {
            merchantIds.append(merchantInfoListBeans.get(i).getMerchant_id()).append(",");
        }
    }

    @Override
    public void setNoMerchant(String alertStr) {
        refreshLayout.setVisibility(View.GONE);
        llMerchantEmpty.setVisibility(View.VISIBLE);
        tvAlert.setText(alertStr);
    }

    @Override
    public void setNetDefault(boolean isError) {
        dlLayout.setVisibility(View.VISIBLE);
        // Type 1 selects the layout's error look. Its click repeats the main-page request with the
        // dialog shown, then hides the layout again.
        dlLayout.setType(1);
        dlLayout.setClick(view -> {
            mPresenter.getMainPage();
            showDialog();
            dlLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void setGetCouponVisible(boolean isVisible) {
        // While the button is GONE, couponAnimation returns at once, so hiding it also stops the
        // fling animation.
        ivGetCoupon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // Slides the coupon button partly aside while the list flings, and back after a delay.
    private synchronized void couponAnimation() {
        if (ivGetCoupon.getVisibility() == View.GONE) {
            return;
        }
        // A restore is queued 600 ms after every fling. It only acts if the slide-out has finished
        // by then (sidePos). Otherwise the button stays aside until a later fling queues another
        // restore.
        llSearch.postDelayed(() -> {
            if (sidePos)
                ViewCompat.animate(ivGetCoupon).translationX(0).alpha(1f)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setDuration(300)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                // The button is disabled while it moves, so it cannot be tapped
                                // mid-animation.
                                ivGetCoupon.setEnabled(false);
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                ivGetCoupon.setEnabled(true);
                                // Clearing both flags lets the next fling slide the button out
                                // again.
                                started = false;
                                sidePos = false;
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        }).start();
        }, 600);
        if (started) return;
        // Moves the button right by 80% of its width while fading it to 30% alpha. A 100 px wide
        // button ends 80 px to the right.
        ViewCompat.animate(ivGetCoupon).translationX(ivGetCoupon.getWidth() * .8f).alpha(.3f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(200)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        ivGetCoupon.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        ivGetCoupon.setEnabled(true);
                        sidePos = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
        // Set right after start rather than in a listener, so the guard above holds for any call
        // from here on.
        started = true;
    }

    @Override
    public void startReload() {
        // Same request as initPresenter, with the loading dialog shown.
        showDialog();
        mPresenter.getMainPage();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
