/*
 * Pages through exclusive VIP merchants ten at a time. listBeans accumulates every fetched
 * merchant, while showBeans is the list the adapter displays. Before expansion, only the leading
 * run of merchants that are in business and online is shown, followed by an empty placeholder
 * bean. Tapping "more" expands the list to everything fetched and enables load-more while items
 * remain. Scrolling moves the header image up and fades the title bar in.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.VipMerchantBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/huyaobang/vipmerchant/moreVipMerchant")
public class MoreVipMerchantActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Every fetched merchant, in page order.
     */
    private List<VipMerchantBean.DataBean.MerchantInfoListBean> listBeans;
    /**
     * Shared by reference with the adapter; it is changed in place and then notified, never
     * replaced.
     */
    private List<VipMerchantBean.DataBean.MerchantInfoListBean> showBeans;
    private SmartRefreshLayout smartRefreshLayout;
    private VipMerchantMoreAdapter vipMerchantMoreAdapter;
    /**
     * Starts at 1 and advances only when the server total has not yet been reached.
     */
    private int pageIndex;
    /**
     * False until "more" is tapped. It decides whether load-more is allowed and whether new pages
     * are appended directly to showBeans.
     */
    private boolean isExpand;
    private TextView mTitle;
    private ImageView mBack;
    private RelativeLayout headParent;
    private ImageView headBackgoundImage;
    private ColorDrawable drawable;
    private int totalCount;

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.vip_merchant_more_layout;
    }

    @Override
    protected void initData() throws NullPointerException {
        listBeans = new ArrayList<>();
        showBeans = new ArrayList<>();
        pageIndex = 1;
    }

    @Override
    protected void initView() {
        headBackgoundImage = findViewById(R.id.more_head_bg);
        headParent = findViewById(R.id.rl_base_parent);
        drawable = new ColorDrawable(Color.parseColor("#222222"));
        // Starts fully transparent; onScrolled changes the alpha of this same instance.
        drawable.setAlpha(0);
        headParent.setBackground(drawable);
        mBack = findViewById(R.id.iv_base_left);
        mTitle = findViewById(R.id.tv_base_title);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setText("专属药店");
        View dividerLine = findViewById(R.id.divider_line);
        dividerLine.setVisibility(View.GONE);

        smartRefreshLayout = findViewById(R.id.vip_more_refresh);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // Load-more stays off here, and later only expansion or a partial page with isExpand set
        // turns it on.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.vip_merchant_more);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        vipMerchantMoreAdapter = new VipMerchantMoreAdapter(this);
        vipMerchantMoreAdapter.setShopList(showBeans);
        recyclerView.setAdapter(vipMerchantMoreAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Captured once; topMargin keeps the original margin that each scroll offset is
            // subtracted from.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headBackgoundImage.getLayoutParams();
            float scrollRang = 0;
            int topMargin = layoutParams.topMargin;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums dy into a total scroll offset; scrolling back above zero clamps it and
                // makes the bar transparent again.
                scrollRang = scrollRang + dy;
                if (scrollRang < 0) {
                    scrollRang = 0;
                    drawable.setAlpha(0);
                    return;
                }
                // 头部背景随滚动上移，标题栏背景随滚动逐渐变为不透明
                layoutParams.topMargin = topMargin + (-(int) scrollRang);
                // The divisor uses integer division: a height of 510 gives 2, so a 100 px scroll
                // gives alpha 50 and full opacity at 510 px. A height below 255 makes the divisor
                // 0, so any positive scroll gives Infinity, clamped to 255.
                float length = scrollRang / (float) (headBackgoundImage.getMeasuredHeight() / 255);
                length = length >= 255 ? 255 : length;
                Log.d("onScrolled", length + "xxxxxx");
                drawable.setAlpha((int) (length));
                headParent.setBackground(drawable);
                headBackgoundImage.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void initPresenter() {
        queryVipMerchantList();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(view -> {
            finish();
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            queryVipMerchantList();
        });

        vipMerchantMoreAdapter.setOnClickListener(new VipMerchantMoreAdapter.OnItemClickCallback<VipMerchantBean.DataBean.MerchantInfoListBean>() {
            @Override
            public void onItemClick(View view, VipMerchantBean.DataBean.MerchantInfoListBean merchantInfoListBean, int position) {
                // The list position is sent as "intent_param_merchant_tab".
                ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                        .withString("merchantIds", merchantInfoListBean.getMerchant_id())
                        .withInt("intent_param_merchant_tab", position)
                        .navigation();
            }

            @Override
            public void onMoreItemClick(View view) {
                // Replaces the collapsed rows, including the placeholder, with every merchant
                // fetched so far.
                isExpand = true;
                showBeans.clear();
                showBeans.addAll(listBeans);
                smartRefreshLayout.setEnableLoadMore(showBeans.size() < totalCount);
                vipMerchantMoreAdapter.notifyDataSetChanged();
            }
        });
    }

    private void queryVipMerchantList() {
        // Ten items per page with the toast hidden. Failures and special results end the load-more
        // spinner.
        HttpUtils.getInstance().getApi().queryMoreVipMerchant(pageIndex, 10).
                enqueue(new JztNetCallback<VipMerchantBean>()
                        .setJztNetExecute(new JztNetExecute<VipMerchantBean>() {
                            @Override
                            public void onSuccess(Call<VipMerchantBean> call, Response<VipMerchantBean> response, int responseCode) throws Exception {
                                analyseMerchantData(response);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int responseCode) {
                                smartRefreshLayout.finishLoadMore();
                            }

                            @Override
                            public void onSpecial(Response<VipMerchantBean> response, int responseCode, int resultCode) {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }).setHideToast(true).build());
    }

    private void analyseMerchantData(Response<VipMerchantBean> response) {
        // Ends the load-more spinner before the body is read.
        smartRefreshLayout.finishLoadMore();
        VipMerchantBean body = response.body();
        totalCount = body.getTotal();
        listBeans.addAll(body.getData().getMerchant_info_list());
        // Once everything has loaded, load-more is disabled. Otherwise it stays disabled until the
        // list is expanded, and pageIndex moves to the next page.
        if (listBeans.size() >= body.getTotal()) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(isExpand);
            pageIndex++;
        }
        if (isExpand) {
            // After expansion only the new page is appended, because showBeans already holds the
            // earlier ones.
            showBeans.addAll(body.getData().getMerchant_info_list());
            vipMerchantMoreAdapter.notifyDataSetChanged();
        } else {

            // Reached only on the first load, since load-more needs isExpand. Example: open, open,
            // closed, open shows open, open and a placeholder; if every merchant is open, all are
            // shown with no placeholder.
            for (int i = 0; i < listBeans.size(); i++) {
                VipMerchantBean.DataBean.MerchantInfoListBean merchantInfoListBean = listBeans.get(i);
                // 0-非营业/1-营业
                if (merchantInfoListBean.getIs_business() == 1 && merchantInfoListBean.getIs_online() == 1) {
                    showBeans.add(merchantInfoListBean);
                } else {
                    if (i == 0) {
                        //第一个就不在营业，全部显示
                        showBeans.addAll(listBeans);
                    } else {
                        // An empty bean is appended as the last row after the open run.
                        showBeans.add(new VipMerchantBean.DataBean.MerchantInfoListBean());
                    }
                    break;
                }
            }
            vipMerchantMoreAdapter.notifyDataSetChanged();
        }
    }
}
