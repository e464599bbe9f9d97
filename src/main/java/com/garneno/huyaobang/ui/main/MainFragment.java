/*
 * Fragment for the home screen: it finds its views in initView, wires clicks, scrolling and
 * pull-to-refresh in initListener, asks MainFragmentPresenter for data, and renders the results
 * through the MainFrgContract.View methods for banner, health news, questions, diseases, merchants
 * and prescription status. On start, JSON saved by MLSPUtil under cache_banner, cache_health and
 * cache_disease is parsed on background tasks and fed through the same setters, and those setters
 * save each fresh result back under its key. The canLoadMore flag gates paging: it is cleared when
 * a page is requested near the bottom, and set again on refresh or when a page arrives. A location
 * fix with a place name triggers the nearby-merchant load; without one, a dialog offers the system
 * settings or another try.
 */
package com.garneno.huyaobang.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.BaseHybFragment;
import com.garneno.huyaobang.ui.main.buymedicine.BuyActivity;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.util.LocationUtil;
import com.garneno.huyaobang.widget.FillGridView;
import com.garneno.huyaobang.widget.tablayout.MaterialTabLayout;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.BannerBean;
import com.garneno.hybbase.bean.DiseaseBean;
import com.garneno.hybbase.bean.InfoCategoryBean;
import com.garneno.hybbase.bean.MainHealthListBean;
import com.garneno.hybbase.bean.MainHomeShopBean;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.bean.MessageUnreadBean;
import com.garneno.hybbase.bean.QuestionBean;
import com.garneno.hybbase.bean.RecipeInfoBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.MLSPUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页
 *
 */

public class MainFragment extends BaseHybFragment<MainActivity> implements View.OnClickListener, MainFrgContract.View {

    /**
     * Set to true only in setDisease, from cache or network. onResume re-queries the joined
     * merchant only after this is set.
     */
    private boolean isInit = false;
    private MainFragmentPresenter mPresenter;
    /**
     * Supplied by setMerchantIds and passed to the search route and the disease adapter. It stays
     * null until the first call.
     */
    private String merchantIds;
    /**
     * Request code for the system location settings screen. onActivityResult matches it to start a
     * new location attempt.
     */
    private static final int REQUEST_CODE_LOCATION = 0x319;

    @Override
    protected void initPresenter() {
        // Listeners and callbacks set up in initView and initListener call mPresenter, so it must
        // exist before they fire.
        mPresenter = new MainFragmentPresenter(this);
    }

