/*
 * Shows one merchant's store page. It has a store header with notice, coupons, promotions, hours,
 * contacts and licences, and a goods area with a category list on the left and goods on the right.
 * A drag layout slides between the two. The activity serves as the view for a presenter built in
 * initPresenter: the presenter loads the merchant and pushes results back through the
 * MerchantContract.View setters, and list adapters call back through MerchantCallback for category
 * changes, purchases and detail pages. isShowGoods records which part is up; it is set to true on
 * start and on a new intent and is otherwise changed by showMerchant and showGoods. The cart count
 * is held in cartNumber and shown on a badge on a floating cart button that can be dragged and
 * still takes taps.
 */
package com.garneno.huyaobang.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.goodsdetail.utils.VipDialogUtils;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.util.PhoneUtils;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.MerchantAnimTitleView;
import com.garneno.huyaobang.widget.MerchantDragLayout;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.AddToCartAnim;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.ImageUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Reached through the router path below. The merchant id arrives as the "merchantIds" extra or as
 * the "id" query parameter of the intent's URI, and initPresenter lets the URI value win when both
 * exist.
 */
@Route(path = "/huyaobang/merchant")
public class MerchantActivity extends BaseActivity implements MerchantCallback, MerchantContract.View {
    private MerchantDragLayout vMdl;
    private ImageView ivBack;//返回箭头
    private MerchantAnimTitleView vAnimTitle;//店铺头动画部分
    private LinearLayout llSearchTitle;//默认显示作为高度参考点
    private LinearLayout llSearch;//搜索框
    private ImageView ivShare;//分享按钮

    private ScrollView svMerchant;//店铺顶部
    private DefaultLayout dlError;//店铺顶部－没有数据时显示
    private LinearLayout llMerchantNotice;//店铺顶部－通知
    private TextView tvNotice;//店铺顶部－通知
    private LinearLayout llCoupons;//店铺顶部－优惠券栏
    private LinearLayout llAcs;//店铺顶部－活动栏
    private LinearLayout llMerchant;//店铺具体信息
    private TextView tvMerchantBusiness;//店铺具体信息－营业时间
    private TextView tvMerchantCount;//店铺具体信息－商品数量
    private TextView tvMerchantPhone;//店铺具体信息－电话
    private TextView tvMerchantMobile;//店铺具体信息－手机
    private TextView tvMerchantAddress;//店铺具体信息－地址
    private TextView tvMerchantLicence;//店铺具体信息－证照
    private LinearLayout llPhone;//店铺电话栏

    private LinearLayout llFloat;
    private ImageView ivCart;//购物车
    private BadgeView badge;
    private ImageView ivUp;//景片栏
    private DefaultLayout dlGoodsError;//商品菜单－没有数据时显示

    private LinearLayout llPromotionNotice;//急速单品提醒
    private LinearLayout llOpenAc;//打开急速单品界面
    private TextView tvAcCount;//急速单品数量
    private TextView tvAcDesc;//急速单品第一个活动描述
    private ImageView ivAcType;//急速单品第一个活动种类图标
    private RelativeLayout rlGoods;//所有商品内容隐藏区域
    private ListView lvLeft;//左边一级目录
    private RecyclerView rvRight;//右边所有商品

    private LinearLayout llCategory;//分类目录
    private TextView tvCategoryTitle;//分类目录
    private RecyclerView rvCategoryContent;//分类目录

    private TextView tvMerchantStatus;//店铺状态-浮动上去
    private RelativeLayout rlMerchantOff;//店铺关店，禁业显示

    private TextView tvMerchantName;//顶部店铺名
    /**
     * Set by setCartVisible; while false, the drag callback leaves the floating cart hidden
     * instead of fading it in.
     */
    private boolean cartVisible;
    /**
     * True only after status codes 2 and 3, so the status banner fades with the drag only while it
     * carries a message.
     */
    private boolean merchantStatusVisible;
    private boolean isMember;//是否是会员

    //私有
    private boolean isShowGoods = true;//是否显示商品页
    /**
     * Refilled by setMerchantLicenceList and handed whole to the licence page when the licence row
     * is tapped.
     */
    private ArrayList<MerchantBean.Licence> licenceList = new ArrayList<>(); //传到证照详情页的数据

    private MerchantContract.Presenter mPresenter;
    private String merchantId = "";
    /**
     * Mirrors the badge: set from the stored cart count on every resume and raised by one after
     * each add-to-cart animation, capped at 99 there.
     */
    private int cartNumber; //购物车数量

