/*
 * Shows a merchant promotion's goods list with a category popup, a price-sort toggle, keyword
 * search, pull-to-refresh, load-more on scroll and add-to-cart with a badge animation. All
 * requests share one `params` map: `initPresenter` seeds it with the merchant and activity ids and
 * asks the presenter for categories. Each filter action then overwrites its own keys before
 * calling `getPromotionGoods`. The presenter answers through `setCategoryList`, `setData` and
 * `setErrorDefault`. `initView` reads `merchantStatus`, so `initData` must run before it; the
 * category popup only exists once `setCategoryList` has run.
 */
package com.garneno.huyaobang.ui.promotion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.FillGridView;
import com.garneno.hybbase.ClearEditText;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.ActGoodsList;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.PromotionGoodsCategoryListBean;
import com.garneno.hybbase.utils.AddToCartAnim;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

@Route(path = "/huyaobang/actGoods")
public class PromotionActivity extends BaseActivity implements PromotionContract.View {

    /**
     * Values sent as the `priceSort` request key; the empty default means no price ordering.
     */
    private static final String PRICE_SORT_DESC = "desc";
    private static final String PRICE_SORT_ASC = "asc";
    private static final String PRICE_SORT_DEFAULT = "";
    /**
     * Marker for the "all categories" choice; it is never sent, and is turned into an empty
     * `categoryId` before each request.
     */
    private static final long CATEGORY_ALL_ID = -1L;
    private LinearLayout llDes;
    private TextView tvCouponPrice;
    private TextView tvCouponDes;
    private TextView tvHint;
    private DefaultLayout dlLayout;
    private RefreshLayout refreshLayout;
    private RecyclerView rvResultGoods;
    private PromotionAdapter sAdapter;
    private PromotionPresenter sPresenter;
    private ImageView ivToCart;
    private ClearEditText cetSearch;
    private LinearLayout llFilterContainer;
    private LinearLayout llCategoryFilter;
    private LinearLayout llPriceFilter;
    private TextView tvCategoryFilter;
    private ImageView ivCategoryFilter;
    private TextView tvPriceFilter;
    private ImageView ivPriceFilter;
    private int cartNumber;
    private BadgeView badge;
    private ImageView animImage;
    /**
     * Read from the intent; the value 2 makes the delivery tip view visible in `initView`.
     */
    private int merchantStatus;
    private boolean isMember;
    private View mMerchantDeliveryStatus;
    /**
     * Coupon and activity texts from the intent; `setCategoryList` uses them to fill the
     * description bar, and `setErrorDefault` uses them to decide whether that bar shows.
     */
    private String couponPrice;
    private String couponMark;
    private String couponDes;
    private String actDes;

    private PopupWindow popupWindow;

    /**
     * Request parameters shared by every call to the presenter. The `merchantId` and `activityId`
     * keys are written once and kept, while the filter keys are rewritten by each action, so a
     * later page request repeats the last filters.
     */
    HashMap<String, String> params = new HashMap<>();
    private String currentPriceSort = PRICE_SORT_DEFAULT;
    protected long currentCategoryId = CATEGORY_ALL_ID;

    @Override
    protected void initPresenter() {
        sPresenter = new PromotionPresenter(this);
        // The loading dialog is raised before the first request; showing results or an error
        // through the presenter callbacks follows from this call.
        showDialog(true);
        // The merchant id is read from the extra named "merchantIds" and stored under the singular
        // key the requests use.
        params.put("merchantId", getIntent().getStringExtra("merchantIds"));
        params.put("activityId", getIntent().getStringExtra("activityId"));
        sPresenter.getCategoryList(params);
    }