    @Override
    protected void initListener() {
        // The inline search bar and the floating one share the same case in onClick.
        mTopMianSearchLl.setOnClickListener(this);
        mQmyMainSearchLl.setOnClickListener(this);
        mImgMessage.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        ivGetCoupon.setOnClickListener(this);
        // This fragment becomes the activity's to-top listener; the iv_rocket case in onClick
        // animates that view and scrolls the page back up.
        getBaseAct().setToTopListener(this);
        // A refresh reloads nearby merchants, brings back the loading spinner, hides the end
        // footer and re-enables paging. hasData and setHomeData end the refresh.
        refreshLayout.setOnRefreshListener(layout -> {
            mPresenter.getNearMerchant(true);
            ivLoading.setVisibility(View.VISIBLE);
            tvFooter.setVisibility(View.GONE);
            canLoadMore = true;
        });
        nsvHome.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires within 45dp of the bottom. Example: child 3000px, viewport 1200px, 45dp =
            // 135px at density 3, so the threshold is 1665 and scrollY 1700 triggers.
            if (scrollY > v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - DensityUtil.dip2px(45f)) {
                // Only one page request is made per arrival at the bottom; later scroll events
                // here find the flag false.
                if (canLoadMore) {
                    // 加载更多
                    ((AnimationDrawable) ivLoading.getDrawable()).start();
                    mPresenter.getMoreHealth();
                }
                // Cleared on every pass near the bottom. Only setMoreHealth, setHealth or a
                // refresh set it back to true.
                canLoadMore = false;
            }
            // The to-top control shows whenever the page is scrolled at all, animated here and
            // without animation in onResume.
            if (scrollY > 0) {
                getBaseAct().showToTop(true, true);
            } else {
                getBaseAct().showToTop(false, true);
            }
            // The title bar's look is recomputed on every scroll event.
            topScrollUIUpdate();
        });
        tvGps.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/selectAddress").navigation());
    }

    /**
     * 置顶部UI布局改变
     */

    private void topScrollUIUpdate() {
        // Compares the inline search bar's window y with the bottom edge of the top navigation bar
        // to choose the title bar style.
        int[] location = new int[2];
        mQmyMainSearchLl.getLocationInWindow(location);

        int[] mtnlocation = new int[2];
        mTipNavigationBar.getLocationInWindow(mtnlocation);
        // Example: navigation bar at y 0 with height 150 and the search bar at y 140 gives 140 <=
        // 150, so dark mode shows the floating search, a white background and dark icons.
        boolean darkMode = location[1] <= mtnlocation[1] + mTipNavigationBar.getMeasuredHeight();

        mTopMianSearchLl.setVisibility(darkMode ? View.VISIBLE : View.GONE);
        mMainBarLayout.setBackground(darkMode ? new ColorDrawable(Color.WHITE) : getResources().getDrawable(R.drawable.shape_main_head_bg));
        tvGps.setTextColor(darkMode ? Color.BLACK : Color.WHITE);
        tvGps.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(darkMode ? R.drawable.main_title_gps_black : R.drawable.main_title_gps), null, null, null);
        scanImageView.setImageResource(darkMode ? R.drawable.main_title_scan : R.drawable.main_title_scan_white);
        msgImageView.setImageResource(darkMode ? R.drawable.main_title_msg : R.drawable.main_title_msg_white);
        setDarkMode(darkMode);
    }

    @Override
    protected void initView(View view) {
        // The page starts in the light title style before any scroll.
        setDarkMode(false);
        refreshLayout = view.findViewById(R.id.sr_home_refresh);
        refreshLayout.setEnableFooterTranslationContent(false);
        mTipNavigationBar = view.findViewById(R.id.top_navigation_bar);
        mHotNewsContanierView = view.findViewById(R.id.hot_news_container);
        scanImageView = view.findViewById(R.id.scan_imageView);
        msgImageView = view.findViewById(R.id.img_message);
        mImgScan = view.findViewById(R.id.img_scan);
        mMainBarLayout = view.findViewById(R.id.ll_main_bar);
        mQmyMainSearchLl = view.findViewById(R.id.main_search_ll);
        mTopMianSearchLl = view.findViewById(R.id.main_search_float);
        mImgMessage = view.findViewById(R.id.rl_title_msg);
        mProfileMsgPoint = view.findViewById(R.id.main_msg_point);
        ivGetCoupon = view.findViewById(R.id.iv_get_coupon);
        nsvHome = view.findViewById(R.id.nsv_home);
        banner = view.findViewById(R.id.banner_home);
        llBtnContainer = view.findViewById(R.id.ll_home_btn_container);
        llHealthContainer = view.findViewById(R.id.ll_home_health_container);
        llDiseaseContainer = view.findViewById(R.id.ll_home_disease_container);
        llQuestionContainer = view.findViewById(R.id.ll_home_question_container);
        llMoreHealthContainer = view.findViewById(R.id.ll_home_more_health_container);
        rlFooterContainer = view.findViewById(R.id.rl_home_footer_container);
        // 医生开药
        rlRecipeStatus = view.findViewById(R.id.rl_recipe_status);
        // Hidden until setRecipeAnim or setRecipeDone reports a prescription state.
        rlRecipeStatus.setVisibility(View.GONE);
        tvRecipeDone = view.findViewById(R.id.tv_recipe_done);
        tvRecipeAnim = view.findViewById(R.id.tv_recipe_anim);
        llRecipeAnim = view.findViewById(R.id.ll_interrogation_anim);
        ivRecipe1 = view.findViewById(R.id.iv_recipe_1);
        ivRecipe2 = view.findViewById(R.id.iv_recipe_2);
        ivRecipe3 = view.findViewById(R.id.iv_recipe_3);


        // 资讯
        mtlHealth = view.findViewById(R.id.mtl_health_bottom);
        mtlHealth.setBottomLineColor(Color.TRANSPARENT);
        vpHealth = view.findViewById(R.id.vp_health_bottom);
        // Tabs and pager stay hidden until setInfoCategory receives a non-empty list.
        mtlHealth.setVisibility(View.GONE);
        vpHealth.setVisibility(View.GONE);
        mineMerchantHeadLayout = view.findViewById(R.id.merchantHeadLayout);
        mineMerchantListLayout = view.findViewById(R.id.merchantListShadowLayout);
        mineMerchantNoServiceLayout = view.findViewById(R.id.noCityServiceLayout);
        merchantListView = view.findViewById(R.id.merchantListView);
        // Chat needs a login. When logged out, the same navigation is handed to loginToContinue to
        // run after login.
        view.findViewById(R.id.ll_home_to_chat).setOnClickListener(v -> {
            if (AccountManager.getInstance().hasLogin()) {
                ARouter.getInstance().build("/im/huyaobang/chat").navigation();
            } else {
                LoginCallbackManager.getInstance().loginToContinue(() -> ARouter.getInstance().build("/im/huyaobang/chat").navigation());
            }
        });
        //查找医生
        view.findViewById(R.id.ll_home_to_doc).setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/doctor_list").navigation());
        // 走进药城
        view.findViewById(R.id.ll_home_to_buy).setOnClickListener(v -> startActivity(new Intent(getContext(), BuyActivity.class)));
        // 养生
        view.findViewById(R.id.ll_home_health).setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/health").navigation());
        view.findViewById(R.id.more_vip_merchant).setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/vipmerchant/moreVipMerchant").navigation());
        // 线上诊疗
        rvDisease = view.findViewById(R.id.rv_home_disease);
        // With nested scrolling off, the outer NestedScrollView does the scrolling and this list
        // lays out at full height inside it.
        rvDisease.setNestedScrollingEnabled(false);
        rvDisease.setLayoutManager(new LinearLayoutManager(getContext()));
        // 今日养生
        rvMoreHealth = view.findViewById(R.id.rv_home_more_health);
        rvMoreHealth.setNestedScrollingEnabled(false);
        rvMoreHealth.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMoreHealth.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each news item gets a 2-pixel top gap (raw pixels, not dp).
                outRect.set(0, 2, 0, 0);
            }
        });
        // 热门问答
        llQuestionTitle = view.findViewById(R.id.ll_home_question_title);
        fillGridView = view.findViewById(R.id.questionGroupView);
        vfQuestion = view.findViewById(R.id.vf_home_question);
        // footer
        ivLoading = view.findViewById(R.id.iv_home_loading);
        tvFooter = view.findViewById(R.id.tv_home_footer);
        // Hidden until setNoMoreHealth shows it.
        tvFooter.setVisibility(View.GONE);

        // 地址
        tvGps = view.findViewById(R.id.tv_main_gps);
        // Shows the saved place text. INVISIBLE rather than GONE keeps the label's space when the
        // text is empty.
        if (TextUtils.isEmpty(AccountManager.getInstance().getGpsText())) {
            tvGps.setVisibility(View.INVISIBLE);
        } else {
            tvGps.setVisibility(View.VISIBLE);
            tvGps.setText(AccountManager.getInstance().getGpsText());
        }
        // The dialog cannot be cancelled, so the user must pick either the settings button or the
        // retry button.
        locationDialog = DialogPlus.newDialog(getViewSelf())
                .setContentHolder(new ViewHolder(R.layout.dialog_location))
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        View holderView = locationDialog.getHolderView();
        // Closes the dialog before opening settings. The return is handled in onActivityResult
        // through REQUEST_CODE_LOCATION.
        holderView.findViewById(R.id.tv_open_location).setOnClickListener(v -> {
            if (locationDialog.isShowing()) {
                locationDialog.dismiss();
            }
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION);
        });
        holderView.findViewById(R.id.tv_relocation).setOnClickListener(v -> {
            getLocationInfo();
        });
        // A location attempt starts each time the view is built.
        getLocationInfo();
        // 缓存
        try {
            // Any exception from starting the cache tasks is printed and the page carries on
            // without cached data.
            setupFromCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupFromCache() {
        // One task per cached section. Each result goes through the same setter that network data
        // uses.
        new CacheTask().execute(BannerBean.class);
        new CacheTask().execute(MainHealthListBean.class);
        new CacheTask().execute(DiseaseBean.class);
    }

    @SuppressLint("StaticFieldLeak")
    private class CacheTask extends AsyncTask<Class, Integer, Object> {

        @Override
        protected Object doInBackground(Class... classes) {
            // No class, or an unknown one, yields null, and onPostExecute then does nothing.
            if (classes == null || classes.length == 0 || classes[0] == null) {
                return null;
            }
            String name = classes[0].getSimpleName();
            if (name.equals(BannerBean.class.getSimpleName())) {
                // An empty stored string makes Gson return null, so a first launch with no cache
                // renders nothing here.
                return new Gson().fromJson((String) MLSPUtil.get("cache_banner", ""), BannerBean.class);
            } else if (name.equals(MainHealthListBean.class.getSimpleName())) {
                return new Gson().fromJson((String) MLSPUtil.get("cache_health", ""), MainHealthListBean.class);
            } else if (name.equals(DiseaseBean.class.getSimpleName())) {
                return new Gson().fromJson((String) MLSPUtil.get("cache_disease", ""), DiseaseBean.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The setters also write the cache, so a cached object is saved back unchanged.
            if (o instanceof BannerBean) {
                setBannerList((BannerBean) o);
            } else if (o instanceof MainHealthListBean) {
                setHealth((MainHealthListBean) o);
            } else if (o instanceof DiseaseBean) {
                setDisease((DiseaseBean) o);
            }
        }
    }

    @Override
    public MainActivity getBaseAct() {
        // getActivity is null while detached, so callers get null then.
        return (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the unread badge, the joined-merchant state, the to-top control,
        // the place label and the prescription status.
        getMsgHint();
        if (isInit) {
            // 是否是常用商家
            mPresenter.queryJoinMerchant(true);
        }
        // Restores the to-top control to match the current scroll, without animation.
        if (nsvHome.getScrollY() > 0) {
            getBaseAct().showToTop(true, false);
        } else {
            getBaseAct().showToTop(false, false);
        }
        // 地址显示
        if (TextUtils.isEmpty(AccountManager.getInstance().getGpsText())) {
            tvGps.setVisibility(View.INVISIBLE);
        } else {
            tvGps.setVisibility(View.VISIBLE);
            tvGps.setText(AccountManager.getInstance().getGpsText());
        }
        getRecipe();
    }

    private MainHotDiseaseAdapter diseaseAdapter;
    private ViewPager vpHealth;
    private MaterialTabLayout mtlHealth;
    private RecyclerView rvDisease;
    private NestedScrollView nsvHome;
    private LinearLayout llHealthContainer;
    private LinearLayout llDiseaseContainer;
    private LinearLayout llQuestionContainer;
    private LinearLayout llBtnContainer;
    private LinearLayout llMoreHealthContainer;
    private ViewFlipper vfQuestion;
    private ImageView ivGetCoupon;
    private ImageView ivLoading;
    private TextView tvFooter;

    private RefreshLayout refreshLayout;
    private ImageView scanImageView;
    private ImageView msgImageView;
    private DialogPlus locationDialog;
    private LinearLayout mHotNewsContanierView;
    private View mineMerchantHeadLayout, mineMerchantListLayout, mineMerchantNoServiceLayout;
    private LinearLayout mTipNavigationBar, mImgScan, mMainBarLayout, mQmyMainSearchLl, mTopMianSearchLl;
    private RelativeLayout mImgMessage;
    private MainMemberMerchantView merchantListView;
    private ImageView mProfileMsgPoint;

    private Banner banner;
    private RelativeLayout rlRecipeStatus;
    private TextView tvRecipeDone;
    private TextView tvRecipeAnim;
    private LinearLayout llRecipeAnim;
    private ImageView ivRecipe1, ivRecipe2, ivRecipe3;
    private FrameLayout llQuestionTitle;
    private FillGridView fillGridView;
    private RecyclerView rvMoreHealth;
    private RelativeLayout rlFooterContainer;
    private MainHotHealthBottomAdapter moreHealthAdapter;
    private boolean canLoadMore = false;
    private MainQuestionItemAdpater questionItemAdapter;
    private TextView tvGps;

    /**
     * Results come back through setRecipeAnim, setRecipeDone or setRecipeGone.
     */
    public void getRecipe() {
        // 诊疗中
        mPresenter.getRecipeInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_search_ll:
            case R.id.main_search_float:
                // Category id is fixed at "1". merchantIds may still be null if setMerchantIds has
                // not run.
                ARouter.getInstance()
                        .build("/huyaobang/ROUTER_SEARCH")
                        .withString("merchantCategoryId", "1")
                        .withString("merchantIds", merchantIds)
                        .navigation();
                break;
            case R.id.rl_title_msg:
                // The message center opens right away if logged in, or after login through the
                // callback.
                LoginCallbackManager.getInstance().loginToContinue(() ->
                        ARouter.getInstance().build("/huyaobang/message/messageCenter").navigation());
                break;
            case R.id.img_scan:
                ARouter.getInstance().build("/huyaobang/scanner").navigation();
                break;
            case R.id.iv_get_coupon:
                ARouter.getInstance().build("/huyaobang/getCoupon").navigation();
                break;
            case R.id.iv_rocket:
                ImageView ivRocket = (ImageView) v;
                // Taps during the animation are ignored, so delayed scrolls cannot stack up.
                if (((AnimationDrawable) (ivRocket.getDrawable())).isRunning()) {
                    return;
                }
                ((AnimationDrawable) (ivRocket.getDrawable())).start();
                // After 627 ms the animation stops and resets to its first frame, then fling(0) is
                // called and the page smooth-scrolls to the top.
                nsvHome.postDelayed(() -> {
                    ImageView ivRocket2 = (ImageView) v;
                    ((AnimationDrawable) (ivRocket2.getDrawable())).stop();
                    ((AnimationDrawable) (ivRocket2.getDrawable())).selectDrawable(0);
                    nsvHome.fling(0);
                    nsvHome.smoothScrollTo(0, 0);
                }, 627);
                break;
        }
    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }

    @Override
    public void hasData(boolean hasData) {
        // The argument is not used; this only ends the refresh indicator.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setMerchantIds(String merchantIds) {
        // The adapter is updated if it already exists. setDisease passes the current ids when it
        // creates one, so either order delivers them.
        this.merchantIds = merchantIds;
        if (diseaseAdapter != null) {
            diseaseAdapter.setMerchantIds(merchantIds);
        }
    }

    @Override
    public void setBannerList(final BannerBean bannerBeans) {
        // A null bean leaves the banner and the cache as they are.
        if (bannerBeans == null) {
            return;
        }
        List<String> imagePaths = new ArrayList<>();
        final List<BannerBean.Data.Banner> banners = bannerBeans.getData().getBanner_list();
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                imagePaths.add(banners.get(i).getImg_path());
            }
        }
        // With no images, a single "empty" entry makes the loader show the default banner. Clicks
        // then do nothing, because banners is null or empty.
        if (imagePaths.size() == 0) {
            imagePaths.add("empty");
        }
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (path.equals("empty")) {
                    imageView.setImageResource(R.drawable.banner_default);
                } else {
                    // The stored path is relative and is appended to the image host base, with a
                    // light grey placeholder while loading.
                    Glide.with(context)
                            .load("http://img.example/" + path)
                            .apply(new RequestOptions().placeholder(new ColorDrawable(Color.parseColor("#f7f7f7"))))
                            .into(imageView);
                }
            }
        });
        banner.setImages(imagePaths);
        banner.setIndicatorGravity(7);
        // Pages advance every 3000 ms.
        banner.setDelayTime(3000);
        // Link and activity id both present: web page, with the id appended only for the receive
        // template. Link only: web page with an empty id. Id only: native activity page. Neither:
        // nothing.
        banner.setOnBannerListener(position -> {
            if (banners != null && banners.size() != 0) {
                // This local variable hides the banner field inside the listener.
                BannerBean.Data.Banner banner = banners.get(position);
                String link = banner.getLink_url();
                if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(banner.getActivityId())) {
                    if (link.contains("templates/activity/receive.html")) {
                        // Example: link "x/templates/activity/receive.html" with id "12" becomes
                        // "...receive.html?thirdMainActivityId=12&isApp=1"; other links get
                        // "?thirdMainActivityId=&isApp=1".
                        link += "?thirdMainActivityId=" + banner.getActivityId() + "&isApp=1";
                    } else {
                        link += "?thirdMainActivityId=&isApp=1";
                    }
                    ARouter.getInstance()
                            .build("/huyaobang/web")
                            .withString("INTENT_PARAM_WEB_URL", "http://h5.example/" + link)
                            .navigation();
                } else if (!TextUtils.isEmpty(link) && TextUtils.isEmpty(banner.getActivityId())) {
                    link += "?thirdMainActivityId=&isApp=1";
                    ARouter.getInstance()
                            .build("/huyaobang/web")
                            .withString("INTENT_PARAM_WEB_URL", "http://h5.example/" + link)
                            .navigation();
                } else if (TextUtils.isEmpty(link) && !TextUtils.isEmpty(banner.getActivityId())) {
                    ARouter.getInstance()
                            .build("/huyaobang/activity")
                            .withString("activityId", banner.getActivityId())
                            .navigation();
                }
            }
        });
        banner.start();
        // Saved after display so that the next start's CacheTask can show it before the network
        // replies.
        MLSPUtil.put("cache_banner", new Gson().toJson(bannerBeans));
    }

    @Override
    public void setRecipeAnim(RecipeInfoBean.Data data) {
        // In-progress state: the three frame animations start, and a tap opens interrogation
        // progress for the merchant item.
        rlRecipeStatus.setVisibility(View.VISIBLE);

        tvRecipeAnim.setVisibility(View.VISIBLE);
        llRecipeAnim.setVisibility(View.VISIBLE);
        tvRecipeDone.setVisibility(View.GONE);
        ((AnimationDrawable) (ivRecipe1.getDrawable())).start();
        ((AnimationDrawable) (ivRecipe2.getDrawable())).start();
        ((AnimationDrawable) (ivRecipe3.getDrawable())).start();
        // 跳转诊疗进度详情
        rlRecipeStatus.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/huyaobang/quick/interrogation")
                    .withString("merchantItemId", data.getMerchant_item_id())
                    .navigation();
        });
    }

    @Override
    public void setRecipeDone(RecipeInfoBean.Data data) {
        // Finished state: the animated row hides, and a tap opens the prescription detail by
        // recipe id.
        rlRecipeStatus.setVisibility(View.VISIBLE);

        llRecipeAnim.setVisibility(View.GONE);
        tvRecipeAnim.setVisibility(View.GONE);
        tvRecipeDone.setVisibility(View.VISIBLE);
        // 跳转处方详情
        rlRecipeStatus.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/huyaobang/rxDetail")
                    .withString("rxId", data.getRecipe_id())
                    .navigation();
        });
    }

    @Override
    public void setRecipeGone() {
        rlRecipeStatus.setVisibility(View.GONE);
    }

    @Override
    public void setHomeData(MainHomeShopBean shops) {
        // The shop data is not used; this only ends the refresh indicator.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setMerchant(MainShopListBean shopList) {
        if (shopList != null && shopList.getData() != null && shopList.getData().getMerchant_info_list() != null) {
            // The "more" link shows only when the list has at least 3 merchants; with 2 it is
            // hidden.
            getView().findViewById(R.id.more_vip_merchant).setVisibility(shopList.getData().getMerchant_info_list().size() >= 3 ?
                    View.VISIBLE : View.GONE);
            // The list shows if it has entries or the merchant count is nonzero. Otherwise, and
            // when any level of the data is null, the no-service layout shows instead.
            if (JavaUtils.isHasCollectionData(shopList.getData().getMerchant_info_list())
                    || shopList.getData().getMerchantCount() != 0) {
                merchantListView.setData(shopList);
                mineMerchantListLayout.setVisibility(View.VISIBLE);
                mineMerchantHeadLayout.setVisibility(View.VISIBLE);
                mineMerchantNoServiceLayout.setVisibility(View.GONE);
            } else {
                mineMerchantNoServiceLayout.setVisibility(View.VISIBLE);
                mineMerchantListLayout.setVisibility(View.GONE);
                mineMerchantHeadLayout.setVisibility(View.GONE);
            }
        } else {
            mineMerchantNoServiceLayout.setVisibility(View.VISIBLE);
            mineMerchantListLayout.setVisibility(View.GONE);
            mineMerchantHeadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置热门新闻列表
     *
     * @param hotNewsList news
     */
    private void setTopNewsView(List<MainHealthListBean.DataBean.HotSpotNewsList> hotNewsList) {
        // Rebuilds the hot-news rows from scratch on every call.
        mHotNewsContanierView.removeAllViews();
        mHotNewsContanierView.setDividerPadding(3);
        mHotNewsContanierView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.hot_news_icons);
        for (int i = 0; i < hotNewsList.size(); i++) {
            final MainHealthListBean.DataBean.HotSpotNewsList item = hotNewsList.get(i);
            // Icons cycle by index modulo the array length. Example: with 3 icons, row i=4 gets
            // icon 1.
            Drawable drawable = typedArray.getDrawable(i % typedArray.length());
            View view = getLayoutInflater().inflate(R.layout.fragment_main_top_news_item, mHotNewsContanierView, false);
            ImageView topNewsIcon = view.findViewById(R.id.topNewsIcon);
            TextView topNewsTitle = view.findViewById(R.id.topNewsItemTitle);
            TextView topNewsSecondTitle = view.findViewById(R.id.topNewsSecondTitle);
            TextView topNewsDescription = view.findViewById(R.id.topNewDescription);
            ImageView topNewsFlag = view.findViewById(R.id.topNewsFlag);
            topNewsIcon.setImageDrawable(drawable);
            topNewsTitle.setText(item.getCategory_name());
            topNewsSecondTitle.setText(item.getTitle());
            topNewsDescription.setText(item.getKey_name());
            // Only the first two rows get a hot or publish flag; later rows keep the layout's
            // default.
            if (i == 0) {
                topNewsFlag.setImageResource(R.mipmap.top_news_icon_hot);
            } else if (i == 1) {
                topNewsFlag.setImageResource(R.mipmap.top_news_icon_publish);
            }
            // Opens health details with id, title and thumbnail, and an empty description.
            view.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/huyaobang/healthDetails")
                        .withString("newsId", item.getNews_id())
                        .withString("newsTitle", item.getTitle())
                        .withString("newsThumb", item.getTitle_img())
                        .withString("newsDes", "")
                        .navigation();
            });
            mHotNewsContanierView.addView(view);
        }
        typedArray.recycle();
    }

    @Override
    public void setHealth(MainHealthListBean m) {
        // A null list leaves every health section and its cache untouched.
        if (m == null) {
            return;
        }
        // hotNews热点
        setTopNewsView(m.getData().getHotspot_news_list());

        // 今日养生
        moreHealthAdapter = new MainHotHealthBottomAdapter(getContext(), m.getData().getMore_news_list());
        moreHealthAdapter.setIc(new BaseAdapter.ItemClickListener() {
            @Override
            public void click(int position, View view) {
                ARouter.getInstance()
                        .build("/huyaobang/healthDetails")
                        .withString("newsId", m.getData().getMore_news_list().get(position).getNews_id())
                        .withString("newsTitle", m.getData().getMore_news_list().get(position).getTitle())
                        .withString("newsThumb", m.getData().getMore_news_list().get(position).getTitle_img())
                        .withString("newsDes", "")
                        .navigation();
            }
        });
        rvMoreHealth.setAdapter(moreHealthAdapter);
        // Paging is re-enabled, and the footer container gets a fixed 50dp height so the loading
        // spinner has room.
        canLoadMore = true;
        rlFooterContainer.getLayoutParams().height = DensityUtil.dip2px(50);
        // 热门问答
        llQuestionTitle.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/hotQuestion").navigation());
        List<MainHealthListBean.DataBean.QuestionCategory> categories = m.getData().getQuestion_category_list();
        questionItemAdapter = new MainQuestionItemAdpater(getContext(), categories);
        fillGridView.setAdapter(questionItemAdapter);
        // A tapped category opens the hot-question page filtered by that category's name.
        fillGridView.setOnItemClickListener((parent, view, position, id) -> {
            ARouter.getInstance().build("/huyaobang/hotQuestion")
                    .withString("intent_param_question_category_name", categories.get(position).getName())
                    .navigation();
        });

        List<QuestionBean> questionList = m.getData().getQuestion_list();
        vfQuestion.removeAllViews();
        // Each flipper page holds two questions. One question: a single page with the second row
        // hidden. Two: a single page. Three or more: pairs of questions.
        if (questionList != null && questionList.size() > 0) {
            if (questionList.size() == 1) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_marquee, null);
                ((TextView) (convertView.findViewById(R.id.tv_question_content_1))).setText(questionList.get(0).getContent());
                convertView.findViewById(R.id.rl_question_1).setOnClickListener(v -> {
                    ARouter.getInstance().build("/huyaobang/hotQuestion/detail")
                            .withString("question_id", questionList.get(0).getId())
                            .navigation();
                });
                convertView.findViewById(R.id.rl_question_2).setVisibility(View.GONE);
                vfQuestion.addView(convertView);
                // Auto-flip is turned off when there is only one page.
                vfQuestion.setAutoStart(false);
            } else if (questionList.size() == 2) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_marquee, null);
                ((TextView) (convertView.findViewById(R.id.tv_question_content_1))).setText(questionList.get(0).getContent());
                ((TextView) (convertView.findViewById(R.id.tv_question_content_2))).setText(questionList.get(1).getContent());
                convertView.findViewById(R.id.rl_question_1).setOnClickListener(v -> {
                    ARouter.getInstance().build("/huyaobang/hotQuestion/detail")
                            .withString("question_id", questionList.get(0).getId())
                            .navigation();
                });
                convertView.findViewById(R.id.rl_question_2).setOnClickListener(v -> {
                    ARouter.getInstance().build("/huyaobang/hotQuestion/detail")
                            .withString("question_id", questionList.get(1).getId())
                            .navigation();
                });
                vfQuestion.addView(convertView);
                vfQuestion.setAutoStart(false);
            } else {
                if (questionList.size() % 2 == 1) {
                    // An odd count is padded with the first question. Example: 5 becomes 6, giving
                    // pages (0,1), (2,3), (4,0). This changes the list inside m, so the cache
                    // written below holds the padded list.
                    questionList.add(questionList.size(), questionList.get(0));
                }
                for (int index = 0; index < questionList.size(); index += 2) {
                    // A copy of the loop index that the click lambdas can capture.
                    int finalIndex = index;
                    View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_marquee, null);
                    ((TextView) (convertView.findViewById(R.id.tv_question_content_1))).setText(questionList.get(index).getContent());
                    ((TextView) (convertView.findViewById(R.id.tv_question_content_2))).setText(questionList.get(index + 1).getContent());
                    convertView.findViewById(R.id.rl_question_1).setOnClickListener(v -> {
                        ARouter.getInstance().build("/huyaobang/hotQuestion/detail")
                                .withString("question_id", questionList.get(finalIndex).getId())
                                .navigation();
                    });
                    convertView.findViewById(R.id.rl_question_2).setOnClickListener(v -> {
                        ARouter.getInstance().build("/huyaobang/hotQuestion/detail")
                                .withString("question_id", questionList.get(finalIndex + 1).getId())
                                .navigation();
                    });
                    vfQuestion.addView(convertView);
                }
            }
        }
        // Saves this first page for the next start's CacheTask.
        MLSPUtil.put("cache_health", new Gson().toJson(m));
    }

    @Override
    public void setInfoCategory(InfoCategoryBean m) {
        // Null data at any level leaves the tabs as they are; an empty list hides them.
        if (m != null && m.getData() != null && m.getData().getList() != null) {
            List<InfoCategoryBean.DataBean.ListBean> list = m.getData().getList();
            if (list.size() == 0) {
                mtlHealth.setVisibility(View.GONE);
                vpHealth.setVisibility(View.GONE);
            } else {
                mtlHealth.setVisibility(View.VISIBLE);
                vpHealth.setVisibility(View.VISIBLE);
                // The pager gets the category list, and the tab strip is linked to it.
                MainHealthVpAdapter adapter = new MainHealthVpAdapter(list);
                vpHealth.setAdapter(adapter);
                mtlHealth.setTabMargin(25);
                mtlHealth.setTabMode(0);
                mtlHealth.setupWithViewPager(vpHealth);
            }
        }
    }

    @Override
    public void setDisease(DiseaseBean diseaseBeans) {
        if (diseaseBeans == null) {
            return;
        }
        // Cached data sets this flag too, so a resume after a cache load already queries the
        // joined merchant.
        isInit = true;
        diseaseAdapter = new MainHotDiseaseAdapter(getContext(), diseaseBeans.getData(), merchantIds);
        rvDisease.setAdapter(diseaseAdapter);
        MLSPUtil.put("cache_disease", new Gson().toJson(diseaseBeans));
    }

    @Override
    public void setMoreHealth(MainHealthListBean m) {
        // Stops the bottom loading animation started by the scroll listener.
        if (((AnimationDrawable) (ivLoading.getDrawable())).isRunning()) {
            ((AnimationDrawable) (ivLoading.getDrawable())).stop();
        }
        // Re-enabled before the null check, so a page with no list still allows another try on the
        // next scroll to the bottom.
        canLoadMore = true;
        if (m.getData().getMore_news_list() == null) {
            return;
        }
        // setData appends the returned list to the adapter's list, the first page's list that the
        // click listener reads.
        moreHealthAdapter.setData(m.getData().getMore_news_list());
    }

    @Override
    public void setNoMoreHealth() {
        // End of list: the spinner is replaced by the end footer.
        ivLoading.setVisibility(View.GONE);
        tvFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBagVisible(int showBag) {
        // The coupon icon shows only when showBag is 1.
        ivGetCoupon.setVisibility(showBag == 1 ? View.VISIBLE : View.GONE);
    }

    private void getMsgHint() {
        // Requests the unread count for the saved phone number, with toasts hidden.
        HttpUtils.getInstance().getApi().
                getMessageUnReadNum(AccountManager.getInstance().getPhoneNum(), "0").enqueue(new JztNetCallback<MessageUnreadBean>()
                .setJztNetExecute(new JztNetExecute<MessageUnreadBean>() {
                    @Override
                    public void onSuccess(Call<MessageUnreadBean> call, Response<MessageUnreadBean> response, int errCode) throws Exception {
                        MessageUnreadBean bean = response.body();
                        int counts = 0;
                        try {
                            // A missing or non-numeric count leaves counts at 0, which hides the
                            // dot.
                            counts = Integer.valueOf(bean.getData().getUnReadMessageCount());
                        } catch (Exception e) {

                        }
                        if (counts > 0) {
                            mProfileMsgPoint.setVisibility(View.VISIBLE);
                        } else {
                            mProfileMsgPoint.setVisibility(View.GONE);
                        }
                    }

                    // On failure the badge keeps its previous state.
                    @Override
                    public void onFailure(Call<MessageUnreadBean> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onSpecial(Response<MessageUnreadBean> response, int errCode, int callbackCode) {

                    }
                }).setHideToast(true).build());
    }

    private void getLocationInfo() {
        // On success the fix is saved as JSON, and its coordinates, place name and area code go to
        // AccountManager. Location stops after each callback, so each call produces one fix.
        LocationUtil.getInstance().setCallback((success, location) -> {
            if (success) {
                MLSPUtil.put("location_attr", location.toJson(1));
                Log.e("mapmap", location.toJson(1).toString());
                AccountManager.getInstance().setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                AccountManager.getInstance().setGpsText(location.getPoiName());
                AccountManager.getInstance().setAdcode(location.getAdCode());
                HYBApplication.notFirstSelectAddress = true;
                // A fix without a place name still opens the dialog, and nearby merchants are not
                // loaded.
                if (TextUtils.isEmpty(location.getPoiName())) {
                    locationDialog.show();
                } else {
                    if (locationDialog.isShowing()) {
                        locationDialog.dismiss();
                    }
                    tvGps.setVisibility(View.VISIBLE);
                    tvGps.setText(location.getPoiName());
                    // A named place updates the label and reloads nearby merchants.
                    mPresenter.getNearMerchant(true);
                }
            } else {
                // On failure the dialog is shown unless it is already open.
                if (!locationDialog.isShowing()) {
                    locationDialog.show();
                }
            }
            LocationUtil.getInstance().stopLocation();
        });
        // The callback is registered before location starts, so the first result reaches it.
        LocationUtil.getInstance().startLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the settings screen starts a new attempt, whether or not location was
        // switched on.
        if (requestCode == REQUEST_CODE_LOCATION) {
            getLocationInfo();
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected int setContentLayout() {
        // initView looks up every view id in this layout.
        return R.layout.fragment_main;
    }
}
