/*
 * Shows product search results as one results page, or as two pages ("附近药店" and "商城") when neither
 * jusOne nor fromMerchant is set, each page a SearchResultFragment built from the launch Intent.
 * initData reads the Intent extras, initView and initListener bind the views, and initFragment
 * builds the pager with one argument Bundle per page, filled by setParams. The sales, price and
 * brand menus write shared sort and brand fields, and setNewFilter then pushes them to the pages
 * as maps. The fragments call back into showToTop, setBrand, setCartIconNumber and addCartNumber
 * to update the to-top button, the brand list and the cart badge. onNewIntent runs the same setup
 * again for a new search.
 */
package com.garneno.huyaobang.ui.search.results;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.search.defaults.FilterWordsAdapter;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.huyaobang.widget.PopupWinSelectMenu;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.utils.AddToCartAnim;
import com.garneno.hybbase.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果
 */
@Route(path = "/huyaobang/searchResults")
public class SearchResultActivity extends BaseActivity implements SearchResultContract.View {

    /**
     * Tab labels in page order; the custom tab view reads tabs[position], so index 0 is the
     * nearby-store page and index 1 the mall page.
     */
    private static final String[] tabs = {
            "附近药店(1小时)",
            "商城(2-5天)"};
    private static final Integer[] bgTabs = {R.drawable.selector_cart_title_o2o, R.drawable.selector_cart_title_b2c};
    //当前页所在位置
    private int pos = 0;
    /**
     * 0:价格从低到高
     * 1:价格从高到低
     */
    private int priceIndex = 0;
    /**
     * 0:综合排序
     * 1:销量从高到低
     * 2:销量从低到高
     */
    private int descIndex = 0;
    //默认综合（0）
    private String desc = "";
    /**
     * Labels for the sales menu rows, indexed by descIndex; the row index also picks the value of
     * desc.
     */
    private String[] descs = {"综合排序", "销量从高到低", "销量从低到高"};
    /**
     * Price sort value sent to the pages as "priceSort": "asc", "desc" or "" when the sales menu
     * was used last.
     */
    private String priceDesc = "";
    /**
     * Labels for the price menu rows, indexed by priceIndex; index 0 maps to "asc" and index 1 to
     * "desc".
     */
    private String[] priceDescs = {"价格从低到高", "价格从高到低"};

    private EditText etSearch;

    private ViewGroup fl_tab;
    private SmartTabLayout stTitle;
    private TextView tvDesc, tvFilter, tvPrice;
    private ImageView ivBack, ivToTop;
    public ImageView ivCart;
    //购物车
    public BadgeView badge;
    //购物车显示小红点的个数
    public int cartNumber;
    //来自门店
    public boolean fromMerchant;
    /**
     * Intent from the latest onNewIntent call; null until then, and while null the launch Intent
     * supplies merchantCategoryId and merchantIds.
     */
    private Intent merchantIntent;
    private boolean isMember;
    private boolean isMerchantRest;//门店休息
    /**
     * Set by showPop before a menu opens and reset by the menu through showPopAnimChange; while it
     * is true, further taps on the menu buttons open nothing.
     */
    private boolean isShowPopAnim;

    //筛选数据类
    private SearchList searchList = new SearchList();
    private ViewPager cPager;
    private boolean isFormScan = false;//扫一扫

