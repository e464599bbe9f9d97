/*
 * Shows one merchant's storefront: a collapsing header with VIP state, coupon labels, delivery and
 * status text, and a three-tab pager for goods, activities and store details, or else one of three
 * fallback layouts. When opened without a comeSource, it first asks the server for the user's
 * joined merchants and loads the first one; otherwise it loads the merchantIds argument directly.
 * Loading is started through VipMerchantPresenter, and the merchant data comes back through
 * setMerchantInfo, which rebuilds the header and pager and passes the bean to any child fragments
 * already captured. Three boolean flags are set before a reload to tell setMerchantInfo whether
 * the children must refresh and whether a pending coupon claim should be retried.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.BaseMiddleFragment;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.main.buymedicine.BuyActivity;
import com.garneno.huyaobang.ui.merchant.MerchantCallback;
import com.garneno.huyaobang.ui.merchant.MerchantCouponHolder;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.huyaobang.widget.LinearEllipsisLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.AddToCartAnim;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.ImageUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the View for the presenter and as the add-to-cart listener for the goods and activity
 * tabs, so those tabs can start the fly-to-cart animation on this fragment's cart icon.
 */
public class VipMerchantFragment extends BaseMiddleFragment<BaseActivity> implements MerchantCallback, VipMerchantContract.View, VipMerchantGoodsFragment.AddCartLisenter, VipMerchantActivityFragment.AddCartLisenter {

    /**
     * Set before a reload that changes what the child tabs show, such as joining, claiming a
     * coupon or login. setMerchantInfo reads it to force a child refresh and then clears it.
     */
    private boolean needUpdateChildrenView;

    /**
     * The activity, goods and detail tab fragments below are captured from the pager adapter the
     * first time onPageScrolled reports their position. Until then they stay null and
     * setMerchantInfo skips them.
     */
    private VipMerchantActivityFragment activityFragment;

    private VipMerchantGoodsFragment goodsFragment;

    private VipMerchantDetailFragment merchantDetailFragment;

    private View mMerchantLayout;

    private View mNoDataLayout;

    private View mNoData2Layout;

    private ImageView mMoreImage;

    private ImageView mShareImage;

    private ImageView mHeadBgImage;

    private ImageView mBackImage;

    private View mVipFlag ;

    private SmartTabLayout mTableLayout;

    private ViewPager mViewPager;

    private FragmentPagerItemAdapter mAdapter;

    private LinearEllipsisLayout mCouponTextLayout;

    private VipMerchantContract.Presenter mPresenter;

    private View mMoreShop;

    private View mJoinVip;

    private View mNodataMoreMerchant;

    private View mMoreLayout;

    /**
     * Taken from the "merchantIds" argument, then overwritten by analyseMerchantData with the
     * first joined merchant's id when the fragment runs without a comeSource.
     */
    private String merchantId ;

    /**
     * Non-null when the fragment is opened from another screen. It then shows a back button and
     * skips the joined-merchant query in onResume. When it is null, the fragment runs embedded and
     * picks its merchant from the server.
     */
    private String comeSource;

    private FrameLayout mCartLayout;

    /**
     * Local badge count. setCartIconNumber overwrites it, and addCart raises it by one per
     * animation, capped at 99.
     */
    private int cartNumber ;

    private TextView mCartNumberText;

    private TextView mMerchantName;

    /**
     * Index of the pager tab to show. It starts from the "intent_param_merchant_tab" argument and
     * is updated on every page selection, so a rebuilt pager reopens on the same tab.
     */
    private int currentTab ;

    private TextView mNoDataCountText;

    private TextView mTakeCouponText;

    /**
     * Bottom sheet for claiming coupons. It is created together with actAdapter in showCouponList,
     * and both stay null until the user first opens the coupon list.
     */
    private DialogPlus dialogPlus;

    private VipMerchantCouponAdapter actAdapter;

    private AppBarLayout barLayout;

    private View headContentLayout;

    private TextView merchantStatusText;

    private View deliveryStatusView;

    private TextView postageText;

    /**
     * Latest bean from setMerchantInfo. Click handlers such as search, share and useCoupon read
     * it, so they assume at least one merchant load has finished.
     */
    private MerchantBean.DataBean merchantBean;

    /**
     * Coupon the user last tapped to claim. It is kept so that startTakeCoupon can retry the same
     * coupon, found by id, after a refresh.
     */
    private MerchantBean.Coupon takeCoupon;

    private View mColseLayout;

    /**
     * The four mutually exclusive page states, filled in initView in the order merchant, no-data,
     * no-data-2, closed. showViewLayout shows at most one of them.
     */
    private View[] mainLayouts;

    // 点击领取优惠券的时候登陆返回
    private boolean isTakeCouponLoginCallback;

    /**
     * True when the joined-merchant query returned a different merchant than the current one.
     * setMerchantInfo then forces the children to reload, and onResume resets it before each new
     * query.
     */
    private boolean isReloadData;