    @Override
    protected void initData() throws NullPointerException {
        // The page opens on the goods part; initPresenter may still replace this id with the URI's
        // id parameter.
        merchantId = getIntent().getStringExtra("merchantIds");
        isShowGoods = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the reload because initPresenter reads getIntent().getData();
        // without it a URI in the new intent would be ignored and the old one reused.
        setIntent(intent);
        merchantId = intent.getStringExtra("merchantIds");
        isShowGoods = true;
        toResetAct();
    }

    /**
     * 重新加载数据，可能是通过uri或者onNewIntent重新打开页面的
     */
    private void toResetAct() {
        // Adapters are dropped first so the previous merchant's categories and goods vanish while
        // the new one loads, and lastPosition returns to 0 so changeCategory compares against the
        // first row again.
        lvLeft.setAdapter(null);
        rvRight.setAdapter(null);
        rvCategoryContent.setAdapter(null);
        vAnimTitle.reset();
        vMdl.reset();
        lastPosition = 0;
        initPresenter();
    }

    @Override
    protected void initView() {
        vMdl = (MerchantDragLayout) findViewById(R.id.v_merchant);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llSearchTitle = (LinearLayout) findViewById(R.id.ll_search_title);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        ivShare = (ImageView) findViewById(R.id.iv_share);

        svMerchant = (ScrollView) findViewById(R.id.sv_merchant);
        dlError = (DefaultLayout) findViewById(R.id.dl_error);
        vAnimTitle = (MerchantAnimTitleView) findViewById(R.id.v_anim_title);
        llMerchantNotice = (LinearLayout) findViewById(R.id.ll_merchant_notice);
        tvNotice = (TextView) findViewById(R.id.tv_merchant_notice);
        llCoupons = (LinearLayout) findViewById(R.id.ll_merchant_coupons);
        llAcs = (LinearLayout) findViewById(R.id.ll_acs);
        llMerchant = (LinearLayout) findViewById(R.id.ll_merchant);
        tvMerchantBusiness = (TextView) findViewById(R.id.tv_merchant_business);
        tvMerchantCount = (TextView) findViewById(R.id.tv_merchant_count);
        tvMerchantPhone = (TextView) findViewById(R.id.tv_merchant_phone);
        tvMerchantMobile = (TextView) findViewById(R.id.tv_merchant_mobile);
        tvMerchantAddress = (TextView) findViewById(R.id.tv_merchant_address);
        tvMerchantLicence = (TextView) findViewById(R.id.tv_merchant_licence);
        llPhone = findViewById(R.id.ll_phone);

        ivUp = findViewById(R.id.iv_up);
        dlGoodsError = (DefaultLayout) findViewById(R.id.dl_error_goods);
        llPromotionNotice = (LinearLayout) findViewById(R.id.ll_promotion_notice);
        llOpenAc = (LinearLayout) findViewById(R.id.ll_open_ac);
        tvAcCount = (TextView) findViewById(R.id.tv_ac_count);
        tvAcDesc = (TextView) findViewById(R.id.tv_ac_desc);
        ivAcType = (ImageView) findViewById(R.id.iv_ac_type);
        rlGoods = (RelativeLayout) findViewById(R.id.rl_goods);
        lvLeft = (ListView) findViewById(R.id.lv_left);
        rvRight = (RecyclerView) findViewById(R.id.rv_right);
        // toGoodsTop casts this manager to LinearLayoutManager and the scroll listener below acts
        // only for that type, so changing it breaks both.
        rvRight.setLayoutManager(new LinearLayoutManager(this));

        llCategory = findViewById(R.id.ll_category);
        tvCategoryTitle = findViewById(R.id.tv_category_title);
        rvCategoryContent = findViewById(R.id.rv_category_content);
        rvCategoryContent.setLayoutManager(new LinearLayoutManager(this));

        tvMerchantStatus = findViewById(R.id.tv_merchant_status);
        llFloat = (LinearLayout) findViewById(R.id.ll_float);
        ivCart = (ImageView) findViewById(R.id.iv_to_cart);
        // Stays hidden until the presenter calls setCartVisible(true).
        llFloat.setVisibility(View.GONE);
        badge = new BadgeView(this, ivCart);

        rlMerchantOff = findViewById(R.id.rl_merchant_off);

        tvMerchantName = findViewById(R.id.tv_merchant_name);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_merchant;
    }

