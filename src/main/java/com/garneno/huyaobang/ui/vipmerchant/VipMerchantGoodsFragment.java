/*
 * Shows one merchant's goods in a paged list, with a tab bar for a hot-selling group, a category
 * picker popup and a price sort. initData or setMerchantInfoBean sets merchantId. With
 * isCheckToUse true, setMerchantInfoBean requests categories under flag 10001 and binds the goods
 * adapter. onSuccess sends the category reply to loadCategory, which builds the tabs and calls
 * reloadGoodsList. That method resets paging and calls startLoadGoodsList under flag 10002, and
 * loadGoodsList appends each page. The isLoading flag and mGoodsCall keep goods requests from
 * overlapping, and tapping a goods add button ends in addCartNumber reporting the image's screen
 * position to the AddCartLisenter.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.main.buymedicine.BuyActivity;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.widget.FillGridView;
import com.garneno.huyaobang.widget.MerchantGoodsTab;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.DensityUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <商家商品>
 */
public class VipMerchantGoodsFragment extends BaseFragment implements JztNetExecute {
    /**
     * Merchant shown by the fragment; may stay null, and initGood then falls back to status 0,
     * non-VIP and distribution 0.
     */
    private MerchantBean.DataBean merchantInfoBean;
    
    /**
     * Shown instead of the list when the merchant has no categories or the loaded goods list is
     * empty.
     */
    private View mNoDataView;
    
    private ClassicsFooter mLoadMoreFooter;
    
    // 排序方式
    public enum Sort {
        // 默认不排序
        NONE,
        // 升序排序
        UP,
        // 倒序排序
        BOTTOM
    }
    
    private RecyclerView mRecyclerView;
    
    private MerchantGoodsTab mTab;
    /**
     * Replaced by the server's list in loadCategory, which appends a local "全部分类" entry and may
     * remove the hot entry. Both getCheckCategory and the popup grid read it.
     */
    private List<MerchantCategoryBean.DataBean> mCategoryList;
    /**
     * The same instance is handed to the goods adapter in initGood, so it is only cleared and
     * appended in place, never reassigned, to keep the adapter in step.
     */
    private List<SearchList.DataBean.ItemsBean> mGoodList;
    
    // 默认排序方式
    private Sort sort = Sort.NONE;
    /**
     * True from sending a goods request until its reply, failure or cancel is handled;
     * startLoadGoodsList refuses to send while it is set.
     */
    private boolean isLoading;
    /**
     * Last goods request sent, kept so reloadGoodsList can cancel it while it is still in flight.
     */
    private Call mGoodsCall;
    // 商品列表的页码
    private int pageIndex = 1;
    
    private ImageView animImage;
    /**
     * Passed as the category argument of every LocalCartUtils.addCart call; the shown code never
     * changes it from 1.
     */
    private int mCategory = 1;
    
    private GridCategoryAdapter mCategoryAdaper;
    /**
     * The first server category when it is named "热销"; it is removed from mCategoryList and
     * offered as its own tab instead of in the grid.
     */
    private MerchantCategoryBean.DataBean mHotCategory;
    /**
     * Category used by load-more and reloads; it becomes null when a tab's text matches no entry
     * in mCategoryList.
     */
    private MerchantCategoryBean.DataBean mCurrentCategory;
    /**
     * Created lazily on the first tap of an already selected category tab, then reused and only
     * toggled.
     */
    private PopupWindow mPopuWindow;
    
    private SmartRefreshLayout smartRefreshLayout;
    
    private View mToBuyView;
    
    private ImageView mMoreImage;
    
    /**
     * Sent as the merchantIds parameter of every goods request and used to request the category
     * list.
     */
    private String merchantId;
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment must be created with arguments, because getArguments() is dereferenced
        // directly.
        merchantInfoBean = (MerchantBean.DataBean) getArguments().getSerializable("merchantInfo");

