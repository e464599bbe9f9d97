/*
 * Shows a merchant's promotions inside one NestedScrollView as three stacked sections: a
 * full-activity block built from getFullActivity, up to two coupon cards from the merchant bean,
 * and a tabbed product grid loaded by getPartPromotion and then getPromotionMerchandise.
 * setMerchantInfoBean with isShow true starts all three, and each network call shows the host
 * activity's dialog and dismisses it in every callback. The fields page, activityIndex and
 * canLoadMore are shared by the swipe handler, the tab click and the product request, so a swipe
 * up at the bottom either loads the next page or moves to the next tab. Coupon taps claim a coupon
 * or open its goods page, and cart adds report the tapped image to the listener given to
 * setAddCartLisenter.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.main.buymedicine.MerchantInfoActivity;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.widget.GridItemDecoration;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.MerchantActivityBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.PartPromotionBean;
import com.garneno.hybbase.bean.PromotionMerchandiseBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VipMerchantActivityFragment extends BaseFragment {
    private NestedScrollView nsv;
    private LinearLayout llFullAct;
    private LinearLayout llMaiz;
    private LinearLayout llManz;
    private LinearLayout llZkOrTj;
    private TextView tvMaiz;
    private TextView tvManz;
    private TextView tvZkOrTj;
    private ImageView ivZkOrTj;

    private LinearLayout llCoupon;
    private LinearLayout llCoupon1;
    private LinearLayout llCoupon2;
    private FrameLayout flCouponLeft1;
    private FrameLayout flCouponLeft2;
    private TextView tvCouponPrice1;
    private TextView tvCouponPrice2;
    private TextView tvCouponCondition1;
    private TextView tvCouponCondition2;
    private LinearLayout llCouponRight1;
    private LinearLayout llCouponRight2;
    private TextView tvCouponName1;
    private TextView tvCouponName2;
    private TextView tvCouponDate1;
    private TextView tvCouponDate2;
    private TextView tvCouponDes1;
    private TextView tvCouponDes2;
    private TextView tvCouponGet1;
    private TextView tvCouponGet2;
    private LinearLayout llCouponMore;

    private LinearLayout llPromotion;
    private RecyclerView rvTab;
    private RecyclerView rvContent;
    private TextView tvTimeRule;
    private TextView tvNext;
    private LinearLayout llEmpty;

    private PromotionTabAdapter tabAdapter;
    private PromotionAdapter adapter;
    /**
     * One tab per entry of activityList, in the same order, so index i means the same activity in
     * both lists; exactly one tab is selected and it matches activityIndex.
     */
    private List<PromotionTabBean> tabs;
    /**
     * Null until getPartPromotion succeeds with a non-empty list; the swipe handler and tab click
     * index into it.
     */
    private List<PartPromotionBean.Data.ListBean> activityList;
    private MerchantBean.DataBean merchantInfoBean;
    /**
     * 1-based page of the current activity's products; raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Index into activityList and tabs of the activity whose products the grid currently shows.
     */
    private int activityIndex = 0;
    /**
     * True when the last product response reported more pages than the current page number.
     */
    private boolean canLoadMore = false;
    /**
     * Measured after layout via post and added to couponHeight to find the tab strip's scroll
     * position; stays 0 until that post runs.
     */
    private int fullActHeight;
    private int couponHeight;
    /**
     * True while the in-content tab strip sits higher on screen than the pinned copy, meaning the
     * grid header has scrolled out of view.
     */
    private boolean promotionNeedScroll;
    /**
     * Second tab strip bound to the same tabAdapter; shown only while promotionNeedScroll is true.
     */
    private RecyclerView rvTabFake;

    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        // Takes the initial merchant from the "merchantInfo" argument; setMerchantInfoBean later
        // replaces it.
        merchantInfoBean = (MerchantBean.DataBean) getArguments().getSerializable("merchantInfo");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_vip_merchant_activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        // Detects a swipe up at the very bottom: on up, the finger must have moved more than 100
        // px upward and the content bottom must be in view (child height <= scrollY + view height,
        // e.g. 2000 <= 1200 + 800).
        nsv.setOnTouchListener((view, motionEvent) -> {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //將手指按下的點為起始點
                            touchDownY = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            //手指離開後獲取最後滑動的點
                            touchUpY = motionEvent.getY();
                            if (touchDownY - touchUpY > 100 && nsv.getChildAt(0).getMeasuredHeight() <= nsv.getScrollY() + nsv.getHeight()) {//向上滑動
                                // More pages remain for this activity, so the next page is
                                // appended to the same grid.
                                if (canLoadMore) {
                                    page++;
                                    getPromotionMerchandise(activityList.get(activityIndex).getActivity_id());
                                } else {
                                    // No more pages, so the next activity is opened from page 1,
                                    // provided one exists after activityIndex; on the last
                                    // activity the swipe does nothing.
                                    if (JavaUtils.isNoNull(activityList) && activityIndex < activityList.size() - 1) {
                                        activityIndex++;
                                        page = 1;
                                        getPromotionMerchandise(activityList.get(activityIndex).getActivity_id());

                                        for (int i = 0; i < tabs.size(); i++) {
                                            tabs.get(i).setSelected(activityIndex == i);
                                        }
                                        // Both strips share the adapter but have their own layout
                                        // managers, so each is scrolled to the new tab separately.
                                        rvTabFake.scrollToPosition(activityIndex);
                                        rvTab.scrollToPosition(activityIndex);
                                        tabAdapter.setTabs(tabs);
                                    }
                                }
                                // Consumes the up event so the scroll view does not also handle
                                // it; every other event returns false and scrolls normally.
                                return true;
                            }
                    }
                    return false;
                }
        );

        // The cast picks NestedScrollView's own listener type; each scroll compares the on-screen
        // y of the two tab strips.
        nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int[] location1 = new int[2];
            int[] location2 = new int[2];
            rvTab.getLocationOnScreen(location1);
            rvTabFake.getLocationOnScreen(location2);
            // When rvTab is above rvTabFake, the real strip has scrolled past the pinned position,
            // so the copy is shown in its place.
            promotionNeedScroll = location1[1] < location2[1];
            rvTabFake.setVisibility(location1[1] < location2[1] ? View.VISIBLE : View.GONE);
        });

        // One listener serves both strips because they share tabAdapter; selection is rewritten so
        // exactly the clicked tab is marked.
        tabAdapter.setOnItemClickListener((position, v) -> {
            for (int i = 0; i < tabs.size(); i++) {
                PromotionTabBean tab = tabs.get(i);
                tab.setSelected(position == i);
            }
            tabAdapter.setTabs(tabs);
            // moveToCenter scrolls rvTab by a pixel offset, while the smooth scrolls below only
            // make sure the position is visible in each strip.
            moveToCenter(v);
            rvTab.smoothScrollToPosition(position);
            rvTabFake.smoothScrollToPosition(position);

            // Clicking the tab that is already selected only re-scrolls the strips; products
            // reload only for a different tab, starting again at page 1.
            if (position != activityIndex) {
                activityIndex = position;
                page = 1;
                getPromotionMerchandise(activityList.get(activityIndex).getActivity_id());
            }
        });

        // Opens the full coupon list for this merchant, passing whether the user has joined as a
        // member.
        llCouponMore.setOnClickListener(view -> {
            ARouter.getInstance().build("/huyaobang/merchantCoupon")
                    .withString("merchantIds", merchantInfoBean.getMerchant_id())
                    .withBoolean("intent_param_is_member", merchantInfoBean.getIsAddMember()).navigation();
        });
    }

    /**
     * Scrolls rvTab so the tapped tab's centre lands on the screen's horizontal centre. Example:
     * item at x = 600, width 200, screen width 1080 gives 600 - 540 + 100 = 160 px to the right,
     * moving the item's centre from 700 to 540.
     */
    private void moveToCenter(View itemView) {
        /**
         * 获取到每个item的数据，以及屏幕宽度
         */
        //获取到tab的位置信息，其中location[0]为x轴坐标，location[1]为y轴坐标
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        int width = itemView.getWidth();
        WindowManager wm2 = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics2 = new DisplayMetrics();
        wm2.getDefaultDisplay().getMetrics(outMetrics2);
        int mScreenHalfWidth = (outMetrics2.widthPixels) / 2;
        // 滚动使被点击的条目居中
        int length = location[0] - mScreenHalfWidth + width / 2;
        rvTab.smoothScrollBy(length, 0);
    }

    @Override
    protected void initView(View rootView) {
        nsv = rootView.findViewById(R.id.nsv_act);
        llFullAct = rootView.findViewById(R.id.ll_full_act);
        llMaiz = rootView.findViewById(R.id.ll_maiz);
        llManz = rootView.findViewById(R.id.ll_manz);
        llZkOrTj = rootView.findViewById(R.id.ll_zk_or_tj);
        tvMaiz = rootView.findViewById(R.id.tv_maiz);
        tvManz = rootView.findViewById(R.id.tv_manz);
        tvZkOrTj = rootView.findViewById(R.id.tv_zk_or_tj);
        ivZkOrTj = rootView.findViewById(R.id.iv_zk_or_tj);
        // The three full-activity rows start hidden; initFullActivity shows only those with
        // content.
        llMaiz.setVisibility(View.GONE);
        llManz.setVisibility(View.GONE);
        llZkOrTj.setVisibility(View.GONE);

        llCoupon = rootView.findViewById(R.id.ll_coupon);
        llCoupon1 = rootView.findViewById(R.id.ll_coupon_1);
        llCoupon2 = rootView.findViewById(R.id.ll_coupon_2);
        flCouponLeft1 = rootView.findViewById(R.id.fl_coupon_left_1);
        flCouponLeft2 = rootView.findViewById(R.id.fl_coupon_left_2);
        tvCouponPrice1 = rootView.findViewById(R.id.tv_coupon_price_1);
        tvCouponPrice2 = rootView.findViewById(R.id.tv_coupon_price_2);
        tvCouponCondition1 = rootView.findViewById(R.id.tv_coupon_condition_1);
        tvCouponCondition2 = rootView.findViewById(R.id.tv_coupon_condition_2);
        llCouponRight1 = rootView.findViewById(R.id.ll_coupon_right_1);
        llCouponRight2 = rootView.findViewById(R.id.ll_coupon_right_2);
        tvCouponName1 = rootView.findViewById(R.id.tv_coupon_name_1);
        tvCouponName2 = rootView.findViewById(R.id.tv_coupon_name_2);
        tvCouponDate1 = rootView.findViewById(R.id.tv_coupon_date_1);
        tvCouponDate2 = rootView.findViewById(R.id.tv_coupon_date_2);
        tvCouponDes1 = rootView.findViewById(R.id.tv_coupon_des_1);
        tvCouponDes2 = rootView.findViewById(R.id.tv_coupon_des_2);
        tvCouponGet1 = rootView.findViewById(R.id.tv_coupon_get_1);
        tvCouponGet2 = rootView.findViewById(R.id.tv_coupon_get_2);
        llCouponMore = rootView.findViewById(R.id.ll_coupon_more);

        llPromotion = rootView.findViewById(R.id.ll_promotion);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        rvTab = rootView.findViewById(R.id.rv_tab);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTab.setLayoutManager(tabLayoutManager);
        rvContent = rootView.findViewById(R.id.rv_content);
        rvContent.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(DensityUtil.dip2px(9))
                .setVerticalSpan(DensityUtil.dip2px(9))
                .setShowLastLine(false)
                .setColor(0xFFF3F5F7)
                .build());
        // Two columns with vertical scrolling turned off, so the grid lays out all rows inside the
        // NestedScrollView and the outer view does the scrolling, which the bottom-of-content
        // swipe check depends on.
        rvContent.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        tvTimeRule = rootView.findViewById(R.id.tv_time_rule);
        tvNext = rootView.findViewById(R.id.tv_next);

        tabAdapter = new PromotionTabAdapter();
        rvTab.setAdapter(tabAdapter);

        adapter = new PromotionAdapter(getContext());
        rvContent.setAdapter(adapter);
        // Each product's add button passes its image and item into addToCart.
        adapter.setAddClick(this::addToCart);

        rvTabFake = rootView.findViewById(R.id.rv_tab_fake);
        LinearLayoutManager tabLayoutManagerFake = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTabFake.setLayoutManager(tabLayoutManagerFake);
        // Sharing tabAdapter means one setTabs call refreshes both strips.
        rvTabFake.setAdapter(tabAdapter);
    }

    /**
     * With isShow false the bean is only stored. With isShow true the full-activity and promotion
     * requests run asynchronously while the coupon cards are filled at once from the bean.
     */
    public void setMerchantInfoBean(MerchantBean.DataBean merchantInfoBean, boolean isShow) {
        this.merchantInfoBean = merchantInfoBean;
        if (isShow) {
            getFullActivity(merchantInfoBean.getMerchant_id());
            // 优惠券
            initCoupon();
            getPartPromotion(merchantInfoBean.getMerchant_id());

            // A claim deferred by the coupon helper's refreshThenGetCoupon callback is retried
            // once here against the freshly delivered coupon list, and the flag is cleared first
            // so it runs only once.
            if (refreshThenGetCoupon) {
                refreshThenGetCoupon = false;
                startTakeCoupon(merchantInfoBean);
            }
        }
    }

    /**
     * Returns at once when JavaUtils.isNoNull rejects the pending coupon. Otherwise it swaps
     * takeCoupon for the entry with the same couponId in the new list, so isGet reflects the
     * refreshed state; isGet 2 shows an already-claimed toast, any other value claims the coupon.
     */
    private void startTakeCoupon(MerchantBean.DataBean merchantInfoBean) {
        if (!JavaUtils.isNoNull(takeCoupon)) {
            return;
        }
        for (int i = 0; i < merchantInfoBean.getCouponInfoList().size(); i++) {
            if (takeCoupon.getCouponId().equals(merchantInfoBean.getCouponInfoList().get(i).getCouponId())) {
                takeCoupon = merchantInfoBean.getCouponInfoList().get(i);
            }
        }
        if (Integer.valueOf(takeCoupon.getIsGet()) == 2) {
            ToastUtils.showShort("优惠券已领取");
        } else {
            getCoupon();
        }
    }

    /**
     * The loading dialog comes from the host, which must be a MerchantInfoActivity or a
     * MainActivity for this cast to succeed.
     */
    @Override
    public BaseActivity getBaseAct() {
        return getActivity() instanceof MerchantInfoActivity ? (MerchantInfoActivity) getActivity() : (MainActivity) getActivity();
    }

    /**
     * Shows the dialog and dismisses it in all three callbacks; the section is rendered only when
     * both the body and its data are non-null.
     */
    private void getFullActivity(String id) {
        getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().getFullActivity(id).enqueue(new JztNetCallback<MerchantActivityBean>().setJztNetExecute(new JztNetExecute<MerchantActivityBean>() {

            @Override
            public void onSuccess(Call<MerchantActivityBean> call, Response<MerchantActivityBean> baseBean, int post_code) throws Exception {
                getBaseAct().delDialog();
                if (baseBean.body() != null && baseBean.body().getData() != null) {
                    initFullActivity(baseBean.body().getData());
                }
            }

            @Override
            public void onFailure(Call<MerchantActivityBean> call, Throwable t, int post_code) {
                getBaseAct().delDialog();
            }

            @Override
            public void onSpecial(Response<MerchantActivityBean> response, int post_code, int code) {
                getBaseAct().delDialog();
            }
        }).build());
    }

    /**
     * Each entry fills one row by promotion_type: 3 fills llManz, 12 fills llMaiz, and 4 and 13
     * both fill llZkOrTj with different icons; other types are ignored. Contents are joined with
     * newlines and no trailing one, so ["a", "b"] becomes "a\nb".
     */
    private void initFullActivity(List<MerchantActivityBean.Data> data) {
        for (int i = 0; i < data.size(); i++) {
            // A fresh builder per entry keeps one entry's lines out of another's row.
            StringBuilder builder = new StringBuilder();
            MerchantActivityBean.Data dataBean = data.get(i);
            switch (dataBean.getPromotion_type()) {
                case 3:
                    if (JavaUtils.isHasCollectionData(dataBean.getContents())) {
                        llManz.setVisibility(View.VISIBLE);
                        for (int j = 0; j < dataBean.getContents().size(); j++) {
                            if (j == dataBean.getContents().size() - 1) {
                                builder.append(dataBean.getContents().get(j));
                            } else {
                                builder.append(dataBean.getContents().get(j));
                                builder.append("\n");
                            }
                        }
                        tvManz.setText(builder);
                    } else {
                        llManz.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (JavaUtils.isHasCollectionData(dataBean.getContents())) {
                        llZkOrTj.setVisibility(View.VISIBLE);
                        ivZkOrTj.setImageResource(R.drawable.icon_zk);
                        for (int j = 0; j < dataBean.getContents().size(); j++) {
                            if (j == dataBean.getContents().size() - 1) {
                                builder.append(dataBean.getContents().get(j));
                            } else {
                                builder.append(dataBean.getContents().get(j));
                                builder.append("\n");
                            }
                        }
                        tvZkOrTj.setText(builder);
                    } else {
                        llZkOrTj.setVisibility(View.GONE);
                    }
                    break;
                case 12:
                    if (JavaUtils.isHasCollectionData(dataBean.getContents())) {
                        llMaiz.setVisibility(View.VISIBLE);
                        for (int j = 0; j < dataBean.getContents().size(); j++) {
                            if (j == dataBean.getContents().size() - 1) {
                                builder.append(dataBean.getContents().get(j));
                            } else {
                                builder.append(dataBean.getContents().get(j));
                                builder.append("\n");
                            }
                        }
                        tvMaiz.setText(builder);
                    } else {
                        llMaiz.setVisibility(View.GONE);
                    }
                    break;
                // Types 4 and 13 share llZkOrTj, so when both are present the later entry's text
                // and icon replace the earlier one's, and an empty later entry hides the row.
                case 13:
                    if (JavaUtils.isHasCollectionData(dataBean.getContents())) {
                        llZkOrTj.setVisibility(View.VISIBLE);
                        ivZkOrTj.setImageResource(R.drawable.icon_tj);
                        for (int j = 0; j < dataBean.getContents().size(); j++) {
                            if (j == dataBean.getContents().size() - 1) {
                                builder.append(dataBean.getContents().get(j));
                            } else {
                                builder.append(dataBean.getContents().get(j));
                                builder.append("\n");
                            }
                        }
                        tvZkOrTj.setText(builder);
                    } else {
                        llZkOrTj.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        // The section is hidden when none of its three rows is visible. If the coupon and
        // promotion sections are also gone, the scroll view is replaced by the empty view;
        // getPartPromotion runs the same check, so whichever response arrives second can switch to
        // the empty view.
        if (llMaiz.getVisibility() == View.GONE && llManz.getVisibility() == View.GONE && llZkOrTj.getVisibility() == View.GONE) {
            llFullAct.setVisibility(View.GONE);
            if (llFullAct.getVisibility() == View.GONE && llCoupon.getVisibility() == View.GONE && llPromotion.getVisibility() == View.GONE) {
                nsv.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            llFullAct.setVisibility(View.VISIBLE);
        }
        // Posted so the height is read after layout with the new visibility; a hidden section
        // measures 0 once laid out.
        llFullAct.post(() -> fullActHeight = llFullAct.getMeasuredHeight());
    }

    /**
     * Fills at most two coupon cards and shows the more link only when there are more than two.
     * Each card is filled inside its own try block, so an exception in one is printed and does not
     * stop the other.
     */
    private void initCoupon() {
        List<MerchantBean.Coupon> couponList = merchantInfoBean.getCouponInfoList();
        if (couponList != null && !couponList.isEmpty()) {
            llCoupon.setVisibility(View.VISIBLE);
            llCoupon1.setVisibility(couponList.size() > 0 ? View.VISIBLE : View.GONE);
            llCoupon2.setVisibility(couponList.size() > 1 ? View.VISIBLE : View.GONE);
            llCouponMore.setVisibility(couponList.size() > 2 ? View.VISIBLE : View.GONE);
            try {
                MerchantBean.Coupon couponA = couponList.get(0);
                // The price gets "¥" at 16sp, the whole-number part at 33sp bold, and any decimal
                // part at 16sp. Example: "10.50" becomes "¥10.50", the dot is at index 3, so "10"
                // is large and bold and ".50" is small; without a dot, everything after "¥" is
                // large and bold.
                String price = "¥" + couponA.getCouponPrice();
                SpannableString spanStr = new SpannableString(price);
                spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(16)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int index = spanStr.toString().indexOf(".");
                if (index > 0) {
                    spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(33)), 1, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(16)), index, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new StyleSpan(Typeface.NORMAL), index, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(33)), 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvCouponPrice1.setText(spanStr);
                tvCouponCondition1.setText(couponA.getCouponDes());
                tvCouponName1.setText(couponA.getCouponName());
                tvCouponDate1.setText(couponA.getCouponTimeDes());
                tvCouponDes1.setText(couponA.getCouponMark());

                // isGet 1-立即领取，2-已领取，3-已失效
                // couponType true 会员专属，false 普通优惠券
                flCouponLeft1.setBackgroundResource("3".equals(couponA.getIsGet()) ? R.drawable.coupon_bg_disable_left : (couponA.getCouponType() ? R.drawable.coupon_vip_bg : R.drawable.coupon_bg_left));

                // The right side and button follow isGet: "1" shows a claim label, "2" a use
                // label, and "3" hides the button but keeps its space with INVISIBLE. Member
                // coupons keep the same text colour in both visible states.
                switch (couponA.getIsGet()) {
                    case "1":
                        llCouponRight1.setBackgroundResource(R.drawable.coupon_right_bg_divider);
                        tvCouponGet1.setVisibility(View.VISIBLE);
                        tvCouponGet1.setText("领\n取");
                        tvCouponGet1.setTextColor(couponA.getCouponType() ? 0xFFC2A26C : 0xFF0084FF);
                        break;
                    case "2":
                        llCouponRight1.setBackgroundResource(R.drawable.coupon_bg_get_divider);
                        tvCouponGet1.setVisibility(View.VISIBLE);
                        tvCouponGet1.setText("去\n使\n用");
                        tvCouponGet1.setTextColor(couponA.getCouponType() ? 0xFFC2A26C : 0xFFFF1C4C);
                        break;
                    case "3":
                        llCouponRight1.setBackgroundResource(R.drawable.coupon_bg_no_left);
                        tvCouponGet1.setVisibility(View.INVISIBLE);
                        break;
                }
                // The click captures this card's coupon object, so couponClick acts on exactly the
                // coupon drawn here.
                tvCouponGet1.setOnClickListener(v -> couponClick(couponA));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // With only one coupon this get throws, and the catch leaves card 2 hidden, since
                // its visibility was already set above.
                MerchantBean.Coupon couponB = couponList.get(1);
                String price = "¥" + couponB.getCouponPrice();
                SpannableString spanStr = new SpannableString(price);
                spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(16)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int index = spanStr.toString().indexOf(".");
                if (index > 0) {
                    spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(33)), 1, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(16)), index, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new StyleSpan(Typeface.NORMAL), index, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(33)), 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvCouponPrice2.setText(spanStr);
                tvCouponCondition2.setText(couponB.getCouponDes());
                tvCouponName2.setText(couponB.getCouponName());
                tvCouponDate2.setText(couponB.getCouponTimeDes());
                tvCouponDes2.setText(couponB.getCouponMark());

                flCouponLeft2.setBackgroundResource("3".equals(couponB.getIsGet()) ? R.drawable.coupon_bg_disable_left : (couponB.getCouponType() ? R.drawable.coupon_vip_bg : R.drawable.coupon_bg_left));

                switch (couponB.getIsGet()) {
                    case "1":
                        llCouponRight2.setBackgroundResource(R.drawable.coupon_right_bg_divider);
                        tvCouponGet2.setVisibility(View.VISIBLE);
                        tvCouponGet2.setText("领\n取");
                        tvCouponGet2.setTextColor(couponB.getCouponType() ? 0xFFC2A26C : 0xFF0084FF);
                        break;
                    case "2":
                        llCouponRight2.setBackgroundResource(R.drawable.coupon_bg_get_divider);
                        tvCouponGet2.setVisibility(View.VISIBLE);
                        tvCouponGet2.setText("去\n使\n用");
                        tvCouponGet2.setTextColor(couponB.getCouponType() ? 0xFFC2A26C : 0xFFFF1C4C);
                        break;
                    case "3":
                        llCouponRight2.setBackgroundResource(R.drawable.coupon_bg_no_left);
                        tvCouponGet2.setVisibility(View.INVISIBLE);
                        break;
                }
                tvCouponGet2.setOnClickListener(v -> couponClick(couponB));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted for the same reason as fullActHeight: the height is needed later for the
            // tab-strip scroll offset.
            llCoupon.post(() -> couponHeight = llCoupon.getMeasuredHeight());
        } else {
            llCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Coupon from the most recent card tap; getCoupon claims it and startTakeCoupon refreshes it
     * from new merchant data.
     */
    private MerchantBean.Coupon takeCoupon;

    /**
     * Handles the card button by isGet state; "3" and any unknown value do nothing beyond
     * remembering the coupon.
     */
    private void couponClick(MerchantBean.Coupon coupon) {
        takeCoupon = coupon;
        // isGet 1-立即领取，2-已领取，3-已失效
        switch (coupon.getIsGet()) {
            case "1":
                if (AccountManager.getInstance().hasLogin()) {
                    getCoupon();
                } else {
                    // When not logged in, the login flow runs first, and afterwards the parent
                    // fragment is re-initialised, flagged to update its children, and a login
                    // refresh broadcast is sent; the claim itself is not issued on this path.
                    LoginCallbackManager.getInstance().loginToContinue(() -> {
                        ((VipMerchantFragment) getParentFragment()).initPresenter();
                        ((VipMerchantFragment) getParentFragment()).setNeedUpdateChildrenView(true);
                        RefreshBroadCast.sendMustRefreshBroadcast(getActivity(), RefreshBroadCast.ACTION_REFRESH_LOGIN);
                    });
                }
                break;
            case "2":
                // Merchant status for the goods page: 3 when is_business is "0", else 2 when
                // distributable is 0, else 1. The is_business check wins, so is_business "0" with
                // distributable 0 gives 3.
                int merchantStatus = 1;
                if ("0".equals(merchantInfoBean.getIs_business())) {
                    merchantStatus = 3;
                } else {
                    if (merchantInfoBean.getDistributable() == 0) {
                        merchantStatus = 2;
                    }
                }
                // Opens the goods page for a claimed coupon, passing the coupon id as activityId
                // together with the coupon's price, mark and description.
                ARouter.getInstance().build("/huyaobang/actGoods")
                        .withString("merchantIds", merchantInfoBean.getMerchant_id())
                        .withString("activityId", coupon.getCouponId())
                        .withInt("merchantStatus", merchantStatus)
                        .withBoolean("intent_param_is_member", merchantInfoBean.getIsAddMember())
                        .withString("intent_param_coupon_price", coupon.getCouponPrice())
                        .withString("intent_param_coupon_mark", coupon.getCouponMark())
                        .withString("intent_param_coupon_des", coupon.getCouponDes())
                        .navigation();
                break;
            case "3":
                break;
        }
    }

    /**
     * Set by the coupon helper's refreshThenGetCoupon callback and consumed once by the next
     * setMerchantInfoBean call that has isShow true.
     */
    private boolean refreshThenGetCoupon;

    /**
     * Claims takeCoupon for this merchant through MerchantMemberCouponUtils; the helper's
     * callbacks decide whether the parent is asked to reload at once or after a refresh.
     */
    private void getCoupon() {
        MerchantMemberCouponUtils.getInstance().getCoupon(getContext(),
                merchantInfoBean.getMerchant_id(), takeCoupon.getCouponId(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                    @Override
                    public void getCouponSuccess() {
                        ((VipMerchantFragment) getParentFragment()).initPresenter();
                        ((VipMerchantFragment) getParentFragment()).setNeedUpdateChildrenView(true);
                    }

                    @Override
                    public void addMemberSuccess() {

                    }

                    @Override
                    public void refreshThenGetCoupon() {
                        // The flag is set before the parent's initPresenter runs, so it is already
                        // in place if the reload hands new data to setMerchantInfoBean.
                        refreshThenGetCoupon = true;
                        ((VipMerchantFragment) getParentFragment()).initPresenter();
                        ((VipMerchantFragment) getParentFragment()).setNeedUpdateChildrenView(true);
                    }
                });
    }

    /**
     * An empty or missing list hides the promotion section and the bottom hint and may switch to
     * the empty view. Otherwise it builds one tab per activity with the first selected and loads
     * page 1 of the first activity.
     */
    private void getPartPromotion(String merchantID) {
        getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().getPartPromotion(merchantID).enqueue(new JztNetCallback<PartPromotionBean>().setJztNetExecute(new JztNetExecute<PartPromotionBean>() {
            @Override
            public void onSuccess(Call<PartPromotionBean> call, Response<PartPromotionBean> baseBean, int post_code) throws Exception {
                getBaseAct().delDialog();
                if (baseBean.body() == null || baseBean.body().getData() == null || baseBean.body().getData().getList() == null || baseBean.body().getData().getList().size() == 0) {
                    llPromotion.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                    if (llFullAct.getVisibility() == View.GONE && llCoupon.getVisibility() == View.GONE && llPromotion.getVisibility() == View.GONE) {
                        nsv.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                llPromotion.setVisibility(View.VISIBLE);

                activityList = baseBean.body().getData().getList();
                tabs = new ArrayList<>();
                for (int i = 0; i < activityList.size(); i++) {
                    PartPromotionBean.Data.ListBean bean = activityList.get(i);
                    PromotionTabBean tabBean = new PromotionTabBean();
                    tabBean.setActivityId(bean.getActivity_id());
                    tabBean.setTitle(bean.getTitle());
                    if (i == 0) {
                        tabBean.setSelected(true);
                    } else {
                        tabBean.setSelected(false);
                    }
                    tabs.add(tabBean);
                }
                tabAdapter.setTabs(tabs);

                // Reset because a new activity list replaces any earlier one, and an old index
                // could point past its end.
                page = 1;
                activityIndex = 0;
                getPromotionMerchandise(activityList.get(activityIndex).getActivity_id());
            }

            @Override
            public void onFailure(Call<PartPromotionBean> call, Throwable t, int post_code) {
                getBaseAct().delDialog();
            }

            @Override
            public void onSpecial(Response<PartPromotionBean> response, int post_code, int code) {
                getBaseAct().delDialog();
            }
        }).build());
    }

    /**
     * Requests page `page` (20 per page) for one activity. On success the first page replaces the
     * grid and later pages are appended, and the time text and bottom hint are rebuilt from the
     * response.
     */
    private void getPromotionMerchandise(String id) {
        getBaseAct().showDialog();
        HttpUtils.getInstance().getApi().getPromotionMerchandise(id, page, 20).enqueue(new JztNetCallback<PromotionMerchandiseBean>().setJztNetExecute(new JztNetExecute<PromotionMerchandiseBean>() {
            @Override
            public void onSuccess(Call<PromotionMerchandiseBean> call, Response<PromotionMerchandiseBean> baseBean, int post_code) throws Exception {
                getBaseAct().delDialog();
                String pages = baseBean.body().getPagination().getPages();
                // The page count arrives as a string; for example, pages "3" allows loading more
                // at page 2 but not at page 3.
                canLoadMore = Integer.valueOf(pages) > page;
                PromotionMerchandiseBean.Data data = baseBean.body().getData();

                String end_time = data.getTip().getEffective_end_time();
                // For an end time shaped yyyy-MM-dd HH:mm:ss this keeps MM-dd HH:mm, then turns
                // the first '-' into 月 and the first space into "日 ".
                String result = end_time.substring(end_time.indexOf("-") + 1, end_time.lastIndexOf(":")).replaceFirst("-", "月").replaceFirst(" ", "日 ");
                tvTimeRule.setText(String.format("促销时间：%s促销结束\n促销规则：指定商品%s", result, data.getTip().getDiscribe()));

                // The bottom hint has three states: finished on the last activity with no more
                // pages, a load-more hint while pages remain, and otherwise a hint to swipe on to
                // the next promotion.
                tvNext.setText(activityIndex == activityList.size() - 1 && !canLoadMore ? "已经浏览完了~" : (canLoadMore ? "继续滑动加载更多" : "继续滑动查看下个促销"));

                if (page == 1) {
                    // The member flag is set before the data so the first bind of the new list
                    // already uses it.
                    adapter.setIsMember(merchantInfoBean.getIsAddMember());
                    adapter.setData(data.getMerchant_item_list());
                    if (promotionNeedScroll) {
                        // scrollBy(0, -scrollY + target) is the same as scrolling to target =
                        // fullActHeight + couponHeight + 90dp. Example: scrollY 1500 with heights
                        // 300 and 400 and 90dp = 270 px gives scrollBy(-530), landing at 970 so
                        // the new list starts under the tab strip.
                        nsv.scrollBy(0, -nsv.getScrollY() + fullActHeight + couponHeight + DensityUtil.dip2px(90));
                    }
                } else {
                    adapter.addData(data.getMerchant_item_list());
                }
            }

            @Override
            public void onFailure(Call<PromotionMerchandiseBean> call, Throwable t, int post_code) {
                getBaseAct().delDialog();
                // Undoes the increment made before a load-more request, so the next swipe asks for
                // the same page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSpecial(Response<PromotionMerchandiseBean> response, int post_code, int code) {
                getBaseAct().delDialog();
                if (page > 1) {
                    page--;
                }
            }
        }).build());
    }

    /**
     * Receives the image position after each successful add; it must be set before any add
     * succeeds, because addCartNumber calls it without checking.
     */
    private AddCartLisenter listener;
    /**
     * Image from the latest add tap, read when the add callback runs, so a second tap before the
     * first completes changes which image is reported.
     */
    private ImageView animImage;
    /**
     * Y positions from the last down and up events, relative to the scroll view, used only by the
     * swipe check.
     */
    float touchDownY = 0;
    float touchUpY = 0;

    public void setAddCartLisenter(AddCartLisenter lisenter) {
        this.listener = lisenter;
    }

    /**
     * Adds one unit of the tapped item using its item, merchant and merchant-item ids, with
     * sale_store_num cast to int and the other arguments fixed as shown. Both server and local
     * success report back on the UI thread, and failures are ignored.
     */
    private void addToCart(ImageView imageView, PromotionMerchandiseBean.Data.MerchantItemListBean data) {
        animImage = imageView;
        LocalCartUtils.getInstance().addCart(
                data.getItem_id(), 1, data.getMerchant_id(), data.getMerchant_item_id(), "1", 1,
                (int) data.getSale_store_num(), new LocalCartUtils.AddCartCallback<CartAddBean>() {
                    @Override
                    public void success(Response<CartAddBean> response) {
                        getActivity().runOnUiThread(() -> addCartNumber());
                    }

                    @Override
                    public void localSuccess() {
                        getActivity().runOnUiThread(() -> addCartNumber());
                    }

                    @Override
                    public void failed() {

                    }

                    @Override
                    public void localFailed() {

                    }
                });
    }

    /**
     * Reads the image's current screen position so the listener starts from where the product is
     * drawn now.
     */
    private void addCartNumber() {
        int[] location = new int[2];
        animImage.getLocationOnScreen(location);
        listener.addCart(location, animImage.getDrawable());
    }

    /**
     * Implemented by the host to receive the on-screen position and drawable of the product image
     * after each successful add.
     */
    public interface AddCartLisenter {
        void addCart(int[] location, Drawable drawable);
    }
}