    @Override
    protected void initListener() {
        //点击上面的图片显示商品
        ivUp.setOnClickListener(view -> {
            // Tapping the picture strip returns from the store part to the goods part.
            showGoods();
        });
        //点击返回
        ivBack.setOnClickListener(view -> back());
        //点击各种拨打电话
        tvMerchantPhone.setOnClickListener(view -> toCall(mPresenter.getPModelImpl().getMerchantPhone()));
        tvMerchantMobile.setOnClickListener(view -> toCall(mPresenter.getPModelImpl().getMerchantMobile()));
        tvMerchantAddress.setOnClickListener(view -> toMap());
        tvMerchantLicence.setOnClickListener(view -> {
            ARouter.getInstance().build("/huyaobang/merchant/licence")
                    .withParcelableArrayList("licenceList", licenceList)
                    .navigation();
        });
        //点击分类，不做任何操作
        llCategory.setOnClickListener(v -> {
        });
        //点击搜索框跳转搜索页
        llSearch.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/ROUTER_SEARCH")
                .withString("merchantIds", mPresenter.getPModelImpl().getMerchantId())
                .withBoolean("intent_param_from_merchant", true)
                .withString("merchantCategoryId", mPresenter.getPModelImpl().getMerchantCategoryId())
                .navigation());
        //点击错误界面重新加载
        dlError.setClick(type -> {
            // Retries with the current merchantId on the presenter already in place instead of
            // building a new one.
            mPresenter.startLoadMerchant(merchantId);
        });

        //点击急速单品
        llOpenAc.setOnClickListener(view -> showMerchant());

        //标题栏在店铺页和商品页之间切换
        vAnimTitle.setHide(() -> {
            // The title works as a toggle: from the goods part it slides to the store part,
            // otherwise back to goods.
            if (isShowGoods) { //显示商品的时候
                showMerchant();
            } else {
                showGoods();
            }
        });
        vAnimTitle.setOnClickListener(new MerchantAnimTitleView.onClickListener() {
            @Override
            public void addMember() {
                // Joining as a member needs a logged-in user; the request is sent only after login
                // completes.
                LoginCallbackManager.getInstance().loginToContinue(() -> {
                    mPresenter.addMember(merchantId);
                });
            }

            @Override
            public void getCoupon() {
                showMerchant();
            }
        });

