/*
 * Screen that shows the coupon list of one activity, with the activity id taken from the launching
 * intent. The base class hooks read the intent, find the views, wire the listeners and create the
 * presenter. initPresenter starts the first load, so it relies on initData having already filled
 * activityId and fromGoodsDetail. The presenter answers through the ActivityContact.View
 * callbacks: hasData switches between the scrolling content and the placeholder layout, setAdapter
 * fills the list, and setTitleName sets the header.
 */
package com.garneno.huyaobang.ui.activity;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

@Route(path = "/huyaobang/activity")
public class ActivityActivity extends BaseActivity implements ActivityContact.View {
    /**
     * Read from the intent and reused for the first list request, placeholder retries and the
     * share link.
     */
    private String activityId;
    private NestedScrollView nsv;
    private DefaultLayout dl;
    private RecyclerView rv;
    private ActivityPresenter presenter;
    private TextView tvTitle;
    /**
     * Passed to the presenter, which hands it to the adapter; it is false when the extra is
     * absent.
     */
    private boolean fromGoodsDetail;
    private ImageView ivRight;

    @Override
    protected int setContentLayout() {
        return R.layout.ac_activity;
    }

    @Override
    protected void initData() throws NullPointerException {
        activityId = getIntent().getStringExtra("activityId");
        fromGoodsDetail = getIntent().getBooleanExtra("intent_param_from_goods_detail", false);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_base_title);
        ivRight = findViewById(R.id.iv_base_right);
        // The right header icon becomes the share button, and hasData hides it whenever there is
        // nothing to show.
        ivRight.setImageResource(R.drawable.icon_share);
        nsv = findViewById(R.id.nsv_ac);
        dl = findViewById(R.id.dl_ac);
        rv = findViewById(R.id.rv_activity);
        // Vertical scrolling is turned off, so the list lays out inside the NestedScrollView and
        // the outer view does all the scrolling.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());
        // Shares a link built from activityId, anchored to the v_bottom view; the listener's
        // callbacks are empty, so share results change nothing here.
        ivRight.setOnClickListener(v -> {
            ShareWindow.getInstance()
                    .shareActivity(this, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }
                    , "http://admin.pharmacy.example/templates/activity/receive.html?thirdMainActivityId=" + activityId
                    , findViewById(R.id.v_bottom)
                    , "畅呼吸爽一夏，点我领取7元现金红包。"
                    , "http://admin.pharmacy.example/");
        });
    }

    @Override
    protected void initPresenter() {
        // The flag is set before the first load because the adapter reads it only when a list
        // response builds it.
        presenter = new ActivityPresenter(this);
        presenter.setFromGoodsDetail(fromGoodsDetail);
        presenter.getActivityCouponList(activityId);
    }

    @Override
    public void hasData(boolean hasData, int s) {
        if (hasData) {
            nsv.setVisibility(View.VISIBLE);
            dl.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
            nsv.setVisibility(View.GONE);
            dl.setVisibility(View.VISIBLE);
            if (s == 2) {
                dl.showDefaultLayout(2, true);
            } else if (s == 3) {
                dl.showDefaultLayout(1, true);
            } else if (s == 1) {
                dl.showDefaultLayout(41, true);
            }
            // Tapping the placeholder reloads the list with the same id.
            dl.setClick(v -> presenter.getActivityCouponList(activityId));
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public void setTitleName(String s) {
        tvTitle.setText(s);
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