    @Override
    protected void initData() throws NullPointerException {
        merchantStatus = getIntent().getIntExtra("merchantStatus", 0);
        isMember = getIntent().getBooleanExtra("intent_param_is_member", false);
        couponPrice = getIntent().getStringExtra("intent_param_coupon_price");
        couponMark = getIntent().getStringExtra("intent_param_coupon_mark");
        couponDes = getIntent().getStringExtra("intent_param_coupon_des");
        actDes = getIntent().getStringExtra("intent_param_act_des");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count arrives in a callback and is posted to the UI thread, because the badge
        // is a view. It is parsed with `Integer.valueOf`, so the callback must deliver a numeric
        // string.
        LocalCartUtils.getInstance()
                .getCartNum("", s -> runOnUiThread(() -> setCartIconNumber(Integer.valueOf(s))));
    }

    private void setCartIconNumber(int cartNum) {
        // Caches the count so `addCartNumber` can increment from it after each successful add.
        cartNumber = cartNum;
        if (cartNum > 0) {
            badge.destroyDrawingCache();
            badge.setBadgePosition(2);
            badge.setText(cartNum + "");
            badge.setTextSize(10);
            badge.show();
        } else {
            badge.destroyDrawingCache();
            badge.setVisibility(View.GONE);
            badge.hide();
        }
    }

    @Override
    protected void initView() {
        tvHint = findViewById(R.id.tv_promotion_result_hint);
        dlLayout = findViewById(R.id.dl_promotion_result_error);
        refreshLayout = findViewById(R.id.sr_promotion_refresh);
        rvResultGoods = findViewById(R.id.rv_promotion_result);
        ivToCart = findViewById(R.id.iv_promotion_to_cart);
        cetSearch = findViewById(R.id.cet_search);
        llFilterContainer = findViewById(R.id.ll_filter_container);
        llCategoryFilter = findViewById(R.id.ll_category_filter);
        llPriceFilter = findViewById(R.id.ll_price_filter);
        tvCategoryFilter = findViewById(R.id.tv_category_filter);
        ivCategoryFilter = findViewById(R.id.iv_category_filter);
        tvPriceFilter = findViewById(R.id.tv_price_filter);
        ivPriceFilter = findViewById(R.id.iv_price_filter);
        mMerchantDeliveryStatus = findViewById(R.id.delivery_tip_view);
        llDes = findViewById(R.id.ll_des);
        tvCouponPrice = findViewById(R.id.tv_coupon_price);
        tvCouponDes = findViewById(R.id.tv_coupon_des);

        badge = new BadgeView(this, ivToCart);
        rvResultGoods.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);