        Log.d("VipMerchantGoods", merchantInfoBean + " VipMerchantGoods ");
        // A null merchant leaves merchantId unchanged rather than clearing it.
        if (JavaUtils.isNoNull(merchantInfoBean)) {
            merchantId = merchantInfoBean.getMerchant_id();
        }
    }
    
    @Override
    protected void initListener() {
        // Each pull asks for the page in pageIndex, which loadGoodsList has already advanced past
        // the last loaded page.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mCurrentCategory != null) {
                startLoadGoodsList(mCurrentCategory);
            }
        });
        
        // 去买药
        mToBuyView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), BuyActivity.class);
            getActivity().startActivity(intent);
        });
    }
    
    @Override
    protected void initPresenter() {
    
    }
    
    /**
     * <添加商品购物车侦听>
     */
    public interface AddCartLisenter {
        /**
         * start_location holds the tapped image's x and y on screen, filled by getLocationOnScreen
         * in addCartNumber.
         */
        void addCart(int[] start_location, Drawable drawable);
    }
    
    private AddCartLisenter addCartLisenter;
    
    public void setAddCartLisenter(AddCartLisenter addCartLisenter) {
        this.addCartLisenter = addCartLisenter;
    }
    
    /**
     * Needs initView to have run first, since it uses mGoodList, smartRefreshLayout and the
     * adapter. With isCheckToUse false it only stores the merchant.
     */
    public void setMerchantInfoBean(MerchantBean.DataBean merchantInfoBean, boolean isCheckToUse) {
        this.merchantInfoBean = merchantInfoBean;
        if (JavaUtils.isNoNull(this.merchantInfoBean)) {
            merchantId = this.merchantInfoBean.getMerchant_id();
        }
        if (isCheckToUse) {
            // Paging restarts at page 1 and load-more is enabled again before the new merchant's
            // categories are requested.
            mGoodList.clear();
            pageIndex = 1;
            smartRefreshLayout.setEnableLoadMore(true);
            startLoadCategory(merchantId);
            initGood();
        }
    }
    
    private void initGood() {
        merchantGoodsAdapter.setSearchList(mGoodList);
        // With no merchant, the adapter gets status 0, non-VIP and distribution 0. Otherwise the
        // status is 1 open, 2 out of delivery range or 3 closed.
        merchantGoodsAdapter.setMerchantStatus(merchantInfoBean == null ? 0 : "0".equals(merchantInfoBean.getIs_business()) ? 3 : merchantInfoBean.getDistributable() == 0 ? 2 : 1);
        merchantGoodsAdapter.setIsVip(merchantInfoBean == null ? false : merchantInfoBean.getIsAddMember());
        merchantGoodsAdapter.setDistributionStatus(merchantInfoBean == null ? 0: merchantInfoBean.getDistributable());
        merchantGoodsAdapter.setOnClickListener(new VipMerchantGoodsAdapter.OnItemClickCallback<SearchList.DataBean.ItemsBean>() {
            @Override
            public void onItemClick(View view, SearchList.DataBean.ItemsBean good, int position) {
                gotoGoodsDetail(good.getMerchant_item_id());
            }
    
            @Override
            public void onChildViewClick(View view, ImageView imageView, SearchList.DataBean.ItemsBean good, int position) {
                if (view.getId() == R.id.g_add_btn) {
                    // Goods with identification 3 skip the cart. After login, the route opens with
                    // the item, merchant and spec fields of this goods entry.
                    if (good.getIdentification() == 3) {
                        LoginCallbackManager.getInstance().loginToContinue(() -> {
                            ARouter.getInstance().build("/huyaobang/quick/interrogation")
                                    .withString("itemId", good.getItem_id())
                                    .withString("merchantIds", good.getMerchant_id())
                                    .withString("merchantItemId", good.getMerchant_item_id())
                                    .withString("merchantItemName", good.getItem_name())
                                    .withString("merchandiseSpec", good.getSpec())
                                    .navigation();
                        });
                    } else {
                        // The cart refresh broadcast goes out before addToCart runs and does not
                        // depend on its result.
                        RefreshBroadCast.sendMustRefreshBroadcast(getActivity(), RefreshBroadCast.ACTION_REFRESH_CART);
                        addToCart(imageView, good);
                    }
                }
            }
        });
        
        // The adapter is set again on every call, so a new merchant rebinds the list from the top.
        mRecyclerView.setAdapter(merchantGoodsAdapter);
    }
    
    private VipMerchantGoodsAdapter merchantGoodsAdapter;
    
    @Override
    protected void initView(View view) {
        // Both lists must exist before setMerchantInfoBean or loadCategory runs, since those
        // methods clear and fill them.
        mCategoryList = new ArrayList<>();
        mGoodList = new ArrayList<>();
        
        mNoDataView = view.findViewById(R.id.noDataLayout);
        
        // 去买药按钮
        mToBuyView = view.findViewById(R.id.buy_medical_btn);
        
        smartRefreshLayout = view.findViewById(R.id.sr_home_refresh);
        // Pull-to-refresh is off; the layout is used only for load-more paging.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        
        mLoadMoreFooter = view.findViewById(R.id.loadMoreFooter);
        
        mTab = view.findViewById(R.id.vip_goods_tab);
        mTab.setCallback(new MerchantGoodsTab.onTabChangeCallback() {
            @Override
            public void onTabUnCheck(MerchantGoodsTab.TabItem tabItem) {
            }
            
            @Override
            public void onTabChecked(MerchantGoodsTab.TabItem tabItem) {
                // Each price tap cycles the sort: NONE goes to UP, UP to BOTTOM, BOTTOM back to
                // UP. Three taps from a reset give UP, BOTTOM, UP, and only resetPriceCheckStatus
                // returns it to NONE.
                if (tabItem.getText().equals("价格")) {
                    if (sort == Sort.NONE) {
                        sort = Sort.UP;
                    } else if (sort == Sort.UP) {
                        sort = Sort.BOTTOM;
                    } else {
                        sort = Sort.UP;
                    }
                    
                    switch (sort) {
                        case NONE:
                            tabItem.setDrawable(getResources().getDrawable(R.drawable.icon_price_filter_default));
                            break;
                        case UP:
                            tabItem.setDrawable(getResources().getDrawable(R.drawable.icon_price_filter_asce));
                            break;
                        case BOTTOM:
                            tabItem.setDrawable(getResources().getDrawable(R.drawable.icon_price_filter_desc));
                            break;
                    }
    
                    tabItem.setSelected(true);
                    tabItem.build();
                } else if (tabItem.getText().equals("热销")) {
                    // Tapping the hot tab while it is already selected returns before any reload.
                    if (tabItem.isSelected()) {
                        return;
                    }
                    
                    mTab.getTabItem("category").setSelected(false);
                    mTab.getTabItem("category").setDrawable(getResources().getDrawable(R.mipmap.bottom_icon));
                    mTab.getTabItem("category").build();
                    
                    tabItem.setSelected(true);
                    tabItem.build();
                    
                    // The price sort is cleared only when the category really changes, so the hot
                    // tab keeps the sort when it was already current.
                    if (mCurrentCategory != mHotCategory) {
                        resetPriceCheckStatus();
                    }
                    
                    mCurrentCategory = mHotCategory;
                } else {
                    // The category tab's text is the name of the last picked category, set in the
                    // grid click handler, so getCheckCategory maps the text back to its entry. The
                    // text "全部分类" matches the locally added entry, which has no id.
                    if (mTab.getTabItem("hot") != null) {
                        mTab.getTabItem("hot").setSelected(false);
                        mTab.getTabItem("hot").build();
                    }
                    
                    if (mCurrentCategory != getCheckCategory(tabItem.getText())) {
                        resetPriceCheckStatus();
                    }
                    
                    mCurrentCategory = getCheckCategory(tabItem.getText());
                    // A second tap on the selected category tab toggles the popup and sets the
                    // arrow icon from its new state, then returns without reloading. A first tap
                    // only selects the tab and reloads.
                    if (tabItem.isSelected()) {
                        showCategoryWindow(mTab, tabItem);
                        
                        if (mPopuWindow != null && mPopuWindow.isShowing()) {
                            tabItem.setDrawable(getResources().getDrawable(R.mipmap.up_light_icon));
                        } else {
                            tabItem.setDrawable(getResources().getDrawable(R.mipmap.botton_light_icon));
                        }
                        tabItem.build();
                        return;
                    } else {
                        tabItem.setDrawable(getResources().getDrawable(R.mipmap.botton_light_icon));
                        tabItem.setSelected(true);
                        tabItem.build();
                    }
                }
                
                // Every branch that did not return reaches here, including each price tap, so a
                // sort change always restarts from page 1.
                reloadGoodsList(mCurrentCategory);
            }
        });
        
        mRecyclerView = view.findViewById(R.id.vip_merchant_goods_list);
        // This layout manager swallows IndexOutOfBoundsException during layout, so changing the
        // list while it lays out does not crash.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Created here but bound to mRecyclerView only when initGood runs.
        merchantGoodsAdapter = new VipMerchantGoodsAdapter(getActivity());
    }
    
    
    @Override
    protected int setContentLayout() {
        return R.layout.vip_merchant_goods_layout;
    }
    
    @Override
    public BaseActivity getBaseAct() {
        return null;
    }
    
    /**
     * Linear search by name that returns the first match or null; name must not be null since
     * equals is called on it.
     */
    public MerchantCategoryBean.DataBean getCheckCategory(String name) {
        for (MerchantCategoryBean.DataBean bean : mCategoryList) {
            if (name.equals(bean.getCategory_name())) {
                return bean;
            }
        }
        return null;
    }
    
    /**
     * Assumes the price tab exists, which loadCategory creates when the merchant has categories.
     */
    private void resetPriceCheckStatus() {
        sort = Sort.NONE;
        mTab.getTabItem("price").setSelected(false);
        mTab.getTabItem("price").setDrawable(getResources().getDrawable(R.drawable.icon_price_filter_default));
        mTab.getTabItem("price").build();
    }
    
    /**
     * <添加到购物车>
     */
    private void addToCart(ImageView image, SearchList.DataBean.ItemsBean goods) {
        // Kept in a field because addCartNumber reads it after the asynchronous add completes; a
        // later tap overwrites it.
        animImage = image;
        // Adds a quantity of 1 and passes the goods' real stock as an int, so a fractional value
        // is truncated.
        LocalCartUtils.getInstance().addCart(goods.getItem_id(), 1, goods.getMerchant_id(), goods.getMerchant_item_id(), "1", mCategory,
                (int) goods.getReal_store_num(), new LocalCartUtils.AddCartCallback<CartAddBean>() {
            @Override
            public void success(Response<CartAddBean> response) {
                // Server and local success both hop to the UI thread through getActivity() before
                // starting the animation; failures do nothing.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addCartNumber();
                    }
                });
            }
            
            @Override
            public void localSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addCartNumber();
                    }
                });
            }
            
            @Override
            public void failed() {
            }
            
            @Override
            public void localFailed() {
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * <添加购物车>
     */
    public void addCartNumber() {
        // locations gets the image's screen x and y. setAddCartLisenter must have been called,
        // since the listener is dereferenced without a check.
        int[] locations = new int[2];
        animImage.getLocationOnScreen(locations);
        addCartLisenter.addCart(locations, animImage.getDrawable());
    }
    
    /**
     * <前往商品详情页>
     */
    private void gotoGoodsDetail(String merchantItemId) {
        ARouter.getInstance()
                .build("/huyaobang/goods/goodsDetail")
                .withString("merchantItemId", merchantItemId)
                .navigation();
    }
    
    /**
     * Builds the popup content: a four-column grid over mCategoryList whose root dismisses the
     * popup on touch.
     */
    private View createView() {
        mCategoryAdaper = new GridCategoryAdapter(getActivity());
        mCategoryAdaper.setCategoryList(mCategoryList);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.vip_merchant_category, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopuWindow.dismiss();
                // Returning false lets the touch go on to the grid, so an item tap still reaches
                // its click handler.
                return false;
            }
        });
        FillGridView gridView = rootView.findViewById(R.id.catetoryGridView);
        gridView.setNumColumns(4);
        // The spacings are given in dp and converted to pixels for the current screen.
        gridView.setVerticalSpacing(DensityUtil.dip2px(15f));
        gridView.setHorizontalSpacing(DensityUtil.dip2px(10f));
        gridView.setAdapter(mCategoryAdaper);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopuWindow.dismiss();
                
                // The picked entry becomes current and is marked selected. Its name replaces the
                // tab text so later taps can find it by name, and the price sort is reset before
                // reloading.
                MerchantCategoryBean.DataBean category = (MerchantCategoryBean.DataBean) parent.getAdapter().getItem(position);
                mCurrentCategory = category;
                updateCategorySelectedStatus(position);
                
                mTab.getCurrentTabItem().setText(category.getCategory_name());
                resetPriceCheckStatus();
                reloadGoodsList(category);
            }
        });
        return rootView;
    }
    
    /**
     * Leaves exactly one entry selected; a position outside the list clears every flag.
     */
    private void updateCategorySelectedStatus(int position) {
        for (int i = 0; i < mCategoryList.size(); i++) {
            mCategoryList.get(i).setSelected(position == i);
        }
    }
    
    /**
     * The first call builds, sizes and shows the popup; later calls show it when hidden and
     * dismiss it when showing.
     */
    private void showCategoryWindow(View parent, final MerchantGoodsTab.TabItem tabItem) {
        
        if (mPopuWindow == null) {
            mPopuWindow = new PopupWindow();
            View rootView = createView();
            
            mPopuWindow.setContentView(rootView);
            mPopuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopuWindow.setTouchable(true);
            mPopuWindow.setFocusable(true);
            mPopuWindow.setOutsideTouchable(true);
            mPopuWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            // The listener captures the tab passed on the first call, and that same tab gets the
            // down arrow on every later dismiss.
            mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tabItem.setDrawable(getResources().getDrawable(R.mipmap.botton_light_icon));
                    tabItem.build();
                }
            });
            
            int[] location = new int[2];
            mTab.getLocationOnScreen(location);
            
            WindowManager wm = (WindowManager) mPopuWindow.getContentView()
                    .getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            int h = wm.getDefaultDisplay().getHeight();
            // The height fills from below the tab to the screen bottom: a 1920-pixel screen, a tab
            // top at 300 and a tab height of 120 give 1500.
            mPopuWindow.setHeight(h - location[1] - parent.getHeight());
            mPopuWindow.showAsDropDown(mTab, 0, 0, 0);
            
        } else {
            if (mPopuWindow.isShowing()) {
                mPopuWindow.dismiss();
            } else {
                mPopuWindow.setFocusable(true);
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                WindowManager wm = (WindowManager) mPopuWindow.getContentView()
                        .getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                int h = wm.getDefaultDisplay().getHeight();
                // Recomputed on each show because the tab's screen position may have moved since
                // the last show.
                mPopuWindow.setHeight(h - location[1] - parent.getHeight());
                mPopuWindow.showAsDropDown(mTab, 0, 0, 0);
            }
        }
    }
    
    /**
     * Grid adapter that reads the category list by reference; setCategoryList must be called
     * before the grid asks for a count.
     */
    private class GridCategoryAdapter extends BaseAdapter {
        
        private List<MerchantCategoryBean.DataBean> categoryList;
        private Context mContext;
        
        public GridCategoryAdapter(Context context) {
            mContext = context;
        }
        
        public void setCategoryList(List<MerchantCategoryBean.DataBean> categoryList) {
            this.categoryList = categoryList;
        }
        
        @Override
        public int getCount() {
            return categoryList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled cell when given one, so text and color are set again on every
                // call.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vip_merchant_good_category_item, null);
            }
            TextView tv_photoName = convertView.findViewById(R.id.photoName);
            MerchantCategoryBean.DataBean dataBean = categoryList.get(position);
            tv_photoName.setText(dataBean.getCategory_name());
            // The selected entry is drawn in the highlight color and every other entry in the
            // normal text color.
            tv_photoName.setTextColor(mContext.getResources().getColor(dataBean.isSelected() ? R.color.color_0084FF : R.color.text_color_4E4E4E));
            return convertView;
        }
    }
    
    /**
     * 加载商家分类
     */
    public void startLoadCategory(String merchantId) {
        ((BaseActivity) getActivity()).showDialog();
        // Flag 10001 lets onSuccess send the reply to loadCategory; the dialog shown above is
        // closed in onSuccess, onFailure or onSpecial.
        HttpUtils.getInstance()
                .getApi()
                .getMerchantCategoryList(merchantId)
                .enqueue(new JztNetCallback<MerchantCategoryBean>()
                        .setJztNetExecute(this)
                        .setFlag(10001)
                        .setHideToast(true)
                        .build());
    }
    
    /**
     * Cancels a goods request still in flight so its reply cannot append stale items, then
     * restarts at page 1 with load-more enabled.
     */
    private void reloadGoodsList(MerchantCategoryBean.DataBean category) {
        mGoodList.clear();
        if (isLoading && mGoodsCall != null) {
            mGoodsCall.cancel();
            isLoading = false;
        }
        merchantGoodsAdapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        startLoadGoodsList(category);
    }
    
    /**
     * 加载分类下的商品列表
     */
    public void startLoadGoodsList(MerchantCategoryBean.DataBean category) {
        // While a goods request is in flight, further calls return here without sending anything.
        // isLoading is cleared by the 10002 branches of onSuccess, onFailure and onSpecial, or by
        // reloadGoodsList, which cancels the request in flight before sending a new one.
        if (isLoading) {
            return;
        }
        
        HashMap<String, String> params = new HashMap<>();
        // A null category sends no category filters, so only the merchant, page and sort limit the
        // search.
        if (category != null) {
            if (!StringUtil.isEmpty(category.getCategory_id())) {
                params.put("categoryId", category.getCategory_id());
            }
            if (!StringUtil.isEmpty(category.getCategory_level())) {
                params.put("categoryLevel", category.getCategory_level());
            }
            
            if (!StringUtil.isEmpty(category.getSell_well())) {
                params.put("sellWell", category.getSell_well());
            }
        }
        
        if (sort != Sort.NONE) {
            // The sort parameter is left out entirely while the sort is NONE.
            params.put("priceSort", sort == Sort.UP ? "asc" : "desc");
        }
        // For example, the third page of a merchant is sent as currentPage 3 with pageSize 20.
        params.put("currentPage", String.valueOf(pageIndex));
        params.put("merchantIds", merchantId);
        params.put("pageSize", String.valueOf(20));
        
        ((BaseActivity) getActivity()).showDialog();
        // Set before enqueueing so a second call made while this one is in flight is refused.
        isLoading = true;
        mGoodsCall = HttpUtils.getInstance()
                .getApi()
                .getSearchList(params);
        // Flag 10002 lets onSuccess, onFailure and onSpecial tell goods replies from category
        // replies.
        mGoodsCall.enqueue(new JztNetCallback<SearchList>()
                        .setJztNetExecute(this)
                        .setFlag(10002)
                        .build());
    }
    
    @Override
    public void onSuccess(Call call, Response response, int flag) throws Exception {
        // When the fragment is detached, only the loading flag is cleared so later requests are
        // not blocked, and the reply is dropped.
        if (getActivity() == null) {
            if (flag == 10002) {
                isLoading = false;
            }
            return;
        }
        ((BaseActivity) getActivity()).delDialog();
        switch (flag) {
            case 10001:
                loadCategory((MerchantCategoryBean) response.body());
                break;
            case 10002:
                isLoading = false;
                loadGoodsList((SearchList) response.body());
                break;
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // onStop and onPause both close the popup so it does not stay over another screen.
        if (mPopuWindow != null && mPopuWindow.isShowing()) {
            mPopuWindow.dismiss();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (mPopuWindow != null && mPopuWindow.isShowing()) {
            mPopuWindow.dismiss();
        }
    }
    
    /**
     * Example: a reply [热销, A, B] becomes [热销, A, B, 全部分类], then [A, B, 全部分类] with the hot tab
     * current. A reply [A, B] becomes [A, B, 全部分类] with the appended entry current and no hot tab.
     */
    private void loadCategory(MerchantCategoryBean result) {
        mTab.clearTabs();
        mGoodList.clear();
        // The reply's own list replaces the field, so the popup adapter, if it was already built,
        // has to be pointed at it again below.
        mCategoryList = result.getData();
        
        mTab.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        
        // An empty or missing category list shows the no-data view, hides the tabs and requests no
        // goods.
        if (mCategoryList == null || mCategoryList.size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
            mTab.setVisibility(View.GONE);
            return;
        }
    
        // 全部分类
        MerchantCategoryBean.DataBean category = new MerchantCategoryBean.DataBean();
        category.setCategory_name("全部分类");
        category.setSelected(true);
        mCategoryList.add(category);
        
        MerchantCategoryBean.DataBean hotCategroy = mCategoryList.get(0);
        if (!"热销".equals(hotCategroy.getCategory_name())) {
            mCurrentCategory = category;
        } else {
            mTab.addTab(mTab.newTab("热销", getResources().getDrawable(R.drawable.goods_hot_selector), MerchantGoodsTab.Orientation.LEFT, "hot"));
            mHotCategory = hotCategroy;
            mCurrentCategory = mHotCategory;
            mCategoryList.remove(hotCategroy);
        }
        if (mCategoryAdaper != null) {
            mCategoryAdaper.setCategoryList(mCategoryList);
            mCategoryAdaper.notifyDataSetChanged();
        }
        // Goods for the starting category are requested before the category and price tabs are
        // added.
        reloadGoodsList(mCurrentCategory);
        
        mTab.addTab(mTab.newTab("全部分类", getResources().getDrawable(R.drawable.goods_check_selector), MerchantGoodsTab.Orientation.RIGHT, "category"));
        mTab.addTab(mTab.newTab("价格", getResources().getDrawable(R.drawable.icon_price_filter_default), MerchantGoodsTab.Orientation.RIGHT, "price"));
        mTab.setSelectedTab(0);
    }
    
    /**
     * Example with items_total "45": pages of 20 give 20 items with pageIndex 2, then 40 with
     * pageIndex 3, then 45. Load-more then turns off and an empty entry is appended, giving 46.
     */
    public void loadGoodsList(SearchList result) {
        smartRefreshLayout.finishLoadMore();
        mGoodList.addAll(result.getData().getItems());
        // The list and the no-data view are swapped by count, so a first page with zero items
        // shows the no-data view.
        smartRefreshLayout.setVisibility(mGoodList.size() > 0 ? View.VISIBLE : View.GONE);
        mNoDataView.setVisibility(mGoodList.size() > 0 ? View.GONE : View.VISIBLE);
        // items_total is parsed with Integer.valueOf, so text that is not a number throws
        // NumberFormatException.
        if (mGoodList.size() >= Integer.valueOf(result.getData().getItems_total())) {
            smartRefreshLayout.setEnableLoadMore(false);
            // A trailing empty item is added only when the total is above zero, so an empty result
            // gets no placeholder.
            if (Integer.valueOf(result.getData().getItems_total()) > 0) {
                mGoodList.add(new SearchList.DataBean.ItemsBean());
            }
        } else {
            pageIndex++;
        }
        merchantGoodsAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).delDialog();
        }
        switch (flag) {
            case 10002:
                // A cancelled request is the one reloadGoodsList replaced. Leaving isLoading alone
                // keeps the newer request, which already set it, from being overlapped.
                if (!call.isCanceled()) {
                    isLoading = false;
                    smartRefreshLayout.finishLoadMore();
                }
                break;
        }
    }
    
    @Override
    public void onSpecial(Response response, int responseCode, int flag) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).delDialog();
        }
        switch (flag) {
            case 10002:
                // A goods reply that takes this path still clears the loading flag and stops the
                // footer, so load-more can run again.
                isLoading = false;
                smartRefreshLayout.finishLoadMore();
                break;
        }
    }

    /**
     * 解决RecyclerView列表下标越界异常
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * The exception is printed and that layout pass is dropped, so the list may show stale
         * rows until the next layout.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