    @Override
    public boolean immersionBarEnabled() {
        // The immersion bar is enabled only when JavaUtils.isNoNull rejects comeSource, that is in
        // the embedded case.
        return !JavaUtils.isNoNull(comeSource);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.vip_merchant_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            merchantId = bundle.getString("merchantIds");
            comeSource = bundle.getString("comeSource");
            // A missing tab key gives 0 from Bundle.getInt, so the goods tab opens by default.
            currentTab = bundle.getInt("intent_param_merchant_tab");
        }else{
            currentTab = 0 ;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VipMerchantPresenter(this);
        // Without an id, nothing loads here. In the embedded case, onResume's joined-merchant
        // query later supplies the id and starts the load.
        if(JavaUtils.isNoNull(merchantId)){
            mPresenter.startLoadMerchant(merchantId);
        }
    }

    public void setNeedUpdateChildrenView(boolean need){
        this.needUpdateChildrenView = need;
    }

    /**
     * Joins the current merchant as a member. On success it broadcasts a join refresh so other
     * screens can update, and it reloads the merchant with needUpdateChildrenView set so every tab
     * refreshes. The other two callbacks do nothing for this flow.
     */
    public void addVip(){
        MerchantMemberCouponUtils.getInstance().addMember(getContext(), merchantId, new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
            @Override
            public void addMemberSuccess() {
                RefreshBroadCast.sendMustRefreshBroadcast(getActivity(), RefreshBroadCast.ACTION_REFRESH_JOIN_VIP);
                needUpdateChildrenView = true;
                mPresenter.startLoadMerchant(merchantId);
            }

            @Override
            public void refreshThenGetCoupon() {

            }

            @Override
            public void getCouponSuccess() {

            }
        });
    }

    /**
     * 获取之前进入专属商家的商家列表
     */
    private void queryVipMerchantList() {
        // Requests the joined merchants with the arguments 1, 1. Only the first entry of the
        // result is used. Failures and special codes are ignored, and the toast is hidden, so on
        // failure the layouts stay as they were.
        HttpUtils.getInstance().getApi().queryJoinMerchant(1, 1)
                .enqueue(new JztNetCallback<MainShopListBean>().setJztNetExecute(new JztNetExecute<MainShopListBean>() {
                    @Override
                    public void onSuccess(Call<MainShopListBean> call, Response<MainShopListBean> response, int what) throws Exception {
                        analyseMerchantData(response);
                    }

                    @Override
                    public void onFailure(Call<MainShopListBean> call, Throwable t, int what) {

                    }

                    @Override
                    public void onSpecial(Response<MainShopListBean> response, int what, int code) {

                    }
                }).setHideToast(true).build());
    }

    /**
     * Picks the page state from the joined-merchant response. A missing body or data shows the
     * no-data layout. An empty merchant list shows the no-data layout with a "N stores" count when
     * merchantCount is present and above 0, and otherwise shows no-data-2. A non-empty list adopts
     * the first merchant's id and loads it.
     */
    private void analyseMerchantData(Response<MainShopListBean> response) {
        MainShopListBean shopListBean = response.body();
        if (shopListBean != null && JavaUtils.isNoNull(shopListBean.getData())) {
            if (!JavaUtils.isNoNull(shopListBean.getData().getMerchant_info_list()) || shopListBean.getData().getMerchant_info_list().size() <= 0) {
                if (!JavaUtils.isNoNull(shopListBean.getData().getMerchantCount())) {
                    showViewLayout(mNoData2Layout);
                } else {
                    // For example, a merchantCount of 12 sets the count text to 12 followed by the
                    // suffix and shows mNoDataLayout, while a count of 0 falls through to
                    // mNoData2Layout.
                    if (shopListBean.getData().getMerchantCount() > 0) {
                        mNoDataCountText.setText(shopListBean.getData().getMerchantCount() + "家门店任你选");
                        showViewLayout(mNoDataLayout);
                    } else {
                        showViewLayout(mNoData2Layout);
                    }
                }
            } else {
                String merchantIdOfNet = shopListBean.getData().getMerchant_info_list().get(0).getMerchant_id();
                // Compares before merchantId is overwritten, so that a different joined merchant,
                // for example after leaving one and joining another, forces the child tabs to
                // reload instead of keeping old lists.
                if(!merchantIdOfNet.equals(merchantId)){
                    isReloadData = true;
                }else{
                    isReloadData = false;
                }
                this.merchantId = merchantIdOfNet;
                // The merchant layout is shown right away, before the load finishes.
                // setMerchantInfo may still switch to the closed layout if the merchant is
                // offline.
                mPresenter.startLoadMerchant(merchantId);
                showViewLayout(mMerchantLayout);
            }
        } else {
            showViewLayout(mNoDataLayout);
        }
    }

    /**
     * Shows the layout that is the same reference as the argument and hides the other three with
     * GONE. A view not in mainLayouts hides all four. mainLayouts must be built by initView before
     * the first call.
     */
    private void showViewLayout(View showLayout){
        for(int i = 0; i < mainLayouts.length ; i++){
            mainLayouts[i].setVisibility(showLayout == mainLayouts[i] ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new dropdown menu on each call. Each entry clears the task and restarts the main
     * route with a different intent_param_main_type: 0 for health, 2 for cart and 3 for the
     * profile tab.
     */
    public void showPopuWindow(){
        final PopupWindow popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.vip_merchant_more, null);
        View healthyBtn = contentView.findViewById(R.id.health_server);
        View cartBtn = contentView.findViewById(R.id.cart);
        View meBtn = contentView.findViewById(R.id.me);

        healthyBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
            ARouter.getInstance().build("/huyaobang/main")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withInt("intent_param_main_type", 0).navigation();
        });

        cartBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
            ARouter.getInstance().build("/huyaobang/main")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withInt("intent_param_main_type", 2).navigation();
        });

        meBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
            ARouter.getInstance().build("/huyaobang/main")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withInt("intent_param_main_type", 3).navigation();
        });

        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The interceptor returns false, so touches reach the popup normally, and outside touches
        // dismiss it because outside-touchable is on.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Anchors under the search header with pixel offsets of -400 horizontally and -10
        // vertically. The last argument is 5, the value of Gravity.RIGHT, so the popup aligns to
        // the anchor's right edge.
        popupWindow.showAsDropDown(parentView.findViewById(R.id.merchat_search_head),-400, -10,5);
    }

    /**
     * If the sheet is already showing, only the adapter is refreshed. Otherwise a new adapter and
     * dialog are built each time from merchantBean's current coupon list. Tapping "get" records
     * takeCoupon before claiming, so that a later refresh can retry it.
     */
    private void showCouponList() {
        if (dialogPlus != null && dialogPlus.isShowing()) {
            actAdapter.notifyDataSetChanged();
            return;
        }
        actAdapter = new VipMerchantCouponAdapter(getActivity());
        actAdapter.setCouponList(merchantBean.getCouponInfoList());
        actAdapter.setOnCouponClickListener(new MerchantCouponHolder.OnCouponClickListener() {
            @Override
            public void onGetClick(MerchantBean.Coupon coupon) {
                takeCoupon = coupon;
                getCoupon(coupon);

            }

            @Override
            public void onUseClick(MerchantBean.Coupon coupon) {
                useCoupon(coupon);
            }
        });
        dialogPlus = DialogPlus.newDialog(getActivity()).setContentHolder(
                new ViewHolder(R.layout.dialog_show_cart_coupon))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        View view = dialogPlus.getHolderView();
        TextView title = (TextView) view.findViewById(R.id.tv_cart_act_title);
        title.setText("领取优惠券");
        ImageView close = (ImageView) view.findViewById(R.id.iv_cart_act_close);
        RecyclerView rvAct = (RecyclerView) view.findViewById(R.id.rv_cart_act);
        rvAct.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAct.setAdapter(actAdapter);
        close.setOnClickListener(v -> {
            if (dialogPlus != null && dialogPlus.isShowing())
                dialogPlus.dismiss();
        });

        dialogPlus.show();
    }

    /**
     * With a login, the claim goes through MerchantMemberCouponUtils. refreshThenGetCoupon closes
     * the sheet and reloads with isTakeCouponLoginCallback set, and setMerchantInfo then calls
     * startTakeCoupon to retry. Without a login, the sheet closes and the merchant reloads after
     * login, with no automatic retry.
     */
    private void getCoupon(MerchantBean.Coupon coupon) {
        if(AccountManager.getInstance().hasLogin()) {
            MerchantMemberCouponUtils.getInstance().getCoupon(getContext(), merchantId, coupon.getCouponId(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                @Override
                public void addMemberSuccess() {
                }

                @Override
                public void refreshThenGetCoupon() {
                    dialogPlus.dismiss();
                    isTakeCouponLoginCallback = true;
                    mPresenter.startLoadMerchant(merchantId);
                }

                @Override
                public void getCouponSuccess() {
                    needUpdateChildrenView = true;
                    mPresenter.startLoadMerchant(merchantId);
                }
            });
        }else{
            dialogPlus.dismiss();
            LoginCallbackManager.getInstance().loginToContinue(() -> {
                needUpdateChildrenView = true;
                mPresenter.startLoadMerchant(merchantId);
            });
        }
    }

    /**
     * Opens the goods list for one coupon. It passes the coupon id as activityId, together with
     * membership, the presenter's merchant status and the coupon's price, mark and description.
     */
    private void useCoupon(MerchantBean.Coupon coupon){
        ARouter.getInstance().build("/huyaobang/actGoods")
                .withString("merchantIds",merchantId)
                .withBoolean("intent_param_is_member",merchantBean.getIsAddMember())
                .withString("activityId",coupon.getCouponId())
                .withInt("merchantStatus",mPresenter.getMerchantStatus())
                .withString("intent_param_coupon_price",coupon.getCouponPrice())
                .withString("intent_param_coupon_mark",coupon.getCouponMark())
                .withString("intent_param_coupon_des",coupon.getCouponDes()).navigation();
    }

    @Override
    protected void initListener() {
        // The back icon and the closed layout's left icon both finish the host activity. They are
        // only made visible when the fragment was opened with a comeSource.
        mBackImage.setOnClickListener(view -> getActivity().finish());
        // Search is scoped to this merchant. The ids come from the presenter's model, and the
        // merchant counts as resting whenever is_business is anything other than "1".
        mMerchantLayout.findViewById(R.id.ll_search).setOnClickListener(view -> ARouter.getInstance().build("/huyaobang/ROUTER_SEARCH")
                                .withString("merchantIds", mPresenter.getPModelImpl().getMerchantId())
                                .withBoolean("intent_param_from_merchant", true)
                                .withBoolean("intent_param_is_member", merchantBean.getIsAddMember())
                                .withBoolean("intent_param_is_rest", !"1".equals(merchantBean.getIs_business()))
                                .withString("merchantCategoryId", mPresenter.getPModelImpl().getMerchantCategoryId()).navigation());

        // Tapping the name jumps to pager index 1, the second tab built in createTabFragments.
        mMerchantName.setOnClickListener(view -> mViewPager.setCurrentItem(1));

        mColseLayout.findViewById(R.id.iv_base_left).setOnClickListener(view -> getActivity().finish());

        mMoreImage.setOnClickListener(view -> showPopuWindow());

        mMoreLayout.setOnClickListener(view -> showPopuWindow());

        mCouponTextLayout.setOnClickListener(view -> showCouponList());

        mTakeCouponText.setOnClickListener(view -> showCouponList());

        mMoreShop.setOnClickListener(view -> ARouter.getInstance().build("/huyaobang/vipmerchant/moreVipMerchant").navigation());

        mCartLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("merchantId", merchantId);
            // Opens the cart for this merchant with request code 10001, so the host activity gets
            // the result.
            ARouter.getInstance().build("/huyaobang/cart").withString("merchantId", merchantId).navigation(getActivity(), 10001);
        });

        // Joining needs a login. When the user is logged out, the post-login action only reloads
        // the merchant with a child refresh and does not join automatically.
        mJoinVip.setOnClickListener(v -> {
            if(AccountManager.getInstance().hasLogin()){
                addVip();
            }else{
                LoginCallbackManager.getInstance().loginToContinue(() -> {
                    needUpdateChildrenView = true;
                    mPresenter.startLoadMerchant(merchantId);
                });
            }
        });

        mNodataMoreMerchant.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), BuyActivity.class);
            getActivity().startActivity(intent);
        });

        // Takes a bitmap of the whole fragment view at tap time and shares it with the merchant id
        // and name. The share listener only logs each stage.
        mShareImage.setOnClickListener(v -> {
            Bitmap imgBitmap = ImageUtils.loadBitmapFromView(parentView);
            ShareWindow.getInstance().shareMin(getActivity(), new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Log.e(TAG, "onStart: ");
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Log.e(TAG, "onResult: ");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Log.e(TAG, "onError: " + throwable.toString());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.e(TAG, "onCancel: ");
                }
            }, merchantId, merchantBean.getMerchant_name(), imgBitmap, 1, parentView);
        });
    }

    /**
     * The four page-state layouts start GONE and are collected into mainLayouts before anything
     * can call showViewLayout. A fragment opened with a comeSource shows the merchant layout at
     * once, while the embedded case waits for the joined-merchant query to choose.
     */
    @Override
    protected void initView(View parentView) {
        this.mMerchantLayout = parentView.findViewById(R.id.vipMerchantLayout);

        mMerchantLayout.setVisibility(View.GONE);
        this.mNoDataLayout = parentView.findViewById(R.id.noVipMerchantLayout);
        mNoDataLayout.setVisibility(View.GONE);

        mNodataMoreMerchant = parentView.findViewById(R.id.findMerchantBtn);

        mNoData2Layout = parentView.findViewById(R.id.noVipMerchantLayout2);
        mNoData2Layout.setVisibility(View.GONE);

        this.mColseLayout = parentView.findViewById(R.id.merchantCloseLayout);
        mColseLayout.setVisibility(View.GONE);

        mainLayouts = new View[]{mMerchantLayout,mNoDataLayout,mNoData2Layout,mColseLayout};

        if(JavaUtils.isNoNull(comeSource)){
            showViewLayout(mMerchantLayout);
        }

        loadMerchantView(parentView);

        loadCloseView(parentView);
    }

    /**
     * 初始化FragmentPagerItems
     *
     * @return FragmentPagerItems
     */
    private FragmentPagerItems createTabFragments(MerchantBean.DataBean merchantBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("merchantInfo", merchantBean);

        return FragmentPagerItems.with(getActivity())
                .add("商品", VipMerchantGoodsFragment.class, bundle)
                .add("活动", VipMerchantActivityFragment.class, bundle)
                .add("药店", VipMerchantDetailFragment.class, bundle)
                .create();
    }

    private void loadMerchantView(View parentView) {
        this.mMoreLayout = parentView.findViewById(R.id.moreLayout);

        this.mMoreImage = (ImageView) parentView.findViewById(R.id.more);

        this.mShareImage = (ImageView) parentView.findViewById(R.id.iv_share);

        this.mBackImage = (ImageView) parentView.findViewById(R.id.iv_back);

        // This uses a plain null check on comeSource, while loadCloseView and immersionBarEnabled
        // go through JavaUtils.isNoNull.
        mBackImage.setVisibility(comeSource == null ? View.GONE : View.VISIBLE);

        this.mNoDataCountText = (TextView) parentView.findViewById(R.id.nodata_text1);

        this.mHeadBgImage = (ImageView) parentView.findViewById(R.id.head_bg);

        this.mVipFlag = parentView.findViewById(R.id.vip_icon);

        this.mMerchantName = (TextView) parentView.findViewById(R.id.merchant_name_text);

        this.mCouponTextLayout = (LinearEllipsisLayout) parentView.findViewById(R.id.couponLayout);

        mTakeCouponText = (TextView) parentView.findViewById(R.id.takeCouponText);

        merchantStatusText = (TextView) parentView.findViewById(R.id.tv_merchant_status);

        deliveryStatusView = parentView.findViewById(R.id.delivery_tip_view);

        postageText = (TextView) parentView.findViewById(R.id.postageText);

        mTableLayout = (SmartTabLayout) parentView.findViewById(R.id.vip_merchant_tab);
        mTableLayout.setDefaultTabTextColor(Color.WHITE);

        this.mMoreShop = parentView.findViewById(R.id.more_exclusive_merchant);

        this.mJoinVip = parentView.findViewById(R.id.join_exclusive_merchant);


        this.mCartLayout = (FrameLayout) parentView.findViewById(R.id.cart_layout);

        this.mCartNumberText = (TextView) parentView.findViewById(R.id.cartNumber);

        mViewPager = (ViewPager) parentView.findViewById(R.id.vip_merchant_swiper);

        this.headContentLayout = parentView.findViewById(R.id.merchant_head_content);

        barLayout = (AppBarLayout) parentView.findViewById(R.id.app_bar_layout);


        // Fades the header content as the app bar collapses. For example, with a 200 px height and
        // an offset of -100, alpha is 1 - 0.5 = 0.5. The height is read from the layout params
        // once, when the listener is created.
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            float height = headContentLayout.getLayoutParams().height;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is an int and height a float, so the division is done in floating
                // point rather than truncating to 0.
                headContentLayout.setAlpha(1 - Math.abs(verticalOffset / height));
            }
        });
    }

    private void loadCloseView(View parentView){
        TextView titleText = (TextView) parentView.findViewById(R.id.tv_base_title);
        titleText.setText("店铺详情");
        View backImage = parentView.findViewById(R.id.iv_base_left);
        backImage.setVisibility(JavaUtils.isNoNull(comeSource) ? View.VISIBLE : View.GONE);
    }

    /**
     * isReloadData is cleared before each query, so only a merchant change found by this resume's
     * query forces a child reload. The cart count is fetched on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        isReloadData = false;
        if(comeSource == null) {
            queryVipMerchantList();
        }
        LocalCartUtils.getInstance().getCartNum("", num -> {
            Activity activity = getActivity();
            if (activity != null) {
                // The count callback may run off the main thread, and the fragment may be detached
                // by then, hence the activity null check and runOnUiThread.
                activity.runOnUiThread(() -> setCartIconNumber(Integer.valueOf(num)));
            }
        });
    }

    /**
     * Reload requested through MerchantCallback. It always forces the child tabs to refresh.
     */
    @Override
    public void startReload() {
        needUpdateChildrenView = true;
        mPresenter.startLoadMerchant(merchantId);
    }

    /**
     * Builds one coupon chip. Members get the dark text colour and the VIP background, and others
     * get white text on the plain background. Padding is 5 dp horizontally and 2 dp vertically.
     */
    private TextView createCouponItemView(String text, boolean hasRecieve) {
        TextView view = new TextView(getActivity());
        view.setTextColor(hasRecieve ? Color.parseColor("#41210A") : Color.WHITE);
        CharSequence s = StringFormatUtils.setContentStyleText(text, 9, "¥", "满", "减");
        view.setText(s);
        view.setTextSize(12);
        view.setPadding(DensityUtil.dip2px(5), DensityUtil.dip2px(2), DensityUtil.dip2px(5), DensityUtil.dip2px(2));
        view.setBackgroundResource(hasRecieve ? R.drawable.vip_merchant_coupon_text_bg : R.drawable.vip_merchant_coupon_text1_bg);
        return view;
    }

    /**
     * Restyles the header for member or non-member: the VIP icon, the name margin and colour, the
     * header background, the tab indicator colour, and the join or more-merchants buttons. It also
     * sizes the header and rebuilds the coupon chips, so it needs merchantBean to be set first.
     */
    private void changeVipState(boolean hasVip){
        this.mVipFlag.setVisibility(hasVip ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMerchantName.getLayoutParams();
        params.setMarginStart(hasVip ? DensityUtil.dip2px(10) : 0);
        mMerchantName.setLayoutParams(params);
        this.mHeadBgImage.setBackgroundResource(hasVip ? R.drawable.vip_merchant_head_bg : R.drawable.norml_merchant_head_bg);
        // The "more exclusive merchants" entry shows only in the embedded case for members, and it
        // is always hidden when opened from another screen.
        if (JavaUtils.isNoNull(comeSource)) {
            mMoreShop.setVisibility(View.GONE);
        } else {
            mMoreShop.setVisibility(hasVip ? View.VISIBLE : View.GONE);
        }

        mJoinVip.setVisibility(hasVip ? View.GONE : View.VISIBLE);
        mMerchantName.setTextColor(getResources().getColor(hasVip ? R.color.merchant_vip_color : R.color.white));
        mTableLayout.setCustomTabColorizer(new SmartTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return hasVip ? getResources().getColor(R.color.merchant_vip_color) : Color.WHITE;
            }

            @Override
            public int getDividerColor(int position) {
                return hasVip ? getResources().getColor(R.color.merchant_vip_color) : Color.WHITE;
            }
        });
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) parentView.findViewById(R.id.merchant_head_content).getLayoutParams();
        // The header is 80 dp when there are no coupons and 106 dp when there are, which leaves
        // room for the coupon row.
        if (!JavaUtils.isHasCollectionData(merchantBean.getCouponInfoList())) {
            layoutParams.height = DensityUtil.dip2px(80);
        } else {
            layoutParams.height = DensityUtil.dip2px(106);
        }
        parentView.findViewById(R.id.merchant_head_content).setLayoutParams(layoutParams);
        mCouponTextLayout.removeAllViews();
        // The chips are built from a copy of the bean's coupon list, because refreshCoupon clears
        // and refills that same list in place.
        ArrayList<MerchantBean.Coupon> couponInfoList = new ArrayList<>();
        couponInfoList.addAll(merchantBean.getCouponInfoList());
        for (MerchantBean.Coupon coupon : couponInfoList) {
            // A coupon whose description equals the no-threshold literal reads as "¥ " + price +
            // description. Any other reads as description + the reduction literal + price, so a
            // description "D" with price "10" becomes D followed by the literal and 10.
            TextView itemText = createCouponItemView(coupon.getCouponDes().equals("无门槛") ? "¥ " + coupon.getCouponPrice() + coupon.getCouponDes() : coupon.getCouponDes() + "减" + coupon.getCouponPrice(), merchantBean.getIsAddMember());
            LinearLayout.LayoutParams couponParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCouponTextLayout.setMarginSpace(DensityUtil.dip2px(8));
            mCouponTextLayout.addView(itemText, couponParams);
        }
    }

    /**
     * Fills the header texts and rebuilds the pager from the bean. An offline merchant, where
     * is_online is not "1", shows the closed layout and stops before any tab is built. Some checks
     * read the parameter and some the field, and these are the same object when called from
     * setMerchantInfo.
     */
    private void freightMerchantData(MerchantBean.DataBean merchantBean){
        if (!"1".equals(merchantBean.getIs_online())) {
            showViewLayout(mColseLayout);
            return;
        }

        mMerchantName.setText(merchantBean.getMerchant_name());
        mTakeCouponText.setVisibility(merchantBean.getCouponInfoList().size() > 0 ? View.VISIBLE : View.GONE);

        //是否保价 1：保价
        parentView.findViewById(R.id.riverShopText).setVisibility("1".equals(this.merchantBean.getIs_insurance()) ? View.VISIBLE : View.GONE);
        Drawable drawablePostage = "1".equals(this.merchantBean.getIs_insurance()) ? getResources().getDrawable(R.drawable.text_split_line_right) : null;
        postageText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablePostage, null);
        // Both status views are hidden first, so a reload never keeps a stale state. Then only one
        // is shown: resting text when is_business is not "1", or the delivery tip when the
        // merchant is open but distributable is not 1.
        merchantStatusText.setVisibility(View.GONE);
        deliveryStatusView.setVisibility(View.GONE);

        if (!"1".equals(merchantBean.getIs_business())) {
            merchantStatusText.setText("本店休息中");
            merchantStatusText.setVisibility(View.VISIBLE);
        } else if (merchantBean.getDistributable() != 1) {
            deliveryStatusView.setVisibility(View.VISIBLE);
        }

        postageText.setText("配送费"+ merchantBean.getShipping_price_app()+"元");

        // The tab item layout depends on membership, and it must be set before setViewPager, which
        // creates the tab views.
        mTableLayout.setCustomTabView(merchantBean.getIsAddMember() ? R.layout.vip_merchant_tab_item : R.layout.vip_merchant_tab_item_norml, R.id.tv_tab);
        // Each merchant load builds a new adapter. Clearing the listeners stops page listeners
        // from piling up across reloads, since a new one is added below every time.
        this.mViewPager.removeAllViews();
        this.mViewPager.clearOnPageChangeListeners();
        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), createTabFragments(this.merchantBean));
        mViewPager.setAdapter(mAdapter);
        mTableLayout.setViewPager(mViewPager);

        RelativeLayout.LayoutParams cartParams = (RelativeLayout.LayoutParams) mCartLayout.getLayoutParams();
        // Moves and fades the cart button while paging. For example, halfway from tab 0 to 1, with
        // an offset of 0.5 and 180 px, the end margin grows by 180 px and alpha is 0.5. From
        // position 2 the alpha is the offset itself.
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int initOffset = cartParams.rightMargin;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                cartParams.setMarginEnd(positionOffsetPixels + initOffset);
                mCartLayout.setAlpha(position == 0 || position == 1 ? 1 - positionOffset : positionOffset);
                mCartLayout.setLayoutParams(cartParams);
                // Child fragments are fetched from the adapter lazily, on the first scroll event
                // at their position, and then kept. setMerchantInfo can only update a tab once it
                // has been captured here.
                if (position == 0) {
                    if (goodsFragment == null) {
                        goodsFragment = (VipMerchantGoodsFragment) mAdapter.getPage(position);
                        goodsFragment.setAddCartLisenter(VipMerchantFragment.this);
                        goodsFragment.setMerchantInfoBean(VipMerchantFragment.this.merchantBean, true);

                    }
                } else if (position == 1) {

                    if (activityFragment == null) {
                        activityFragment = (VipMerchantActivityFragment) mAdapter.getPage(position);
                        activityFragment.setAddCartLisenter(VipMerchantFragment.this);
                        activityFragment.setMerchantInfoBean(VipMerchantFragment.this.merchantBean, true);
                    }
                } else {
                    if (merchantDetailFragment == null) {
                        merchantDetailFragment = (VipMerchantDetailFragment) mAdapter.getPage(position);
                        merchantDetailFragment.setMerchantBean(VipMerchantFragment.this.merchantBean, true);
                    }
                }
            }

            // Records the tab so the next rebuild restores it, and enlarges the selected tab's
            // text to 15 sp while the others use 14 sp.
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    TextView view = (TextView) mTableLayout.getTabAt(i).findViewById(R.id.tv_tab);
                    view.setTextSize(position == i ? 15 : 14);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPageScroll", goodsFragment + "   " + merchantDetailFragment);
            }
        });
        // Restores the previously selected tab. Its label is enlarged by hand because the
        // selection listener may not fire for this initial item.
        this.mViewPager.setCurrentItem(currentTab);
        TextView view = (TextView) mTableLayout.getTabAt(currentTab).findViewById(R.id.tv_tab);
        view.setTextSize(15);
    }

    @Override
    public BaseActivity getBaseAct() {
        return null;
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    public void setMerchantId(String merchantId) {

    }

    @Override
    public void setMerchantName(String name) {
        this.mMerchantName.setText(name);
    }

    @Override
    public void setLogo(String url) {

    }

    @Override
    public void setMerchantType(String type) {

    }

    @Override
    public void setNotice(String type) {

    }

    @Override
    public void setMerchantGoodsCounts(String count) {
    }

    @Override
    public void setIsMember(boolean isMember) {

    }

    @Override
    public void setMerchantAddress(String type) {

    }

    @Override
    public void setMerchantMobileNumber(String type) {

    }

    @Override
    public void setMerchantPhoneNumber(String type) {

    }

    @Override
    public void setMerchantDelivery(String type) {
    }

    @Override
    public void setMerchantBusinessTime(String type) {

    }

    @Override
    public void setMerchantPromotions(List<MerchantBean.Promotion> list) {

    }

    @Override
    public void setMerchantLicenceList(List<MerchantBean.Licence> list) {

    }

    @Override
    public void setMerchantCoupons(List<MerchantBean.Coupon> list) {

    }

    @Override
    public void setMerchantStatus(int status) {

    }

    @Override
    public void setCategoryList(List<MerchantCategoryBean.DataBean> list) {

    }

    @Override
    public void hasCategoryData(boolean has) {

    }

    @Override
    public void changeCategory(MerchantCategoryBean.DataBean categoryBean, int position) {

    }

    @Override
    public void setGoodsList(List<SearchList.DataBean.ItemsBean> goodsList) {

    }

    @Override
    public void setShareVisible(String merchantId, String merchantName) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {

    }

    @Override
    public void back() {

    }

    /**
     * Main result callback of a merchant load. It restyles the header, rebuilds the pager, and
     * passes the bean to each captured child. The force flag is true if any of the three reload
     * flags is set.
     */
    @Override
    public void setMerchantInfo(MerchantBean.DataBean merchantBean) {
        this.merchantBean = merchantBean;
        changeVipState(this.merchantBean.getIsAddMember());
        freightMerchantData(merchantBean);

        if(JavaUtils.isNoNull(goodsFragment)) {
            goodsFragment.setMerchantInfoBean(this.merchantBean, isReloadData || isTakeCouponLoginCallback || needUpdateChildrenView);
        }
        if(JavaUtils.isNoNull(activityFragment)) {
            activityFragment.setMerchantInfoBean(this.merchantBean, isReloadData || isTakeCouponLoginCallback || needUpdateChildrenView);
        }
        if(JavaUtils.isNoNull(merchantDetailFragment)) {
            merchantDetailFragment.setMerchantBean(this.merchantBean, isReloadData || isTakeCouponLoginCallback || needUpdateChildrenView);
        }

        // An open coupon sheet is refreshed only on flagged reloads, such as after a claim or
        // join, so its states match the new bean.
        if (needUpdateChildrenView) {
            if (this.actAdapter != null) {
                actAdapter.setCouponList(this.merchantBean.getCouponInfoList());
                actAdapter.notifyDataSetChanged();
            }
        }

        // Cleared after every load, so a later plain reload does not force the children to refresh
        // again.
        this.needUpdateChildrenView = false;

        // The flag is cleared before the retry. If the claim again asks for a refresh, getCoupon
        // sets it once more, and only one retry runs per load.
        if (isTakeCouponLoginCallback) {
            isTakeCouponLoginCallback = false;
            startTakeCoupon();
        }
    }

    /**
     * Swaps takeCoupon for the fresh copy from the reloaded list that has the same id, then checks
     * its isGet state. A value of 2 is treated as already claimed and the open sheet is refreshed.
     * Any other value claims it again through getCoupon.
     */
    private void startTakeCoupon() {
        if (!JavaUtils.isNoNull(takeCoupon)) {
            return;
        }
        for (int i = 0; i < merchantBean.getCouponInfoList().size(); i++) {
            if (takeCoupon.getCouponId().equals(merchantBean.getCouponInfoList().get(i).getCouponId())) {

                takeCoupon = merchantBean.getCouponInfoList().get(i);

            }
        }
        if (Integer.valueOf(takeCoupon.getIsGet()) == 2) {
            ToastUtils.showShort("优惠券已领取");
            actAdapter.setCouponList(merchantBean.getCouponInfoList());
            actAdapter.notifyDataSetChanged();
        } else {
            getCoupon(takeCoupon);
        }
    }

    @Override
    public void toCall(String phone) {

    }

    @Override
    public void toMap() {

    }

    @Override
    public void showMerchant() {
    }

    /**
     * Only a no-data report of type 1 switches to the closed layout. Other types and positive
     * reports leave the layout unchanged.
     */
    @Override
    public void hasData(boolean has, int type) {
        if(type == 1 && !has)
            showViewLayout(mColseLayout);
    }

    /**
     * Marks the cached bean as a member and restyles the header without a reload. This also
     * redraws the coupon chips in member colours.
     */
    @Override
    public void showAddMemberAnim() {
        this.merchantBean.setIsAddMember(1);
        changeVipState(true);
    }

    /**
     * Stores the count even when the badge view is not bound yet. The badge is hidden for zero or
     * negative counts.
     */
    @Override
    public void setCartIconNumber(int number) {
        this.cartNumber = number;
        if (mCartNumberText != null) {
            mCartNumberText.setVisibility(cartNumber > 0 ? View.VISIBLE : View.GONE);
            mCartNumberText.setText(String.valueOf(number));
        }
    }

    @Override
    public void showGoods() {

    }

    @Override
    public void setCartVisible(boolean isCart) {

    }

    /**
     * Replaces the coupons inside the cached bean in place, so later header rebuilds and
     * startTakeCoupon see the new list, and refreshes the sheet when it has been opened.
     */
    @Override
    public void refreshCoupon(List<MerchantBean.Coupon> coupons) {
        merchantBean.getCouponInfoList().clear();
        merchantBean.getCouponInfoList().addAll(coupons);

        if (actAdapter != null) {
            actAdapter.setCouponList(coupons);
            actAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void buyClick(ImageView v, String itemId, String merchantId, String merchantItemId, int storeNum) {

    }

    @Override
    public void toGoodsTop() {

    }

    @Override
    public void addCartNumber() {

    }

    @Override
    public void toGoodsDetail(String merchantItemId) {

    }

    @Override
    public void selectCategory(String categoryId, String level, String sellWell) {

    }

    /**
     * Runs the fly-to-cart animation from the tapped item's screen location to the cart button.
     * Only when it ends does the count go up, capped at 99: 98 becomes 99, and 99 stays 99. It
     * also tells the main activity to refresh its own cart count when that is the host.
     */
    @Override
    public void addCart(final int[] start_location, Drawable drawable) {

        new AddToCartAnim(getActivity(), mCartLayout, drawable, start_location) {
            @Override
            public void animationEnd() {
                cartNumber += 1;
                if (cartNumber >= 99) {
                    cartNumber = 99;
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setCartNum();
                }

                setCartIconNumber(cartNumber);
            }
        };
    }
}
