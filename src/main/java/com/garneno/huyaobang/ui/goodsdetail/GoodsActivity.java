/*
 * Shows one merchant item's detail page. The item id arrives in the launching intent, and
 * initPresenter fetches the detail model. Each successful response is stored in gBean and drives
 * the bottom action bar, the two pager fragments, an optional coupon callback and the share
 * button. The first load builds the "商品" and "详情" fragments, and later loads through
 * refreshDetails, addVip, refreshCoupon or startReload push new data into those same fragments.
 * The cart badge is seeded from LocalCartUtils on resume and raised locally after each add-to-cart
 * animation.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gxz.PagerSlidingTabStrip;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.BaseMiddleActivity;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.hybbase.bean.GoodsBaseModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.AddToCartAnim;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商品详情页
 */

@Route(path = "/huyaobang/goods/goodsDetail")
public class GoodsActivity extends BaseMiddleActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public PagerSlidingTabStrip psts_tabs;
    private String merchantItemId;
    public NoScrollViewPager vpContent;
    private ImageView ivBack;
    public TextView tvTitle;
    private LinearLayout llBottom2Im;
    private TextView tvRx;
    private TextView tvRxTip;

    private ImageView ivShare;

    /**
     * Kept after refreshCoupon and never cleared, so once set it runs after every later successful
     * load, not only the next one.
     */
    private GoodsInfoFragment.couponRefresh couponRefresh;

    /**
     * Holds the info fragment at index 0 and the detail fragment at index 1 once initFragment has
     * run; the refresh path in initPresenter casts by these positions.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private GoodsInfoFragment goodsInfoFragment;
    private GoodsDetailFragment goodsDetailFragment;
    /**
     * Set true by refreshDetails and never reset, so after the first refresh every load updates
     * the existing fragments instead of building them.
     */
    private boolean isRefresh;

    /**
     * Latest detail response; null until the first successful load, and read by addVip, the share
     * click and the bottom bar.
     */
    public GoodsBaseModel gBean;
    /**
     * Result codes of getType, each selecting one branch of setBottomButtonsType.
     */
    private static final int GOOD_TYPE_OFFLINE = 0;
    private static final int GOOD_TYPE_EMPTY = 1;
    private static final int GOOD_TYPE_PRESCRIBED = 2;
    private static final int GOOD_TYPE_NORMAL = 3;
    private static final int GOOD_CAN_NOT_SELL = 4;


    private TextView mTvBottomToCart;
    private ImageView mIvBottomToCart;
    private TextView mTvBottomToChat;
    private ImageView mIvBottomToChat;
    private TextView mTvBottomBuyToCart;
    private TextView mTvBottomNotice;
    /**
     * Count shown on the badge: replaced from LocalCartUtils on each resume and raised by one
     * after each add-to-cart animation.
     */
    private int cartNum = 0;
    private LinearLayout llBottomRx;


    private BadgeView badge;
    private TextView tvInterrogationDone;

    @Override
    protected void initData() throws NullPointerException {
        // Null if the launcher passed no extra; initFragment then never builds the pages.
        merchantItemId = getIntent().getStringExtra("merchantItemId");
    }

    @Override
    protected void initView() {
        psts_tabs = findViewById(R.id.psts_tabs);
        mTvBottomNotice = findViewById(R.id.tv_bottom_notice);
        vpContent = findViewById(R.id.vp_content);
        ivBack = findViewById(R.id.iv_goods_back);
        tvTitle = findViewById(R.id.tv_goods_title);

        ivShare = findViewById(R.id.iv_share);

        llBottom2Im = findViewById(R.id.ll_bottom_to_im);
        llBottomRx = findViewById(R.id.ll_bottom_rx);
        tvRx = findViewById(R.id.tv_rx_buy);
        tvRxTip = findViewById(R.id.tv_rx_buy_tip);
        tvInterrogationDone = findViewById(R.id.tv_rx_interrogation_done);

        initBottomView();
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);

        initBottomListener();
    }

    /**
     * 刷新商品详情
     */
    public void refreshDetails(){
        // Switches the next response to the update path; initPresenter does the request itself.
        isRefresh=true;
        initPresenter();
    }

    /**
     * 添加会员
     */
    public void addVip() {
        // Needs gBean from a finished load for the merchant id. Once membership succeeds, the page
        // reloads so member-dependent colours and data are redrawn.
        MerchantMemberCouponUtils.getInstance().addMember(this, gBean.getData().getBaseInfo().getMerchant_id(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
            @Override
            public void getCouponSuccess() {

            }

            @Override
            public void addMemberSuccess() {
                refreshDetails();
            }

            @Override
            public void refreshThenGetCoupon() {
            }
        });
    }

    /**
     * 刷新商品优惠券
     */
    public void refreshCoupon(GoodsInfoFragment.couponRefresh couponRefresh) {
        // Called by initPresenter after the reloaded data has reached the fragments.
        this.couponRefresh = couponRefresh;
        refreshDetails();
    }

    @Override
    protected void initPresenter() {
        // The dialog is closed again on success, on failure and on the special-response path
        // alike.
        showDialog(true);
        HttpUtils.getInstance().getApi().getGoodsDetails(merchantItemId).enqueue(new JztNetCallback<GoodsBaseModel>().setJztNetExecute(new JztNetExecute<GoodsBaseModel>() {
            @Override
            public void onSuccess(Call<GoodsBaseModel> call, Response<GoodsBaseModel> response, int statusCode) throws Exception {
                gBean = response.body();
                // Copies the requested id into the model so initRxBottom can read it from baseInfo
                // when building the consultation routes.
                gBean.getData().getBaseInfo().setMerchantItemId(merchantItemId);
                setBottomButtonsType(gBean);
                delDialog();
                //不是初始化刷新，则直接刷新数据
                if (isRefresh && !fragmentList.isEmpty()) {
                    ((GoodsInfoFragment) fragmentList.get(0)).initLayout(gBean.getData());
                    ((GoodsDetailFragment) fragmentList.get(1)).initLayout(gBean.getData());
                } else {
                    // Also reached by a refresh that arrives before any fragment exists;
                    // initFragment's own guard keeps it from building the pages twice.
                    initFragment();
                }

                if (couponRefresh != null) {
                    couponRefresh.refreshCoupon();
                }
                // Rebuilt on every success so the share button picks up the current first picture.
                setShare();

            }


            // Errors and special responses only close the dialog; the page keeps whatever data it
            // already had.
            @Override
            public void onFailure(Call call, Throwable throwable, int i) {
                delDialog();
            }

            @Override
            public void onSpecial(Response<GoodsBaseModel> response, int i, int i1) {
                delDialog();
            }
        }).setHideToast(true).build());
    }

    private void setShare() {
        ivShare.setVisibility(View.VISIBLE);
        List<GoodsBaseModel.DataBean.PicListBean> picList = gBean.getData().getPicList();
        // Stays empty when the model has no pictures. Otherwise the first picture's large image is
        // used, with the host chosen by group_type 1 versus any other value.
        String path = "";
        if (picList != null && picList.size() > 0) {
            if (gBean.getData().getBaseInfo().getGroup_type() == 1) {
                path = "http://img-group.example/" + picList.get(0).getBig();
            } else {
                path = "http://img-admin.example/" + picList.get(0).getBig();
            }
        }
        // Fixed per load, while gBean inside the click listener is read at click time.
        final String sharePath = path;
        ivShare.setOnClickListener(v -> {
            // The share id joins the item id and the merchant id with a comma. All four listener
            // methods are empty, so the share result is ignored.
            ShareWindow.getInstance().shareMin(this, new UMShareListener() {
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
                    }, merchantItemId + "," + gBean.getData().getBaseInfo().getMerchant_id(), gBean.getData().getBaseInfo()
                            .getItem_name(), sharePath, 2
                    , findViewById(R.id.view_target));
        });

    }


    /**
     * Classifies the item for the bottom bar. Only status 1 or 2 reaches the finer checks, which
     * run in order: not marketable, then stock, then identification 3. Example: status 2,
     * marketable 1 and stock "0.0" give GOOD_TYPE_EMPTY; status 5 gives GOOD_CAN_NOT_SELL whatever
     * the stock.
     */
    private int getType(GoodsBaseModel bean) {
        int statusId = bean.getData().getBaseInfo().getStatusId();
        if (statusId == 1 || statusId == 2) {
            GoodsBaseModel.DataBean.BaseInfoBean baseInfo = bean.getData().getBaseInfo();
            if (baseInfo.getMarketable() == 0) {
                return GOOD_TYPE_OFFLINE;
            }
            // Stock arrives as a string; Float.valueOf throws NumberFormatException on non-numeric
            // text and NullPointerException on null.
            if (Float.valueOf(baseInfo.getReal_store_num()) <= 0) {
                return GOOD_TYPE_EMPTY;
            } else {
                if (baseInfo.getIdentification() == 3) {
                    return GOOD_TYPE_PRESCRIBED;
                } else {
                    return GOOD_TYPE_NORMAL;
                }
            }
        } else {
            return GOOD_CAN_NOT_SELL;
        }
    }

    private void initFragment() {
        // Runs at most once per activity: a missing id or already-built fragments return early.
        if (merchantItemId == null || goodsInfoFragment != null) {
            return;
        }
        goodsInfoFragment = new GoodsInfoFragment();
        goodsDetailFragment = new GoodsDetailFragment();
        fragmentList.add(goodsInfoFragment);
        fragmentList.add(goodsDetailFragment);

        try {
            // The titles line up with the fragmentList order.
            vpContent.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(),
                    fragmentList, new String[]{"商品", "详情"}));
            // A limit of 2 keeps both page fragments retained while the user switches between
            // them.
            vpContent.setOffscreenPageLimit(2);
            psts_tabs.setTextColor(0xff181818);
            psts_tabs.setViewPager(vpContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count comes back as a string and is parsed with Integer.valueOf. The badge update is
        // posted with runOnUiThread so it runs on the UI thread whichever thread delivers the
        // callback.
        LocalCartUtils.getInstance().getCartNum("", num -> {
            cartNum = Integer.valueOf(num);
            runOnUiThread(() -> setBadge(cartNum));
        });


    }

    @Override
    public void startReload() {
        // Reload requests go through the same refresh path as manual refreshes.
        refreshDetails();
    }

    @Override
    public void onClick(View v) {
        // Every click also passes through onBottomClick. The back button's id matches none of its
        // cases, so a back tap only finishes the activity.
        super.onClick(v);
        if (v.getId() == R.id.iv_goods_back) {
            GoodsActivity.this.finish();
        }
        onBottomClick(v);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                clearSelection();
                break;
            case 1:
                clearSelection();
                break;
            case 2:
                clearSelection();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void clearSelection() {
    }

    /**
     * 初始化底部按钮
     */
    private void initBottomView() {
        mTvBottomToCart = findViewById(R.id.tv_bottom_to_cart);
        mIvBottomToCart = findViewById(R.id.iv_bottom_to_cart);
        mTvBottomToChat = findViewById(R.id.tv_bottom_to_chat);
        mIvBottomToChat = findViewById(R.id.iv_bottom_to_chat);
        mTvBottomBuyToCart = findViewById(R.id.tv_bottom_buy_to_cart);
        // The badge sits on the cart icon, which is also the target of the add-to-cart animation.
        badge = new BadgeView(this, mIvBottomToCart);
    }

    private void initBottomListener() {
        mTvBottomToCart.setOnClickListener(this);
        mIvBottomToCart.setOnClickListener(this);
        mTvBottomToChat.setOnClickListener(this);
        mIvBottomToChat.setOnClickListener(this);
        mTvBottomBuyToCart.setOnClickListener(this);
    }

    /**
     * Shared click handler for both the text and the icon of each bottom action.
     */
    private void onBottomClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bottom_to_cart:
            case R.id.iv_bottom_to_cart:
                ARouter.getInstance()
                        .build("/huyaobang/cart")
                        .navigation();
                break;
            case R.id.tv_bottom_to_chat:
            case R.id.iv_bottom_to_chat:
                // Navigation to chat is deferred until loginToContinue runs the lambda.
                LoginCallbackManager.getInstance().loginToContinue(() -> ARouter.getInstance()
                        .build("/im/huyaobang/chat").navigation());
                break;
            case R.id.tv_bottom_buy_to_cart:
                // The fragment is null until the first successful load, so taps before then do
                // nothing.
                if (goodsInfoFragment != null) {
                    goodsInfoFragment.addCartNumber();
                }
                break;
        }
    }


    /**
     * Offline and not-sellable items get the same grey "无法配送" bar, and empty stock swaps the buy
     * button for a "无货" notice. Merchant category 1 uses 清单 wording instead of 购物车.
     */
    public void setBottomButtonsType(GoodsBaseModel bean) {
        switch (getType(bean)) {
            case GOOD_TYPE_OFFLINE:
                llBottom2Im.setVisibility(View.GONE);
                mTvBottomBuyToCart.setVisibility(View.GONE);
                llBottomRx.setVisibility(View.VISIBLE);
                llBottomRx.setBackgroundColor(Color.parseColor("#bebebe"));
                tvRxTip.setVisibility(View.GONE);
                tvRx.setText("无法配送");
                break;
            case GOOD_TYPE_EMPTY:
                mTvBottomBuyToCart.setVisibility(View.GONE);
                mTvBottomNotice.setVisibility(View.VISIBLE);
                mTvBottomNotice.setText("无货");
                mTvBottomBuyToCart.setBackgroundColor(bean.getData().getBaseInfo().getIsAddMember() ? 0xffbc8f55 : 0xff0084ff);
                break;
            case GOOD_TYPE_PRESCRIBED:
                llBottom2Im.setVisibility(View.GONE);
                mTvBottomBuyToCart.setVisibility(View.GONE);
                if (bean.getData().getBaseInfo().getMerchant_categoryid() == 1) {
                    mTvBottomToCart.setText("清单");
                } else {
                    mTvBottomToCart.setText("购物车");
                }
                llBottomRx.setVisibility(View.VISIBLE);
                initRxBottom(bean);
                break;
            case GOOD_TYPE_NORMAL:
                if (bean.getData().getBaseInfo().getMerchant_categoryid() == 1) {
                    mTvBottomToCart.setText("清单");
                    mTvBottomBuyToCart.setText("加入清单");
                } else {
                    mTvBottomToCart.setText("购物车");
                    mTvBottomBuyToCart.setText("加入购物车");
                }

                // Member items get one colour and others another; the same choice is made in the
                // empty case and for the prescription bar.
                mTvBottomBuyToCart.setBackgroundColor(bean.getData().getBaseInfo().getIsAddMember() ? 0xffbc8f55 : 0xff0084ff);
                break;
            case GOOD_CAN_NOT_SELL:
                llBottom2Im.setVisibility(View.GONE);
                mTvBottomBuyToCart.setVisibility(View.GONE);
                llBottomRx.setVisibility(View.VISIBLE);
                llBottomRx.setBackgroundColor(Color.parseColor("#bebebe"));
                tvRxTip.setVisibility(View.GONE);
                tvRx.setText("无法配送");
                break;
        }
    }

    private void initRxBottom(GoodsBaseModel goodsBaseModel) {
        GoodsBaseModel.DataBean.BaseInfoBean bInfo = goodsBaseModel.getData().getBaseInfo();
        // Only counsel status -2, 0 and 1 change the texts and click targets. Any other value
        // leaves them as they were, but the background below is still set.
        switch (bInfo.getCounselStatus()) {
            case -2:
                tvRx.setVisibility(View.VISIBLE);
                tvRxTip.setVisibility(View.VISIBLE);
                tvInterrogationDone.setVisibility(View.GONE);

                tvRx.setText("咨询医生");
                tvRxTip.setText("(根据国家规定，处方药需求需向医生咨询)");
                // Status -2 opens the consultation screen with the full item identity.
                llBottomRx.setOnClickListener(v -> ARouter.getInstance()
                        .build("/huyaobang/quick/interrogation")
                        .withString("itemId", bInfo.getItem_id())
                        .withString("merchantIds", bInfo.getMerchant_id())
                        .withString("merchantItemId", bInfo.getMerchantItemId())
                        .withString("merchantItemName", bInfo.getItem_name())
                        .withString("merchandiseSpec", bInfo.getSpec())
                        .navigation());
                break;
            case 0:
                tvRx.setVisibility(View.VISIBLE);
                tvRxTip.setVisibility(View.GONE);
                tvInterrogationDone.setVisibility(View.GONE);

                tvRx.setText("医生诊断中......");
                // Status 0 shows the diagnosis text and reopens the consultation screen with only
                // the item id.
                llBottomRx.setOnClickListener(v -> ARouter.getInstance()
                        .build("/huyaobang/quick/interrogation")
                        .withString("merchantItemId", bInfo.getMerchantItemId())
                        .navigation());
                break;
            case 1:
                tvRx.setVisibility(View.VISIBLE);
                tvRxTip.setVisibility(View.VISIBLE);
                tvInterrogationDone.setVisibility(View.VISIBLE);

                tvRx.setText("咨询医生");
                tvRxTip.setText("(根据国家规定，处方药需求需向医生咨询)");
                // Status 1 adds a second target that opens the prescription by recipe id,
                // alongside the same consultation entry as -2.
                tvInterrogationDone.setOnClickListener(v -> ARouter.getInstance()
                        .build("/huyaobang/rxDetail")
                        .withString("rxId", String.valueOf(bInfo.getRecipeId()))
                        .navigation());
                llBottomRx.setOnClickListener(v -> ARouter.getInstance()
                        .build("/huyaobang/quick/interrogation")
                        .withString("itemId", bInfo.getItem_id())
                        .withString("merchantIds", bInfo.getMerchant_id())
                        .withString("merchantItemId", bInfo.getMerchantItemId())
                        .withString("merchantItemName", bInfo.getItem_name())
                        .withString("merchandiseSpec", bInfo.getSpec())
                        .navigation());
                break;
        }
        // Applied for every status, including unhandled ones.
        llBottomRx.setBackgroundColor(goodsBaseModel.getData()
                .getBaseInfo().getIsAddMember() ? 0xffbc8f55 : 0xff0084ff);
    }


    @Override
    public Context getViewSelf() {
        return this;
    }

    /**
     * 加入购物车
     */
    public void AddToCartAnim(int[] location, View v) {
        // Sends the cart refresh broadcast before the animation starts.
        RefreshBroadCast.sendMustRefreshBroadcast(this, RefreshBroadCast.ACTION_REFRESH_CART);

        // Overwrites the caller's array with the buy button's screen position, so the animation
        // starts from the button and not from the passed coordinates; v must be an ImageView for
        // the drawable cast.
        mTvBottomBuyToCart.getLocationOnScreen(location);
        new AddToCartAnim(GoodsActivity.this, mIvBottomToCart, ((ImageView) v).getDrawable(), location) {
            @Override
            public void animationEnd() {
                //购物车数量加1
                cartNum = cartNum + 1;
                // The count is raised locally and not re-read from LocalCartUtils; the next
                // onResume replaces it.
                setBadge(cartNum);
            }
        };
    }

    /**
     * 设置badgeview的属性
     *
     * @param count 设置的数字
     */
    public void setBadge(int count) {
        // A count of 0 drops the drawing cache and hides the badge.
        if (count == 0) {
            badge.destroyDrawingCache();
            badge.hide();
        } else {
            badge.destroyDrawingCache();
            badge.setBadgePosition(2);
            // Counts of 99 and above show "99+". For example, 120 shows "99+" and 7 shows "7".
            badge.setText(count >= 99 ? "99+" : count + "");
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.show();
        }
    }

    /**
     * Unlike setBadge(0), this also sets the view to GONE.
     */
    public void hideBadge() {
        badge.destroyDrawingCache();
        badge.setVisibility(View.GONE);
        badge.hide();
    }

    public void showIsNotBusiness() {

    }
}