        // Only merchant status 2 reveals the delivery tip; every other value, including the
        // default 0, hides it.
        int visibility = merchantStatus == 2 ? View.VISIBLE : View.GONE;
        mMerchantDeliveryStatus.setVisibility(visibility);
    }

    @Override
    protected void initListener() {

        rvResultGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取最后一个可见的itemPosition
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires on every scroll event while the last row is visible, not once per page.
                // The request passes `false` for isRefresh, and `itemName` keeps the last
                // submitted search.
                if (lastItemPosition == sAdapter.getItemCount() - 1) {
                    params.put("categoryId", currentCategoryId == CATEGORY_ALL_ID ? "" : String.valueOf(currentCategoryId));
                    params.put("priceSort", currentPriceSort);
                    sPresenter.getPromotionGoods(params, false);
                }
            }
        });

        // A pull-refresh clears every filter in both the UI and `params`: search text, category
        // back to "all", price sort back to default. It then reloads with isRefresh true; the
        // merchant and activity keys stay in the map.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            cetSearch.setText("");
            tvCategoryFilter.setText("全部分类");
            currentCategoryId = -1;
            ivPriceFilter.setImageResource(R.drawable.icon_price_filter_default);
            currentPriceSort = "";
            tvPriceFilter.setTextColor(Color.DKGRAY);
            tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            params.put("itemName", "");
            params.put("categoryId", "");
            params.put("priceSort", "");
            sPresenter.getPromotionGoods(params, true);
        });

        rvResultGoods.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Hides the soft keyboard when the list is flung; returning false lets the
                // RecyclerView still handle the fling itself.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        ivToCart.setOnClickListener(view ->  ARouter.getInstance().build("/huyaobang/cart").navigation());

        // 分类筛选
        llCategoryFilter.setOnClickListener(view -> {
            // Toggles the category popup; the arrow flips up on show, and the popup's dismiss
            // listener turns it back down.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(llFilterContainer, 0, 0, 0);
                ivCategoryFilter.setImageResource(R.mipmap.up_light_icon);
            }
        });

        //价格筛选
        llPriceFilter.setOnClickListener(view -> {
            // Cycles default → asc → desc → asc → desc…; once a sort is chosen it never returns to
            // default here. For example, three taps from default give asc, desc, asc. Only a
            // pull-refresh or a category pick resets it to "".
            switch (currentPriceSort) {
                case PRICE_SORT_DEFAULT:
                    currentPriceSort = PRICE_SORT_ASC;
                    tvPriceFilter.setTextColor(Color.rgb(255,58,88));
                    tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    ivPriceFilter.setImageResource(R.drawable.icon_price_filter_asce);
                    break;
                case PRICE_SORT_ASC:
                    currentPriceSort = PRICE_SORT_DESC;
                    tvPriceFilter.setTextColor(Color.rgb(255,58,88));
                    tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    ivPriceFilter.setImageResource(R.drawable.icon_price_filter_desc);
                    break;
                case PRICE_SORT_DESC:
                    currentPriceSort = PRICE_SORT_ASC;
                    tvPriceFilter.setTextColor(Color.rgb(255,58,88));
                    tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    ivPriceFilter.setImageResource(R.drawable.icon_price_filter_asce);
                    break;
            }
            // Applies the new sort together with the current search text and category as a fresh
            // first-page load.
            getPromotionList();
        });


        // 搜索
        cetSearch.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action triggers a query; other editor actions return
            // false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                getPromotionList();
                return true;
            }
            return false;
        });

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

    }

    public void scrollToTop(){
        rvResultGoods.scrollToPosition(0);
    }

    public void setTvHint(int visibility){
        tvHint.setVisibility(visibility);
    }

    @Override
    public void setErrorDefault(boolean isError, int errorCode) {
        // Toggles between the error layout and the list plus filter bar.
        dlLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
        rvResultGoods.setVisibility(isError ? View.GONE : View.VISIBLE);
        llFilterContainer.setVisibility(isError ? View.GONE : View.VISIBLE);
        // The description bar hides on error, or when there is neither a coupon price nor an
        // activity description.
        llDes.setVisibility((isError || (TextUtils.isEmpty(couponPrice) && TextUtils.isEmpty(actDes))) ? View.GONE : View.VISIBLE);
        dlLayout.showDefaultLayout(errorCode, isError);
        // Error code 20 hides the button text. The retry click only reloads the category list, and
        // only for error code 1; other codes ignore the click.
        dlLayout.setBtnTextVisible(errorCode != 20);
        dlLayout.setClick(v -> {
            if (errorCode == 1) {
                sPresenter.getCategoryList(params);
            }
        });
    }

    @Override
    public void setData(ActGoodsList.DataBean data, boolean isRefresh) {
        // The refresh spinner is stopped before the null check, so an empty response still ends
        // the pull-refresh.
        refreshLayout.finishRefresh();
        if (data.getGoods_list() == null) {
            return;
        }
        // The first non-null response builds the adapter from the whole data object; later
        // responses hand the goods list and the isRefresh flag to the existing adapter.
        if (sAdapter == null) {
            sAdapter = new PromotionAdapter(this,data,merchantStatus,isMember);
            sAdapter.setIc(new BaseAdapter.ItemClickListener() {
                ImageView iv;

                @Override
                public void click(int position, View view) {
                    //刷新购物车
                    RefreshBroadCast.sendMustRefreshBroadcast(PromotionActivity.this,RefreshBroadCast.ACTION_REFRESH_CART);
                    if (view.getId() == R.id.iv_item_act_goods_buy) {
                        // Adds one unit of the tapped goods with type "1"; the item's stock is
                        // cast to int. Both the server and local success paths mark the cart as
                        // changed and run the fly-to-cart animation on the UI thread, and both
                        // failure paths show the same toast.
                        LocalCartUtils.getInstance().addCart(sAdapter.getData().get(position).getItem_id(),
                                1,
                                sAdapter.getData().get(position).getMerchant_id(),
                                sAdapter.getData().get(position).getMerchant_item_id(), "1",
                                sAdapter.getData().get(position).getMerchant_categoryid(),
                                (int) sAdapter.getData().get(position).getItemStroge(), new LocalCartUtils.AddCartCallback<CartAddBean>() {
                                    @Override
                                    public void failed() {
                                        ToastUtils.showShort("商品添加不成功");
                                    }

                                    @Override
                                    public void success(Response<CartAddBean> response) {
                                        PromotionActivity.this.runOnUiThread(() -> {
                                            addCartNumber();
                                            HYBApplication.shopChange = true;//购物车变化标识符
                                        });
                                    }

                                    @Override
                                    public void localSuccess() {
                                        PromotionActivity.this.runOnUiThread(() -> {
                                            HYBApplication.shopChange = true;
                                            addCartNumber();
                                        });
                                    }

                                    @Override
                                    public void localFailed() {
                                        ToastUtils.showShort("商品添加不成功");
                                    }
                                });
                    }else {
                        // Any tap outside the buy button opens the goods detail page for that
                        // item's merchant item id.
                        ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                                .withString("merchantItemId", sAdapter.getData().get(position).getMerchant_item_id())
                                .navigation();
                    }
                }

                @Override
                public void click(View view) {
                    super.click(view);
                    // Records the tapped image so `addCartNumber` can use its drawable and screen
                    // position as the animation's starting point.
                    animImage = (ImageView) view;
                }
            });
            rvResultGoods.setAdapter(sAdapter);
        } else {
            sAdapter.setData(data.getGoods_list(), isRefresh);
        }
        sAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCategoryList(List<PromotionGoodsCategoryListBean.Data.CategoryInfoBean> categoryInfo) {
        llFilterContainer.setVisibility(View.VISIBLE);

        // The coupon text wins over the activity text. For example, couponDes "满100" and
        // couponPrice "10" give "以下商品可使用满100减10优惠券".
        if (JavaUtils.isNoNull(couponPrice)) {
            llDes.setVisibility(TextUtils.isEmpty(couponPrice) ? View.GONE : View.VISIBLE);
            tvCouponPrice.setText(String.format("以下商品可使用%s减%s优惠券", couponDes, couponPrice));
            // A coupon mark containing "互斥" shows a note that the coupon can't be combined with
            // other offers; any other mark hides the note.
            if(couponMark.contains("互斥")){
                tvCouponDes.setText("该券不可与其他活动同享");
            }else {
                tvCouponDes.setVisibility(View.GONE);
            }
        } else if (JavaUtils.isNoNull(actDes)) {
            tvCouponPrice.setText(actDes);
            tvCouponDes.setVisibility(View.GONE);
        } else {
            llDes.setVisibility(View.GONE);
        }
        // The popup is created once and reused. Its content is rebuilt on every call to this
        // method.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setOnDismissListener(() -> ivCategoryFilter.setImageResource(R.mipmap.bottom_icon));
        }

        // Appends an "all categories" entry with id -1 to the end of the list it was given, so it
        // shows as the last grid cell. Picking it maps back to an empty `categoryId` through
        // CATEGORY_ALL_ID.
        PromotionGoodsCategoryListBean.Data.CategoryInfoBean all = new PromotionGoodsCategoryListBean.Data.CategoryInfoBean();
        all.setCategory_name("全部分类");
        all.setCategory_id(-1L);
        categoryInfo.add(all);
        GridCategoryAdapter adapter = new GridCategoryAdapter(categoryInfo);

        View view = LayoutInflater.from(this).inflate(R.layout.vip_merchant_category, null);
        // Any touch on the popup's content view closes it; returning false still lets the grid
        // receive the touch.
        view.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return false;
        });

        FillGridView gridView = view.findViewById(R.id.catetoryGridView);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(DensityUtil.dip2px(20));
        gridView.setHorizontalSpacing(DensityUtil.dip2px(10));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // Choosing a category resets the price sort to default and clears the search text. It
            // then reloads the first page filtered only by that category.
            currentCategoryId = categoryInfo.get(position).getCategory_id();
            tvCategoryFilter.setText(categoryInfo.get(position).getCategory_name());

            tvPriceFilter.setTextColor(Color.DKGRAY);
            tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivPriceFilter.setImageResource(R.drawable.icon_price_filter_default);
            currentPriceSort = "";

            cetSearch.setText("");
            popupWindow.dismiss();
            getPromotionList();
        });

        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Translucent black backdrop around the grid.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        final int height = wm.getDefaultDisplay().getHeight();
        int top = DensityUtil.dip2px(81);
        // Overrides the WRAP_CONTENT height set above: the screen height minus the 81dp offset
        // from `dip2px`. For example, a 1920px display with `dip2px(81)` = 243 gives 1677px.
        popupWindow.setHeight(height - top);
    }

    /**
     * Grid adapter over the category list; it shows each name in a recycled item view.
     */
    private class GridCategoryAdapter extends android.widget.BaseAdapter {

        private List<PromotionGoodsCategoryListBean.Data.CategoryInfoBean> categoryList;

        public GridCategoryAdapter(List<PromotionGoodsCategoryListBean.Data.CategoryInfoBean> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object; click handling reads the category from the list by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Uses the category id as the row id, so the "all" entry reports -1.
            return categoryList.get(position).getCategory_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is passed in; otherwise it reuses the view
            // and only updates its text.
            if (convertView == null) {
                convertView = LayoutInflater.from(PromotionActivity.this)
                        .inflate(R.layout.vip_merchant_good_category_item, null);
            }

            ((TextView) convertView.findViewById(R.id.photoName)).setText(categoryList
                    .get(position).getCategory_name());

            return convertView;
        }
    }

    /**
     * Builds a first-page request from the current sort, trimmed search text and category. "All"
     * is sent as an empty `categoryId`.
     */
    private void getPromotionList() {
        showDialog();
        params.put("priceSort", currentPriceSort);
        params.put("itemName", cetSearch.getText().toString().trim());
        params.put("categoryId", currentCategoryId == CATEGORY_ALL_ID ? "" : String.valueOf(currentCategoryId));
        sPresenter.getPromotionGoods(params, true);
    }

    /**
     * Starts the fly-to-cart animation from `animImage`'s screen location to the cart icon. It
     * relies on `animImage` having been recorded by the adapter's `click(View)` callback.
     */
    public void addCartNumber() {
        int[] location = new int[2];
        animImage.getLocationOnScreen(location);
        new AddToCartAnim(this, ivToCart, animImage.getDrawable(), location) {
            @Override
            public void animationEnd() {
                // The count is raised only when the animation ends and is capped at 99. For
                // example, 98 becomes 99, and 99 stays 99.
                cartNumber++;
                if (cartNumber >= 99) {
                    cartNumber = 99;
                }
                if (cartNumber > 0) {
                    badge.destroyDrawingCache();
                    badge.setBadgePosition(2);
                    badge.setText("" + cartNumber);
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
    public Context getViewSelf() {
        return this;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_promotion_goods_list;
    }
}