        //顶部滑动
        vMdl.setOnContentTopListener(new MerchantDragLayout.OnContentTopListener() {
            // Any drag of the header brings the search box back, which hasData may have hidden on
            // an error.
            @Override
            public void DragViewScroller(float percent) {
                //让搜索按钮显示
                llSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void ScrollToMiddlePosition(float percent) {
                // percent comes from the drag layout: at 0 the floating cart and status banner are
                // hidden outright; any other value shows them with that value as alpha, so 0.5
                // makes them half transparent. The title gets the same value, and the plain name
                // label shows only at exactly 0.
                if (cartVisible) {
                    if (percent == 0) {
                        llFloat.setVisibility(View.GONE);
                    } else {
                        llFloat.setVisibility(View.VISIBLE);
                        llFloat.setAlpha(percent);
                    }
                }
                if (merchantStatusVisible) {
                    if (percent == 0) {
                        tvMerchantStatus.setVisibility(View.GONE);
                    } else {
                        tvMerchantStatus.setVisibility(View.VISIBLE);
                        tvMerchantStatus.setAlpha(percent);
                    }
                }
                vAnimTitle.setScrollValue(percent);
                tvMerchantName.setVisibility(percent == 0 ? View.VISIBLE : View.GONE);
            }
        });
        //左边listview滚动到顶部时让拖动布局能正常滑动
        lvLeft.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only while the first category row is at the top may the drag layout take the
                // drag; otherwise the list keeps scrolling itself.
                if (firstVisibleItem == 0) {
                    vMdl.setLeftCanScroll(true);
                } else {
                    vMdl.setLeftCanScroll(false);
                }
            }
        });
        //右边商品区域滚动到顶部时候让拖动布局能往下滑
        rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // findFirstCompletelyVisibleItemPosition returns 0 only when the first goods
                    // row is fully in view, so a first row partly scrolled off still blocks the
                    // drag layout.
                    if (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                        vMdl.setRightCanScroll(true);
                    } else {
                        vMdl.setRightCanScroll(false);
                    }
                }
            }
        });
        //当分类内容滚动到顶部让拖动布局向下滑
        rvCategoryContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                        vMdl.setCategoryCanScroll(true);
                    } else {
                        vMdl.setCategoryCanScroll(false);
                    }
                }
            }
        });
        //触摸店铺顶部时，若正在显示商品页则切换到店铺页
        svMerchant.setOnTouchListener((v, event) -> {
            // startY is recorded on every press, even when the touch is consumed just below, so it
            // is ready for the comparison on release.
            int action = event.getAction();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startY = (int) event.getY();
            }
            // While the goods part is up, any touch on the store header switches to the store part
            // and is consumed, so the ScrollView does not also scroll in that gesture.
            if (isShowGoods) {
                showMerchant();
                return true;
            }
            // flag is cleared when a gesture ends with an upward travel of at least a quarter of
            // the screen height; with a height of 1920 that means 480 pixels from press to
            // release.
            if (action == MotionEvent.ACTION_UP) {
                endY = (int) event.getY();
                if (flag) {
                    if ((startY - endY) >= ApplicationForModule.getHeight() / 4) {
                        flag = false;
                    }
                }
            }
            // On each move, flag is set when lastY equals tempY; otherwise tempY takes lastY's
            // value, flag is cleared and startY restarts from the current point.
            if (action == MotionEvent.ACTION_MOVE) {
                if (lastY == tempY) {
                    Log.d("lq", "bottom moving");
                    flag = true;
                } else {
                    Log.d("lq", "bottom not moving");
                    tempY = lastY;
                    flag = false;
                    startY = (int) event.getY();
                }
            }
            return false;
        });
        // Every event is consumed by returning true so the cart button can be dragged; because of
        // that the view's own click handling never runs, and taps are detected on release instead.
        llFloat.setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;
            private float rawX;
            private float rawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("打印操作：", "按下了");
                        // startX and startY advance on each move to give per-step deltas, while
                        // rawX and rawY keep the press point for the tap test on release.
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int newX = (int) event.getRawX();
                        ApplicationForModule.getHeight();
                        int newY = (int) event.getRawY();
                        int dX = newX - startX;
                        int dY = newY - startY;

                        // 更新浮动窗口位置参数
                        Log.e("打印操作：", "\nX移动了" + dX + "\nY移动了" + dY);
                        // Shifts the current layout position by this step's delta; the variable r
                        // holds the top edge, not the right one.
                        int l = llFloat.getLeft();
                        int r = llFloat.getTop();
                        l += dX;
                        r += dY;

                        // Horizontal clamping keeps the button on screen: with a screen width of
                        // 1080 and a button width of 120, a left of 1000 becomes 960 and a left of
                        // -20 becomes 0.
                        if (l < 0) {
                            l = 0;
                        }
                        if (l + llFloat.getWidth() > ApplicationForModule.getWidth()) {
                            l = ApplicationForModule.getWidth() - llFloat.getWidth();
                        }

                        // Vertically the top may not rise above the drag layout's content area,
                        // which starts at screen height minus content height, and the bottom must
                        // stay 30 dp above the screen bottom.
                        if (r < ApplicationForModule.getHeight() - vMdl.getContentHeight()) {
                            r = ApplicationForModule.getHeight() - vMdl.getContentHeight();
                        }
                        if (r + llFloat.getHeight() + DensityUtil.dip2px(30) > ApplicationForModule.getHeight()) {
                            r = ApplicationForModule.getHeight() - llFloat.getHeight() - DensityUtil.dip2px(30);
                        }
                        int right = l + llFloat.getWidth();
                        int bottom = r + llFloat.getHeight();
                        // layout() places the view directly without touching its layout params, so
                        // a later layout pass of the parent may move it back.
                        llFloat.layout(l, r, right, bottom);
                        startX = newX;
                        startY = newY;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("打印操作：", "抬起了");
                        //处理点击事件，如果距离在一定范围内，则认为是点击事件
                        if (Math.abs(event.getRawX() - rawX) < 10 && Math.abs(event.getRawY() - rawY) < 10) {
                            try {
                                // 获取系统隐藏的ListenerInfo对象
                                Field mListener = View.class.getDeclaredField("mListenerInfo");
                                mListener.setAccessible(true);
                                Object mListenerInfo = mListener.get(v);
                                // 得到 View 的 OnClickListener 对象
                                Field mOnClickListener = mListenerInfo.getClass().getDeclaredField("mOnClickListener");
                                mOnClickListener.setAccessible(true);
                                Object obj = mOnClickListener.get(mListenerInfo);
                                if (obj != null && obj instanceof View.OnClickListener) {
                                    View.OnClickListener onClickListener = (View.OnClickListener) obj;
                                    onClickListener.onClick(v);  // performClick 方法内部只是调用了 OnClickListener.onClick 方法
                                }
                            } catch (Exception e) {
                                // 反射失败时忽略此次点击
                            }

                        }
                        break;
                }
                return true;
            }
        });
        // This is the listener the touch handler above calls by reflection on a tap.
        llFloat.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/cart").navigation());
    }

    /**
     * Gesture state for the store header touch listener; tempY and lastY both start at -100.
     */
    private int endY;
    private int startY;
    private int tempY = -100;
    private int lastY = tempY;
    private boolean flag = false;

    @Override
    protected void initPresenter() {
        // A URI query parameter "id" overrides the extra, so links and extras both open the page.
        if (getIntent().getData() != null) {
            merchantId = getIntent().getData().getQueryParameter("id");
        }
        // The old presenter is released before the new one is built, so only the newest one is
        // held and later released in onDestroy.
        onRelease();
        mPresenter = new MerchantPresenter(this);
        mPresenter.startLoadMerchant(merchantId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //获得搜索栏高度，传给滑动控件，用以最多滑动到此处
        vMdl.setmMinTop(llSearchTitle.getMeasuredHeight());
        // 显示在那里就刷新一下
        if (!isShowGoods) {
            showMerchant();
        }
    }


    @Override
    public void hasData(boolean has, int errorType) {
        // On failure the goods area and search box are hidden and the error layout is shown.
        // errorType 1 switches to the closed-store screen through setMerchantStatus(4), 2 and 3
        // give error layout types 2 and 1, and any other value keeps the layout's current type.
        if (!has) {
            rlGoods.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
            dlError.setVisibility(View.VISIBLE);
            dlError.setBackgroundColor(0xfff3f5f7);
            switch (errorType) {
                case 1:
                    setMerchantStatus(4);
                    break;
                case 2:
                    dlError.setType(2);
                    break;
                case 3:
                    dlError.setType(1);
                    break;
            }
        } else {
            rlGoods.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            dlError.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCartVisible(boolean visible) {
        cartVisible = visible;
        llFloat.setVisibility(cartVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCartIconNumber(int number) {
        cartNumber = number;
        // A count of 0 or less hides the badge; a positive count is shown as given, with no 99 cap
        // here, unlike addCartNumber.
        if (cartNumber > 0) {
            badge.destroyDrawingCache();
            badge.setBadgePosition(2);
            badge.setText(String.valueOf(number));
            badge.setTextSize(10);
            badge.show();
        } else {
            badge.destroyDrawingCache();
            badge.setVisibility(View.GONE);
            badge.hide();
        }
    }

    private ImageView animImage;

    @Override
    public void addCartNumber() {
        // animImage must have been set by buyClick first. The animation flies that image's
        // drawable from its screen position to the cart icon, and the count rises only when it
        // ends.
        int[] des = new int[2];
        animImage.getLocationOnScreen(des);
        new AddToCartAnim(this, ivCart, animImage.getDrawable(), des) {
            @Override
            public void animationEnd() {
                cartNumber++;
                // Capped at 99: 98 becomes 99, and 99 becomes 100 and then back to 99.
                if (cartNumber >= 99) {
                    cartNumber = 99;
                }
                if (cartNumber > 0) {
                    badge.destroyDrawingCache();
                    badge.setBadgePosition(2);
                    badge.setText(cartNumber + "");
                    badge.setTextSize(10);
                    badge.setGravity(Gravity.CENTER);
                    badge.show();
                } else {
                    badge.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void setMerchantStatus(int code) {
        // Codes 1 to 4 are handled and any other code changes nothing. Code 1 hides the banner; 2
        // and 3 show it with their text and let it fade with the drag.
        switch (code) {
            case 1:
                merchantStatusVisible = false;
                tvMerchantStatus.setVisibility(View.GONE);
                break;
            case 2: //超出范围，能看不能买
                merchantStatusVisible = true;
                tvMerchantStatus.setVisibility(View.VISIBLE);
                tvMerchantStatus.setText("本店超出配送范围");
                break;
            case 3: //商户休息中
                merchantStatusVisible = true;
                tvMerchantStatus.setVisibility(View.VISIBLE);
                tvMerchantStatus.setText("本店休息中");
                break;
            case 4: //关店禁业
                // Code 4 replaces the page with the closed-store layout. Its back button finishes
                // the activity, and its main-page button finishes it and opens the main page with
                // type 0.
                vMdl.setVisibility(View.GONE);
                llFloat.setVisibility(View.GONE);
                rlMerchantOff.setVisibility(View.VISIBLE);
                TextView tvTitle = (TextView) findViewById(R.id.tv_base_title);
                findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());
                tvTitle.setText("店铺详情");
                findViewById(R.id.tv_to_main).setOnClickListener(v -> {
                    finish();
                    ARouter.getInstance().build("/huyaobang/main")
                            .withInt("intent_param_main_type", 0)
                            .navigation();
                });
        }
    }

    @Override
    public void setMerchantId(String s) {
        merchantId = s;
    }

    @Override
    public void setMerchantName(String s) {
        vAnimTitle.setName(s);
        // The logo is taken from the presenter's model at the same moment, so the model must
        // already hold the loaded merchant.
        vAnimTitle.setLogo(mPresenter.getPModelImpl().getLogo());
        tvMerchantName.setText(s);
    }

    //序列号商家提交的超出配送范围的文案
    @Override
    public void setMerchantDelivery(String s) {
        vAnimTitle.setDesc(s);
    }

    @Override
    public void setMerchantGoodsCounts(String s) {
        tvMerchantCount.setText(s);
    }

    @Override
    public void setMerchantBusinessTime(String s) {
        tvMerchantBusiness.setText(s);
    }

    @Override
    public void setMerchantPhoneNumber(String s) {
        // An empty or null phone hides the whole phone row; the mobile number below has no such
        // check.
        if (TextUtils.isEmpty(s)) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            tvMerchantPhone.setText(s);
        }
    }

    @Override
    public void setMerchantMobileNumber(String s) {
        tvMerchantMobile.setText(s);
    }

    @Override
    public void setMerchantAddress(String s) {
        tvMerchantAddress.setText(s);
    }

    @Override
    public void setMerchantLicenceList(List<MerchantBean.Licence> list) {
        // Entries replace the previous ones. list must be non-null.
        licenceList.clear();
        licenceList.addAll(list);
    }

    @Override
    public void setMerchantCoupons(List<MerchantBean.Coupon> list) {
        // A null or empty list hides the coupon row and the title's coupon display. Otherwise the
        // row is rebuilt from scratch with one holder per coupon, and only the last holder gets
        // true as its final argument.
        if (list != null && list.size() > 0) {
            vAnimTitle.setShowCoupon(true);
            vAnimTitle.setCount(getResources().getString(R.string.coupon_size, list.size() + ""));
            vAnimTitle.setCoupons(mPresenter.getPModelImpl().getCouponPriceList());
            llCoupons.setVisibility(View.VISIBLE);
            llCoupons.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                MerchantBean.Coupon coupon = list.get(i);
                MerchantCouponHolder merchantCouponHolder = null;
                if (i == list.size() - 1) {
                    merchantCouponHolder = new MerchantCouponHolder(MerchantActivity.this, llCoupons,
                            coupon, true);
                } else {
                    merchantCouponHolder = new MerchantCouponHolder(MerchantActivity.this, llCoupons,
                            coupon, false);
                }
                merchantCouponHolder.setOnCouponClickListener(new MerchantCouponHolder.OnCouponClickListener() {
                    @Override
                    public void onGetClick(MerchantBean.Coupon coupon) {
                        getCoupon(coupon);
                    }

                    @Override
                    public void onUseClick(MerchantBean.Coupon coupon) {
                        useCoupon(coupon);
                    }
                });
                llCoupons.addView(merchantCouponHolder.root);
            }
        } else {
            vAnimTitle.setShowCoupon(false);
            llCoupons.setVisibility(View.GONE);
        }
    }

    private void getCoupon(MerchantBean.Coupon coupon) {
        if (AccountManager.getInstance().hasLogin()) {
            // Coupons whose type flag is true need membership: members claim directly, while
            // others see the VIP dialog and, once it succeeds, get the member animation before the
            // claim. Other coupons are claimed directly. Without login, login is requested and the
            // coupon list is refreshed afterwards instead of claiming.
            if (coupon.getCouponType()) {
                if (isMember) {//已经是会员，直接领取优惠券
                    mPresenter.getCoupon(coupon.getCouponId(), merchantId);
                } else {//不是会员，首先成为会员
                    VipDialogUtils.getInstance().show(this, merchantId, () -> {
                        showAddMemberAnim();
                        mPresenter.getCoupon(coupon.getCouponId(), merchantId);
                    });
                }
            } else {
                mPresenter.getCoupon(coupon.getCouponId(), merchantId);
            }
        } else {
            LoginCallbackManager.getInstance().loginToContinue(() -> {
                mPresenter.refreshCoupon(merchantId);
            });
        }
    }

    private void useCoupon(MerchantBean.Coupon coupon) {
        // Opens the activity goods page with the coupon id as activityId and the store status
        // taken from the presenter.
        ARouter.getInstance().build("/huyaobang/actGoods")
                .withString("merchantIds", merchantId)
                .withString("activityId", coupon.getCouponId())
                .withInt("merchantStatus", mPresenter.getMerchantStatus())
                .navigation();
    }

    @Override
    public void refreshCoupon(List<MerchantBean.Coupon> list) {
        // Same rebuild as setMerchantCoupons, but the title's coupon count and the row's
        // visibility are left alone, and a null or empty list keeps the current coupon views.
        if (list != null && list.size() > 0) {
            llCoupons.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                MerchantBean.Coupon coupon = list.get(i);
                MerchantCouponHolder merchantCouponHolder = null;
                if (i == list.size() - 1) {
                    merchantCouponHolder = new MerchantCouponHolder(MerchantActivity.this, llCoupons,
                            coupon, true);
                } else {
                    merchantCouponHolder = new MerchantCouponHolder(MerchantActivity.this, llCoupons,
                            coupon, false);
                }
                merchantCouponHolder.setOnCouponClickListener(new MerchantCouponHolder.OnCouponClickListener() {
                    @Override
                    public void onGetClick(MerchantBean.Coupon coupon) {
                        getCoupon(coupon);
                    }

                    @Override
                    public void onUseClick(MerchantBean.Coupon coupon) {
                        useCoupon(coupon);
                    }
                });
                llCoupons.addView(merchantCouponHolder.root);
            }
        }
    }

    @Override
    public void setShareVisible(String merchantId, String merchantName) {
        // Both arguments must be non-empty. Otherwise the share button's state is left as
        // it was.
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(merchantName)) {
            return;
        }

        ivShare.setVisibility(View.VISIBLE);

        ivShare.setOnClickListener(v -> {
            // The share image is a bitmap snapshot of the store info section at tap time, so it
            // shows whatever that section holds then.
            Bitmap bitmap = ImageUtils.loadBitmapFromView(llMerchant);
            ShareWindow shareWindow = ShareWindow.getInstance();
            shareWindow.shareMin(this, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA shareMedia) {
                    Log.e(TAG, "onStart: ");
                }

                @Override
                public void onResult(SHARE_MEDIA shareMedia) {
                    Log.e(TAG, "onResult: ");
                }

                @Override
                public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                    Log.e(TAG, "onError: " + throwable.toString());
                }

                @Override
                public void onCancel(SHARE_MEDIA shareMedia) {
                    Log.e(TAG, "onCancel: ");
                }
            }, merchantId, merchantName, bitmap, 1, findViewById(R.id.view_target));
        });
    }

    @Override
    public void setMerchantPromotions(List<MerchantBean.Promotion> list) {
        // The notice bar shows the promotion count plus the first promotion's text and icon, while
        // llAcs gets one view per promotion. A null or empty list hides both.
        if (list != null && list.size() > 0) {
            llPromotionNotice.setVisibility(View.VISIBLE);
            tvAcCount.setText(getResources().getString(R.string.promotion_size, list.size() + ""));
            tvAcDesc.setText(list.get(0).getPromotion_content());
            ivAcType.setImageResource(PromotionType.getPromotionIconId(list.get(0).getPromotionType()));

            llAcs.setVisibility(View.VISIBLE);
            llAcs.removeAllViews();
            for (MerchantBean.Promotion promotion : list) {
                MerchantPromotionHolder holder = new MerchantPromotionHolder(MerchantActivity.this,
                        llAcs, promotion);
                llAcs.addView(holder.root);
            }
        } else {
            llPromotionNotice.setVisibility(View.GONE);
            llAcs.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
        vAnimTitle.setShowMember(!isMember);
        // Index 2 of getCompoundDrawables is the right-hand drawable, whose level is set to 10000
        // for members and 0 otherwise; the name label must have a right drawable or this call
        // fails.
        tvMerchantName.getCompoundDrawables()[2].setLevel(isMember ? 10000 : 0);
    }

    @Override
    public void showAddMemberAnim() {
        // In the goods part the title plays the VIP animation; in the store part the member prompt
        // is simply hidden.
        isMember = true;
        if (isShowGoods) {
            vAnimTitle.showVipAnim();
        } else {
            vAnimTitle.setShowMember(false);
        }
        tvMerchantName.getCompoundDrawables()[2].setLevel(10000);
    }

    @Override
    public void setNotice(String s) {
        vAnimTitle.setNotice(s);
        tvNotice.setText(s);
        // An empty notice hides both notice views and sets the drag layout's default top to 130
        // dp; a non-empty notice leaves the default top as it was.
        if (TextUtils.isEmpty(s)) {
            vAnimTitle.setShowNotice(false);
            llMerchantNotice.setVisibility(View.GONE);
            vMdl.setmDefaultTop(DensityUtil.dip2px(130));
        } else {
            vAnimTitle.setShowNotice(true);
            llMerchantNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLogo(String s) {
        vAnimTitle.setLogo(s);
    }

    @Override
    public void hasCategoryData(boolean has) {
        // Only the missing case is handled; passing true does not hide an error layout shown
        // earlier.
        if (!has) {
            dlGoodsError.setVisibility(View.VISIBLE);
            dlGoodsError.showDefaultLayout(51, true);
        }
    }

    @Override
    public void setCategoryList(List<MerchantCategoryBean.DataBean> list) {
        // The first category is marked selected before the adapter is built so it appears chosen;
        // a null or empty list keeps the old adapter.
        if (list != null && list.size() > 0) {
            list.get(0).setSelected(true);
            lvLeft.setAdapter(new MerchantLeftAdapter(this, list));
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rvRight.setAdapter(adapter);
    }

    @Override
    public void showMerchant() {
        // Closing the drag layout reveals the store part; the title toggle, the header touch
        // handler and the member animation all read isShowGoods to know which part is up.
        vMdl.close();
        isShowGoods = false;
    }

    @Override
    public void showGoods() {
        try {
            vMdl.reset();
            // The header scrolls back to its top 100 ms later, after the drag layout reset;
            // exceptions are caught and printed so a failure here does not close the page.
            svMerchant.postDelayed(() -> svMerchant.smoothScrollTo(0, 0), 100);
            isShowGoods = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void toCall(String s) {
        PhoneUtils.sendToPhone(s);
    }

    @Override
    public void toMap() {
        ARouter.getInstance().build("/huyaobang/merchant/map")
                .withString("intent_param_merchant_name", mPresenter.getPModelImpl().getMerchantName())
                .withString("intent_param_merchant_lat", mPresenter.getPModelImpl().getMerchantLat())
                .withString("intent_param_merchant_lng", mPresenter.getPModelImpl().getMerchantLng())
                .navigation();
    }

    @Override
    public void toGoodsTop() {
        // Jumps to the first goods row with no offset, then sends ACTION_CANCEL to the list so any
        // touch it was tracking ends there.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvRight.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        rvRight.dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
                        0, 0, 0));
    }


    @Override
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    ////////////////////回调////////////////////////
    private int lastPosition;
    /**
     * Merchant type sent with each add-to-cart call; it stays 1 until setMerchantType replaces it.
     */
    private int mCategory = 1;

    //分类左边listview切换
    @Override
    public void changeCategory(MerchantCategoryBean.DataBean dataBean, int topPosition) {
        // Tapping the same left row again does not reload: tapping row 3 loads it, a second tap on
        // row 3 is skipped, and tapping row 1 loads again. Since lastPosition starts at 0, a first
        // tap on row 0 loads nothing.
        if (topPosition != lastPosition) { //当一直点击同一个按钮的时候不刷新列表
            selectCategory(dataBean.getCategory_id(), dataBean.getCategory_level(), dataBean.getSell_well());
        }
        lastPosition = topPosition;
    }

    @Override
    public void toGoodsDetail(String merchantItemId) {
        ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                .withString("merchantItemId", merchantItemId)
                .navigation();
    }

    @Override
    public void selectCategory(String categoryId, String level, String sellWell) {
        // Picking a category hides the category panel and shows the goods list, then requests the
        // goods for the model's merchant id.
        llCategory.setVisibility(View.GONE);
        rvRight.setVisibility(View.VISIBLE);
        mPresenter.startLoadGoods(mPresenter.getPModelImpl().getMerchantId(), categoryId,
                level, sellWell);
    }

    @Override
    public void buyClick(ImageView image, String itemId, String merchantId, String merchantItemId, int
            storeNum) {
        // Kept for addCartNumber, which animates this image into the cart. One unit is added,
        // tagged with mCategory; server and local success both raise the badge on the UI thread,
        // and failures change nothing.
        animImage = image;
        LocalCartUtils.getInstance().addCart(itemId, 1, merchantId, merchantItemId, "1",
                mCategory, storeNum, new LocalCartUtils.AddCartCallback<CartAddBean>() {
                    @Override
                    public void success(Response<CartAddBean> response) {
                        runOnUiThread(() -> addCartNumber());
                    }

                    @Override
                    public void failed() {
                    }

                    @Override
                    public void localSuccess() {
                        runOnUiThread(() -> addCartNumber());
                    }

                    @Override
                    public void localFailed() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the page is destroyed.
        onRelease();
    }

    @Override
    public void setMerchantType(String type) {
        // type must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise.
        this.mCategory = Integer.valueOf(type);
    }

    /**
     * With no presenter this only clears the field; afterwards mPresenter stays null until
     * initPresenter builds a new one.
     */
    public void onRelease() {
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
        mPresenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is read again on every resume so changes made on other pages show up; the
        // result is posted to the UI thread and must be a decimal integer string.
        LocalCartUtils.getInstance().getCartNum("", number -> runOnUiThread(() -> setCartIconNumber(Integer
                .valueOf(number))));
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