    private String keywords;
    /**
     * When true (as when fromMerchant is true), initFragment builds a single page and hides the
     * tab bar, getTypeId reads the category id from the Intent, and setNewFilter only updates page
     * 0.
     */
    private boolean jusOne = true;//判断全站搜索 - 全站结果 1|2 是否需要隐藏

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search_result;
    }

    /**
     * Brand selection for each tab, taken from the filter popup's checked brands; setNewFilter
     * sends brandO2O to page 0 and brandB2C to page 1.
     */
    private String brandO2O = "";
    private String brandB2C = "";
    private String categoryId = "";
    private String categoryName = "";

    FilterWordsAdapter filterWordsAdapter;
    private String merchantIds = "";
    private String priceSort = "";
    private String salesVolumeSort = "";
    /**
     * Set by setBrand once brand data for that tab has arrived, so later calls for the same tab do
     * not reload the adapter.
     */
    private boolean b2cFilterInit;
    private boolean o2oFilterInit;

    @Override
    protected void initData() throws NullPointerException {
        // Reads the launch Intent extras; absent booleans default to false, and searchList becomes
        // null when no scan result was passed.
        fromMerchant = getIntent().getBooleanExtra("intent_param_from_merchant", false);
        isMember = getIntent().getBooleanExtra("intent_param_is_member", false);
        searchList = (SearchList) getIntent().getSerializableExtra("intent_param_scan_result");
        isFormScan = getIntent().getBooleanExtra("intent_param_from_scan", false);
        isMerchantRest = getIntent().getBooleanExtra("intent_param_is_rest", false);

        // Keyword and categoryName default to "" so that setTitle can call equals and setText
        // without a null check.
        keywords = getIntent().getStringExtra("keyword") == null ? "" : getIntent().getStringExtra("keyword");
        // Seeds both tab indexes with false; onPageSelected unboxes frgTopStatus.get(position),
        // which would throw on a missing key.
        frgTopStatus.put(0, false);
        frgTopStatus.put(1, false);
        categoryName = getIntent().getStringExtra("categoryName") == null ? "" : getIntent().getStringExtra("categoryName");
    }

    /**
     * 搜索结果页再跳转 初始化参数
     *
     * @param intent
     */
    protected void initData(Intent intent) {
        fromMerchant = intent.getBooleanExtra("intent_param_from_merchant", false);
        isMember = intent.getBooleanExtra("intent_param_is_member", false);
        isMerchantRest = intent.getBooleanExtra("intent_param_is_rest", false);
        searchList = (SearchList) intent.getSerializableExtra("intent_param_scan_result");
        isFormScan = intent.getBooleanExtra("intent_param_from_scan", false);
        keywords = intent.getStringExtra("keyword") == null ? "" : intent.getStringExtra("keyword");
        frgTopStatus.put(0, false);
        frgTopStatus.put(1, false);
        categoryName = intent.getStringExtra("categoryName") == null ? "" : intent.getStringExtra("categoryName");
    }

    /**
     * Handles a repeat search while this activity is still open: it reloads the fields from the
     * new Intent, rebuilds the title and pages, then refreshes each page with the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //重置数据
        initData(intent);
        setTitle();
        // Stored before initFragment so that initFragment, setParams and getTypeId take
        // merchantCategoryId and merchantIds from the new Intent, not the launch one.
        merchantIntent = intent;
        initFragment();

        for (int i = 0; i < mAdapter.getCount(); i++) {


            Bundle mBundle = intent.getExtras();
            // With two pages, page i gets category id i + 1, so page 0 gets "1" and page 1 gets
            // "2"; a single page keeps the id from the new Intent.
            if (mAdapter.getCount() > 1) {
                mBundle.putString("merchantCategoryId", i + 1 + "");
            } else {
                mBundle.putString("merchantCategoryId", merchantIntent.getStringExtra("merchantCategoryId"));
            }
            ((SearchResultFragment) mAdapter.getPage(i)).refreshFragment(mBundle);
        }
    }

    /**
     * Copies the shared search state into a page's argument Bundle; barcode and categoryLevel come
     * from the launch Intent, with "" when absent.
     */
    private void setParams(Bundle mBundle) {
        mBundle.putString("keyword", keywords);
        mBundle.putString("barcode", getIntent().getStringExtra("barcode") == null ? "" : getIntent().getStringExtra("barcode"));
        mBundle.putString("brandNames", brandO2O);
        mBundle.putString("categoryName", categoryName);
        mBundle.putBoolean("intent_param_from_scan", isFormScan);
        mBundle.putString("categoryLevel", getIntent().getStringExtra("categoryLevel") == null ? "" : getIntent().getStringExtra("categoryLevel"));
        mBundle.putString("categoryId", categoryId);
        // merchantIds comes from the launch Intent, or "" there when absent, until onNewIntent
        // sets merchantIntent; from then on it comes from that Intent. The field is kept because
        // the search-box navigation also sends it.
        merchantIds = merchantIntent == null ? (getIntent().getStringExtra("merchantIds") != null ? getIntent().getStringExtra("merchantIds") : "") : merchantIntent.getStringExtra("merchantIds");
        mBundle.putString("merchantIds", merchantIds);
        mBundle.putBoolean("intent_param_from_merchant", fromMerchant);
        mBundle.putBoolean("intent_param_is_member", isMember);
        mBundle.putString("priceSort", priceSort);
        mBundle.putString("buyCountSort", salesVolumeSort);
    }

    private FragmentPagerItemAdapter mAdapter;

    /**
     * Binds the views and creates the cart badge on ivCart; setTitle runs here because it needs
     * etSearch and the title layouts.
     */
    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_search_result_back);

        fl_tab = (ViewGroup) findViewById(R.id.fl_tab);
        // The tab layout is inflated into fl_tab first, because stl_cart_tab only exists once it
        // is in the hierarchy that findViewById searches.
        fl_tab.addView(LayoutInflater.from(this).inflate(R.layout.layout_stl_cart_main, fl_tab, false));
        stTitle = (SmartTabLayout) findViewById(R.id.stl_cart_tab);
        etSearch = (EditText) findViewById(R.id.et_search_result);

        tvDesc = (TextView) findViewById(R.id.tv_search_result_desc);
        tvFilter = (TextView) findViewById(R.id.tv_search_result_filter);
        // The filter button is drawn without the arrow icon, while price and sales get it, since
        // setTextViewSelect only sets a drawable when showIconDown is true.
        setTextViewSelect(tvFilter, false, false);
        tvPrice = (TextView) findViewById(R.id.tv_search_result_price);
        setTextViewSelect(tvPrice, false, true);
        ivCart = (ImageView) findViewById(R.id.iv_search_result_cart);
        ivToTop = (ImageView) findViewById(R.id.iv_search_result_to_top);
        // 购物车数量
        badge = new BadgeView(this, ivCart);

        setTitle();

        // 初始化fragment
        cPager = (ViewPager) findViewById(R.id.vp_search_result_pager);
        // Pages opened from a store hide the sort and filter bar.
        if (fromMerchant) {
            findViewById(R.id.ll_search_filter).setVisibility(View.GONE);
        }

    }

    /**
     * A non-empty categoryName switches from the search-box header to the base title bar showing
     * that name; otherwise the search-box header shows and the base title is hidden.
     */
    private void setTitle() {
        etSearch.setText(keywords);
        if (!categoryName.equals("")) {
            initTitle(2, R.string.default_title);
            setTitleText(categoryName);
            findViewById(R.id.ll_search_result_title).setVisibility(View.GONE);
            findViewById(R.id.fr_base_parentLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_search_result_title).setVisibility(View.VISIBLE);
            findViewById(R.id.fr_base_parentLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Wires the buttons to onClick and builds the pages; initFragment runs last, after the views
     * exist.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        etSearch.clearFocus();
        // Gaining focus opens the search input page with the current keyword and merchant context
        // instead of editing here; focus is cleared here and in onResume so that the next tap
        // gains focus again and fires this listener.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ARouter.getInstance().build("/huyaobang/ROUTER_SEARCH")
                        .withString("merchantIds", merchantIds)
                        .withString("merchantCategoryId", getTypeId())
                        .withBoolean("INTENT_FROM_CATEGORY", jusOne)
                        .withBoolean("intent_param_from_merchant", fromMerchant)
                        .withBoolean("intent_param_is_member", isMember)
                        .withBoolean("intent_param_from_scan", isFormScan)
                        .withString("barcode", getIntent().getStringExtra("barcode") == null ? "" : getIntent().getStringExtra("barcode"))
                        .withString("keyword", keywords)
                        .navigation();
            }
        });
        tvDesc.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        ivCart.setOnClickListener(this);

        initFragment();
    }

    /**
     * Returns the category id for the current view: in single-page mode the Intent's
     * merchantCategoryId, otherwise "1" for page 0 and "2" for page 1.
     */
    private String getTypeId() {
        if (fromMerchant || jusOne) {
            if(merchantIntent != null) {
                return merchantIntent.getStringExtra("merchantCategoryId");
            }else {
                return getIntent().getStringExtra("merchantCategoryId");
            }
        } else {
            return pos == 0 ? "1" : "2";
        }
    }

    /**
     * 初始化ViewPage switch
     */
    private void initFragment() {
        // Keeps both pages alive when the pager scrolls, so each fragment keeps its list and
        // filter state.
        cPager.setOffscreenPageLimit(tabs.length);
        FragmentPagerItems pages = new FragmentPagerItems(this);

        // Single-page mode: one fragment gets the scan result, the store's rest flag and the
        // merchant category from the Intent.
        if (jusOne || fromMerchant) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_param_scan_result", searchList);
            if (merchantIntent != null) {
                bundle.putString("merchantCategoryId", merchantIntent.getStringExtra("merchantCategoryId"));
                bundle.putString("merchantIds", merchantIntent.getStringExtra("merchantIds"));

            } else {
                bundle.putString("merchantCategoryId", getIntent().getStringExtra("merchantCategoryId"));
            }
            bundle.putSerializable("intent_param_is_rest", isMerchantRest);
            // setParams runs after the puts above, so its merchantIds value replaces the one taken
            // from merchantIntent.
            setParams(bundle);
            pages.add(FragmentPagerItem.of("", SearchResultFragment.class, bundle));
        } else {
            // Two-page mode: the same parameters go to both pages, which differ only in category
            // id "1" and "2".
            Bundle o2oBundle = new Bundle();
            o2oBundle.putString("merchantCategoryId", "1");
            setParams(o2oBundle);
            pages.add(FragmentPagerItem.of("", SearchResultFragment.class, o2oBundle));

            Bundle b2cBundle = new Bundle();
            b2cBundle.putString("merchantCategoryId", "2");
            setParams(b2cBundle);
            pages.add(FragmentPagerItem.of("", SearchResultFragment.class, b2cBundle));
        }

        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        cPager.setAdapter(mAdapter);
        // Sets up the custom tab titles and the page listener, which tracks pos and restores each
        // page's to-top visibility.
        if (!jusOne || !fromMerchant) {
            stTitle.setCustomTabView((parent, position, adapter) -> {
                View view;
                view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.layout_cart_title_item, parent, false);
                TextView mTextView = (TextView) view.findViewById(R.id.tv_cart_title_tab);
                mTextView.setText(tabs[position]);
                return view;
            });
            // 切换viewpage
            cPager.clearOnPageChangeListeners();
            cPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pos = position;
                    // Restores the to-top button to the state recorded for the newly selected page
                    // through showToTop.
                    showToTop(position, frgTopStatus.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            stTitle.setViewPager(cPager);
            // A merchantCategoryId of "1" opens on page 0; any other number opens on page 1.
            cPager.setCurrentItem(Integer.valueOf(getIntent().getStringExtra("merchantCategoryId")) == 1 ? 0 : 1);
        }

        // In single-page mode the tab bar is hidden, since there is only one page to show.
        if (jusOne || fromMerchant) {
            fl_tab.setVisibility(View.GONE);
        }

    }

    /**
     * Reloads the cart count each time the screen returns, because the cart may have changed on
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The count arrives as a string in a callback, so the badge update is posted to the UI
        // thread.
        LocalCartUtils.getInstance().getCartNum("", count -> {
            cartNumber = Integer.valueOf(count);
            runOnUiThread(() -> setCartIconNumber(cartNumber));
        });

        etSearch.clearFocus();
    }

    @Override
    protected void initPresenter() {
    }

    // 选中价格 销量 筛选菜单
    private void selectMenu(TextView textView) {
        // Highlights the tapped menu button and resets the other two; only the filter button is
        // drawn without an arrow icon.
        setTextViewSelect(tvDesc, textView.equals(tvDesc), true);
        setTextViewSelect(tvPrice, textView.equals(tvPrice), true);
        setTextViewSelect(tvFilter, textView.equals(tvFilter), false);
    }

    // 设置选中和非选中的样式
    private void setTextViewSelect(View view, boolean select, boolean showIconDown) {
        // Picks background, text colour and, when showIconDown is set, an up or down arrow from
        // the select flag.
        view.setSelected(true);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setBackgroundResource(select ? R.color.base_bg : android.R.color.white);
            textView.setTextColor(ContextCompat.getColor(this, select ? R.color.main_color : R.color.base_color_title_text));

            if (showIconDown) {
                Drawable drawable = ContextCompat.getDrawable(this, select ? R.drawable.icon_chose_up : R.drawable.icon_unchose_down);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                textView.setCompoundDrawablePadding(10);
            }
        }
    }

    /**
     * Routes taps from back, the three menu buttons, the cart icon and the to-top button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_result_back:
                finish();
                break;
            case R.id.tv_search_result_desc:
                showDesc(v);
                selectMenu(tvDesc);
                break;
            case R.id.tv_search_result_filter:
                showFilter(v);
                selectMenu(tvFilter);
                break;
            case R.id.tv_search_result_price:
                showStock(v);
                selectMenu(tvPrice);
                break;
            case R.id.iv_search_result_cart:
                ARouter.getInstance().build("/huyaobang/cart").navigation();
                break;
            // Scrolls the page currently shown, whose index is tracked by onPageSelected.
            case R.id.iv_search_result_to_top:
                ((SearchResultFragment) mAdapter.getPage(pos)).scrollToTop();
                break;
        }
    }


    /**
     * Last to-top visibility reported for each page index, so that switching pages shows the right
     * state.
     */
    private HashMap<Integer, Boolean> frgTopStatus = new HashMap<>();

    /**
     * Called by a page to show or hide the to-top button; the state is also stored for that page.
     */
    public void showToTop(int index, boolean visible) {
        ivToTop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        frgTopStatus.put(index, visible);
    }

    // 打开弹出菜单
    private void showPop(View view, PopupWinSelectMenu.PopupWindowBuilder builder) {
        // Opens at most one popup menu at a time until the menu clears the flag through
        // showPopAnimChange.
        if (!isShowPopAnim) {
            isShowPopAnim = true; //防止重复点击show POP Bug
            new PopupWinSelectMenu(builder).showPopupWindow(view);
        }
    }


    /**
     * Opens the brand filter as a full-screen panel sliding in from the right; it needs the
     * adapter created by setBrand, and shows a toast instead when none exists yet.
     */
    private void showRightInPop() {

        if (filterWordsAdapter == null) {
            ToastUtils.showShort("暂无可选品牌");
            return;
        }

        View inflateView = LayoutInflater.from(this).inflate(R.layout.pop_filternew, null);
        RecyclerView recyclerView = (RecyclerView) inflateView.findViewById(R.id.ftl_words);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Tells the adapter which tab's brand list to show: 0 for category id "1", 1 for any other
        // id.
        filterWordsAdapter.setShippingType(getTypeId().equals("1") ? 0 : 1);
        recyclerView.setAdapter(filterWordsAdapter);
        filterWordsAdapter.notifyDataSetChanged();

        inflateView.findViewById(R.id.tv_filter_reset).setOnClickListener(v -> {
            filterWordsAdapter.clearCheckedStatus();
            filterWordsAdapter.notifyDataSetChanged();
        });
        // Restores the filter button colours and full window opacity on every dismiss, whether
        // from confirm, a background tap or a touch outside.
        PopupWindow window = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setOnDismissListener(() -> {
            tvFilter.setTextColor(getResources().getColor(R.color.normal_deep_gray_text));
            tvFilter.setBackgroundColor(getResources().getColor(android.R.color.white));
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1f;
            getWindow().setAttributes(attributes);
        });
        // Confirm saves the checked brands for the current page only, then reapplies all filters
        // before closing.
        inflateView.findViewById(R.id.tv_filter_sure).setOnClickListener(v -> {
            if (pos == 0) {
                brandO2O = filterWordsAdapter.getCheckedBrand();
            } else {
                brandB2C = filterWordsAdapter.getCheckedBrand();
            }
            setNewFilter();
            window.dismiss();
        });

        // Dims the activity window to 70% while the panel is open; the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        window.setContentView(inflateView);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the window.
        window.setBackgroundDrawable(new ColorDrawable());

        window.setAnimationStyle(R.style.popRightInStyle);
        window.showAtLocation(tvFilter, Gravity.RIGHT, ApplicationForModule.getWidth(), 0);

        inflateView.findViewById(R.id.fl_filter_main).setOnClickListener(v -> window.dismiss());

    }

    /**
     * Called by a page with its brand list: the first call creates the adapter; after that, a
     * tab's data is loaded only if the adapter has nothing added or that tab has not loaded yet.
     * For example, a first call for pos 0 loads, a repeat for pos 0 is skipped once hasAdded is
     * true, and a first call for pos 1 still loads.
     */
    @Override
    public void setBrand(List<SearchList.DataBean.BrandsBean> brands, int pos) {
        if (filterWordsAdapter == null) {
            filterWordsAdapter = new FilterWordsAdapter(this, brands, pos);
            filterWordsAdapter.setShippingTypeData(brands, pos);
        } else {
            if (!filterWordsAdapter.hasAdded() || (pos == 0 && !o2oFilterInit) || (pos == 1 && !b2cFilterInit)) {
                filterWordsAdapter.setShippingTypeData(brands, pos);
            }
        }
        if (pos == 0) {
            o2oFilterInit = true;
        }
        if (pos == 1) {
            b2cFilterInit = true;
        }
    }

    /**
     * Sales sort menu: it opens with the descIndex row highlighted, and choosing a row sets desc
     * and clears the price sort.
     */
    private class DescMenu extends SearchResultBaseMenu {
        @Override
        public View creadPopupView(PopupWinSelectMenu popupWinSelectMenu) {
            // The current guard flag is passed to the base menu together with the content view.
            View popView = getLayoutInflater().inflate(R.layout.pop_desc, (ViewGroup) findViewById(R.id.ll_main), false);
            setContentView(popView, isShowPopAnim);
            initPopupWindowClickListener(popView, popupWinSelectMenu, descIndex);
            super.creadPopupView(popupWinSelectMenu);
            return popView;
        }

        @Override
        public void popupWindowWillClose() {
            super.popupWindowWillClose();
            setTextViewSelect(tvDesc, false, true);
        }

        /**
         * The base menu reports through this when the open state ends, which lets showPop open a
         * menu again.
         */
        @Override
        public void showPopAnimChange(boolean isAnim) {
            isShowPopAnim = isAnim;
        }

        /**
         * Fills the three rows in descs order and gives each a click handler that records the
         * chosen index and refilters.
         */
        private void initPopupWindowClickListener(View view, PopupWinSelectMenu popupWindowBuilder, int pos) {
            List<View> listLL = new ArrayList<>();
            listLL.add(view.findViewById(R.id.ll_desc_1));
            listLL.add(view.findViewById(R.id.ll_desc_2));
            listLL.add(view.findViewById(R.id.ll_desc_3));
            List<TextView> listTV = new ArrayList<>();
            listTV.add((TextView) view.findViewById(R.id.tv_desc_1));
            listTV.add((TextView) view.findViewById(R.id.tv_desc_2));
            listTV.add((TextView) view.findViewById(R.id.tv_desc_3));
            List<ImageView> listIV = new ArrayList<>();
            listIV.add((ImageView) view.findViewById(R.id.iv_desc_1));
            listIV.add((ImageView) view.findViewById(R.id.iv_desc_2));
            listIV.add((ImageView) view.findViewById(R.id.iv_desc_3));

            //默认记录选中的位置
            for (int i = 0; i < listTV.size(); i++) {
                listTV.get(i).setText(descs[i]);
                if (i == pos) {
                    listLL.get(i).setBackgroundResource(R.color.base_bg);
                    listTV.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    listIV.get(i).setVisibility(View.VISIBLE);
                } else {
                    listLL.get(i).setBackgroundColor(Color.WHITE);
                    listTV.get(i).setTextColor(getResources().getColor(R.color.base_color_title_text));
                    listIV.get(i).setVisibility(View.GONE);
                }
                int finalI = i;
                // Choosing a sales order resets the price menu to its label "价格" and index 0, and
                // clears priceDesc, so only one sort is sent at a time.
                listTV.get(i).setOnClickListener(v -> {
                    descIndex = finalI;
                    priceIndex = 0;
                    tvPrice.setText("价格");
                    tvDesc.setText(descs[descIndex]);

                    popupWindowBuilder.willClosePopupWindow();
                    /**
                     * 0:综合排序
                     * 1:销量从高到低
                     * 2:销量从低到高
                     */

                    priceDesc = "";
                    // Row 0 sends "", row 1 sends "desc" and row 2 sends "asc" as buyCountSort;
                    // for example, tapping "销量从低到高" sets desc to "asc".
                    switch (finalI) {
                        case 0:
                            desc = "";
                            break;
                        case 1:
                            desc = "desc";
                            break;
                        case 2:
                            desc = "asc";
                            break;
                    }

                    // Moves the check mark and highlight to the chosen row.
                    for (int j = 0; j < listIV.size(); j++) {
                        listIV.get(j).setVisibility(descIndex == j ? View.VISIBLE : View.GONE);
                        if (descIndex == j) {
                            listLL.get(j).setBackgroundResource(R.color.base_bg);
                        } else {
                            listLL.get(j).setBackgroundColor(Color.WHITE);
                        }
                    }

                    setNewFilter();
                });
            }
            view.findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowBuilder.willClosePopupWindow();
                }
            });
        }


    }

    /**
     * Price sort menu: it opens with the priceIndex row highlighted, and choosing a row sets
     * priceDesc and resets the sales sort.
     */
    private class StockMenu extends SearchResultBaseMenu {

        @Override
        public View creadPopupView(PopupWinSelectMenu popupWinSelectMenu) {
            View popView = getLayoutInflater().inflate(R.layout.pop_stock, (ViewGroup) findViewById(R.id.ll_price_main), false);
            setContentView(popView, isShowPopAnim);
            initPopupWindowClickListener(popView, popupWinSelectMenu, priceIndex);
            super.creadPopupView(popupWinSelectMenu);
            return popView;
        }

        @Override
        public void popupWindowWillClose() {
            super.popupWindowWillClose();
            setTextViewSelect(tvPrice, false, true);
        }

        @Override
        public void showPopAnimChange(boolean isAnim) {
            isShowPopAnim = isAnim;
        }

        /**
         * Fills the two rows from priceDescs and gives each a click handler that records the
         * chosen index and refilters.
         */
        private void initPopupWindowClickListener(View view, PopupWinSelectMenu popupWindowBuilder, int pos) {
            List<View> listLL = new ArrayList<>();
            listLL.add(view.findViewById(R.id.ll_price_1));
            listLL.add(view.findViewById(R.id.ll_price_2));
            List<TextView> listTV = new ArrayList<>();
            listTV.add((TextView) view.findViewById(R.id.tv_price_1));
            listTV.add((TextView) view.findViewById(R.id.tv_price_2));
            List<ImageView> listIV = new ArrayList<>();
            listIV.add((ImageView) view.findViewById(R.id.iv_price_1));
            listIV.add((ImageView) view.findViewById(R.id.iv_price_2));


            //默认记录选中的位置
            for (int i = 0; i < listTV.size(); i++) {
                listTV.get(i).setText(priceDescs[i]);
                if (i == pos) {
                    listLL.get(i).setBackgroundResource(R.color.base_bg);
                    listTV.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    listIV.get(i).setVisibility(View.VISIBLE);
                } else {
                    listLL.get(i).setBackgroundColor(Color.WHITE);
                    listTV.get(i).setTextColor(getResources().getColor(R.color.base_color_title_text));
                    listIV.get(i).setVisibility(View.GONE);
                }
                int finalI = i;
                listTV.get(i).setOnClickListener(v -> {

                    // Choosing a price order resets the sales menu to "综合排序" and clears desc, so
                    // only the price sort is sent.
                    priceIndex = finalI;
                    descIndex = 0;
                    tvPrice.setText(priceDescs[priceIndex]);
                    tvDesc.setText(descs[descIndex]);

                    popupWindowBuilder.willClosePopupWindow();

                    desc = "";
                    // Row 0 sends priceSort "asc" and row 1 sends "desc"; for example, tapping
                    // "价格从高到低" gives priceDesc "desc" and desc "".
                    switch (finalI) {
                        case 0:
                            priceDesc = "asc";
                            break;
                        case 1:
                            priceDesc = "desc";
                            break;
                    }
                    for (int j = 0; j < listIV.size(); j++) {
                        listIV.get(j).setVisibility(priceIndex == j ? View.VISIBLE : View.GONE);
                        if (priceIndex == j) {
                            listLL.get(j).setBackgroundResource(R.color.base_bg);
                        } else {
                            listLL.get(j).setBackgroundColor(Color.WHITE);
                        }
                    }
                    setNewFilter();
                });
            }
            // Tapping the area around the rows closes the menu without changing the sort.
            view.findViewById(R.id.ll_price_main).setOnClickListener(v -> popupWindowBuilder.willClosePopupWindow());
        }


    }

    /**
     * Opens the sales menu under the anchor, subject to the single-popup guard.
     */
    @Override
    public void showDesc(View anchorView) {
        showPop(anchorView, new DescMenu());
    }

    /**
     * The filter panel is placed against tvFilter, so the anchor argument is not used.
     */
    @Override
    public void showFilter(View anchorView) {
        showRightInPop();
    }

    private void showStock(View anchorView) {
        showPop(anchorView, new StockMenu());
    }

    /**
     * 隐藏筛选
     */
    public void setFilterGone() {
        findViewById(R.id.ll_search_filter).setVisibility(View.GONE);
    }



    /**
     * Zero hides the badge and returns before cartNumber is stored; a positive count is stored and
     * shown.
     */
    @Override
    public void setCartIconNumber(int number) {
        if (number == 0) {
            badge.destroyDrawingCache();
            badge.setVisibility(View.GONE);
            badge.hide();
            return;
        }
        this.cartNumber = number;

        if (cartNumber > 0) {
            badge.destroyDrawingCache();
            badge.setBadgePosition(2);
            // Counts of 99 and above show "99+", so 150 is drawn as "99+" and 12 as "12".
            badge.setText(cartNumber >= 99 ? "99+" : cartNumber + "");
            badge.setTextSize(10);
            badge.show();
        } else {
            badge.destroyDrawingCache();
            badge.setVisibility(View.GONE);
            badge.hide();
        }
    }

    /**
     * Animates the product image from its screen position into the cart icon, and raises the badge
     * only when the animation ends.
     */
    @Override
    public void addCartNumber(ImageView images) {
        int[] location = new int[2];
        images.getLocationOnScreen(location);
        new AddToCartAnim(this, ivCart, images.getDrawable(), location) {
            @Override
            public void animationEnd() {
                cartNumber = cartNumber + 1;
                // The count is capped at 99, so from 98 one add gives 99 and shows "99+", and
                // later adds stay at 99.
                if (cartNumber >= 99) {
                    cartNumber = 99;
                }
                if (cartNumber > 0) {
                    badge.destroyDrawingCache();
                    badge.setBadgePosition(2);
                    badge.setText(cartNumber >= 99 ? "99+" : cartNumber + "");
                    badge.setTextSize(10);
                    badge.setGravity(Gravity.CENTER);
                    badge.show();
                } else {
                    badge.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * 设置新的筛选
     */
    private void setNewFilter() {
        // Sends the current sales sort, price sort and brand selection to the pages; each page
        // gets its own brand string, and both get the same sort values.
        HashMap<String, String> o2oFilterMap = new HashMap<>();
        HashMap<String, String> b2cFilterMap = new HashMap<>();

        o2oFilterMap.put("buyCountSort", desc);
        b2cFilterMap.put("buyCountSort", desc);
        o2oFilterMap.put("priceSort", priceDesc);
        b2cFilterMap.put("priceSort", priceDesc);
        o2oFilterMap.put("brandNames", brandO2O);
        ((SearchResultFragment) mAdapter.getPage(0)).changeFilter(o2oFilterMap);
        // Page 1 is updated only in the mode where initFragment created two pages.
        if (!jusOne && !fromMerchant) {
            b2cFilterMap.put("brandNames", brandB2C);
            ((SearchResultFragment) mAdapter.getPage(1)).changeFilter(b2cFilterMap);
        }
    }

    /**
     * Gives the contract's callers this activity as their Context.
     */
    @Override
    public Context getViewSelf() {
        return this;
    }

}
