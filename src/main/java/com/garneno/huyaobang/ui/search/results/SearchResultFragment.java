/*
 * Shows goods search results as a paged list, turning the fragment's arguments bundle into request
 * parameters for the presenter, which answers through setData or setErrorDefault. The arguments
 * bundle is the shared state here: price-sort and category choices are written into it, and
 * setSearchParams rebuilds the params map from it before each first-page load, while load-more
 * reuses the last map as it stands. A category popup is built only after the merchant category
 * list arrives from the network. Tapping a grid cell resets the price sort and reloads. Tapping a
 * result either adds it to the cart or opens goods detail.
 */
package com.garneno.huyaobang.ui.search.results;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.FillGridView;
import com.garneno.huyaobang.widget.refreshlayout.HomeRefreshFooter;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultFragment extends BaseFragment<SearchResultActivity> implements SearchResultFragmentContract.View {

    private SearchResultAdapter sAdapter;
    private SearchResultFragmentPresenter sPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set by refreshFragment, so a later initPresenter returns at once instead of creating a
     * second presenter and repeating the first load.
     */
    private boolean alreadyRefreash;
    private TextView tvHint;
    private DefaultLayout dlLayout;
    private RecyclerView rvResultGoods;

    private LinearLayout llFilterContainer;
    private LinearLayout llCategoryFilter;
    private LinearLayout llPriceFilter;
    private TextView tvCategoryFilter;
    private ImageView ivCategoryFilter;
    private TextView tvPriceFilter;
    private ImageView ivPriceFilter;

    private static final String PRICE_SORT_ASC = "asc";
    private static final String PRICE_SORT_DESC = "desc";
    private static final String PRICE_SORT_DEFAULT = "";
    private static final String CATEGORY_ALL_ID = "-1";

    /**
     * 0 when the merchantCategoryId argument is "1" or absent, 1 otherwise; it is recomputed by
     * every setSearchParams call and passed to the activity's showToTop and setBrand.
     */
    private int typePos = 0;
    private String currentPriceSort = PRICE_SORT_DEFAULT;
    /**
     * CATEGORY_ALL_ID means no category filter, and it is sent to the server as an empty
     * categoryId.
     */
    private String currentCategoryId = CATEGORY_ALL_ID;
    private PopupWindow popupWindow;
    /**
     * The last map built by setSearchParams; load-more and changeFilter reuse it, so values merged
     * in by changeFilter last only until the next rebuild.
     */
    private HashMap<String, String> params;

    @Override
    protected void initPresenter() {
        if (alreadyRefreash) {
            return;
        }
        sPresenter = new SearchResultFragmentPresenter(this);

        // A scan result passed in the arguments is shown as the first page with no request;
        // setSearchParams still runs to fill params and typePos, and the page count starts at 2
        // because page one is already on screen.
        if (getArguments().getSerializable("intent_param_scan_result") != null) {
            setData(((SearchList) getArguments().getSerializable("intent_param_scan_result")).getData(), true);
            setSearchParams(null);
            sPresenter.setPageCount(2);
        } else {
            getBaseAct().showDialog(true);
            sPresenter.startToLoad(setSearchParams(null), true);
        }
        // The category list is fetched in both branches, since the category popup needs it either
        // way.
        getMerchantCategory();
    }

    /**
     * Makes a new presenter and, when extra is given, clears every search key from the arguments
     * before copying extra in, so keys missing from extra cannot carry over into the new query;
     * with a null extra the same query simply reloads.
     */
    public void refreshFragment(Bundle extra) {
        alreadyRefreash = true;

        sPresenter = new SearchResultFragmentPresenter(this);
        getBaseAct().showDialog(true);
        if (extra != null) {
            for (String key : new String[]{"barcode", "categoryLevel", "brandNames", "categoryName", "keyword", "categoryId",
                    "intent_param_from_scan", "merchantCategoryId", "intent_param_from_merchant", "merchantIds", "priceSort", "buyCountSort"}) {
                getArguments().remove(key);
            }
            getArguments().putAll(extra);
        }
        sPresenter.startToLoad(setSearchParams(null), true);

        // Filter bar and its state go back to "all categories" with no price sort, matching the
        // fresh query.
        tvCategoryFilter.setText("全部分类");
        ivCategoryFilter.setImageResource(R.mipmap.bottom_icon);

        tvPriceFilter.setTextColor(Color.DKGRAY);
        tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ivPriceFilter.setImageResource(R.drawable.icon_price_filter_default);

        currentCategoryId = CATEGORY_ALL_ID;
        currentPriceSort = PRICE_SORT_DEFAULT;
    }

    /**
     * Besides returning the map, this stores it in params and updates typePos, so it must run
     * before any load that relies on either.
     */
    private HashMap<String, String> setSearchParams(Bundle bundle) {
        if (bundle == null) {
            bundle = getArguments();
        }
        params = new HashMap<>();
        params.put("barcode", bundle.getString("barcode", ""));
        params.put("categoryLevel", bundle.getString("categoryLevel", "1"));
        params.put("brandNames", bundle.getString("brandNames", ""));
        params.put("categoryName", bundle.getString("categoryName", ""));
        params.put("keyword", bundle.getString("keyword", ""));
        params.put("categoryId", bundle.getString("categoryId", ""));
        // Searches started from a scan omit merchantCategoryId completely instead of sending an
        // empty value.
        if (!bundle.getBoolean("intent_param_from_scan", false)) {
            params.put("merchantCategoryId", bundle.getString("merchantCategoryId", ""));
        }
        // The stored value must parse as an integer, or Integer.valueOf throws: "1" or an absent
        // key gives typePos 0, "3" gives 1.
        typePos = Integer.valueOf(bundle.getString("merchantCategoryId", "1")) == 1 ? 0 : 1;
        // Outside the merchant page, merchantIds is sent only when typePos is 0 and is blanked
        // otherwise; from the merchant page it is always sent as given.
        if (!bundle.getBoolean("intent_param_from_merchant", false)) {
            params.put("merchantIds", typePos == 0 ? bundle.getString("merchantIds", "") : "");
        } else {
            params.put("merchantIds", bundle.getString("merchantIds", ""));
        }
        params.put("priceSort", bundle.getString("priceSort", ""));
        params.put("buyCountSort", bundle.getString("buyCountSort", ""));
        return params;
    }

    @Override
    protected void initListener() {
        // popupWindow stays null until the category list has loaded, so taps before then do
        // nothing; afterwards each tap toggles the dropdown below the filter bar.
        llCategoryFilter.setOnClickListener(view -> {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(llFilterContainer, 0, 0, 0);
                    ivCategoryFilter.setImageResource(R.mipmap.up_light_icon);
                }
            }
        });

        // Price sort goes default → asc → desc → asc; a tap never brings it back to default, and
        // only a category pick or refreshFragment does that.
        llPriceFilter.setOnClickListener(view -> {
            switch (currentPriceSort) {
                case PRICE_SORT_DEFAULT:
                    currentPriceSort = PRICE_SORT_ASC;
                    tvPriceFilter.setTextColor(0xFFFF3A58);
                    tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivPriceFilter.setImageResource(R.drawable.icon_price_filter_asce);
                    break;
                case PRICE_SORT_ASC:
                    currentPriceSort = PRICE_SORT_DESC;
                    tvPriceFilter.setTextColor(0xFFFF3A58);
                    tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivPriceFilter.setImageResource(R.drawable.icon_price_filter_desc);
                    break;
                case PRICE_SORT_DESC:
                    currentPriceSort = PRICE_SORT_ASC;
                    tvPriceFilter.setTextColor(0xFFFF3A58);
                    tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivPriceFilter.setImageResource(R.drawable.icon_price_filter_asce);
                    break;
            }
            getBaseAct().showDialog();
            // The sort and category go into the arguments first, because setSearchParams rebuilds
            // the map from the arguments alone.
            getArguments().putString("priceSort", currentPriceSort);
            getArguments().putString("categoryId", !currentCategoryId.equals(CATEGORY_ALL_ID) ? currentCategoryId : "");
            sPresenter.startToLoad(setSearchParams(null), true);
        });
    }

    public void scrollToTop() {
        rvResultGoods.scrollToPosition(0);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTvHint(int show) {
        tvHint.setVisibility(show);
    }

    @Override
    protected void initView(View view) {
        tvHint = view.findViewById(R.id.tv_search_result_hint);
        dlLayout = view.findViewById(R.id.dl_search_result_error);
        rvResultGoods = view.findViewById(R.id.rv_search_result);
        rvResultGoods.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        // Tells the activity whether the list has left its first row; an empty list reports -1
        // from findFirstVisibleItemPosition, which also counts as scrolled.
        rvResultGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager ll = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstIndex = ll.findFirstVisibleItemPosition();
                if (firstIndex != 0) {
                    getBaseAct().showToTop(typePos, true);
                } else {
                    getBaseAct().showToTop(typePos, false);
                }

            }
        });

        llFilterContainer = view.findViewById(R.id.ll_filter_container);
        llCategoryFilter = view.findViewById(R.id.ll_category_filter);
        llPriceFilter = view.findViewById(R.id.ll_price_filter);

        tvCategoryFilter = view.findViewById(R.id.tv_category_filter);
        ivCategoryFilter = view.findViewById(R.id.iv_category_filter);
        tvPriceFilter = view.findViewById(R.id.tv_price_filter);
        ivPriceFilter = view.findViewById(R.id.iv_price_filter);

        smartRefreshLayout = view.findViewById(R.id.searchRefreshLayout);
        // Pull-to-refresh is off; the layout is used only for load-more at the bottom.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new HomeRefreshFooter(getActivity()));
        // Load-more reuses params without rebuilding it, so it pages through the same query,
        // including any filters merged in by changeFilter.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            sPresenter.startToLoad(params, false);
        });

        llFilterContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public SearchResultActivity getBaseAct() {
        return ((SearchResultActivity) getActivity());
    }

    @Override
    public Context getViewSelf() {
        return getBaseAct();
    }

    /**
     * The retry listener is replaced on every call: status 1 rebuilds the params and reloads page
     * one, status 20 opens the main screen with type 0, and any other status does nothing on
     * click.
     */
    @Override
    public void setErrorDefault(boolean isError, int status) {
        dlLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
        dlLayout.showDefaultLayout(status, isError);
        dlLayout.setClick(v -> {
            if (status == 1) {
                sPresenter.startToLoad(setSearchParams(null), true);
            } else if (status == 20) {
                ARouter.getInstance().build("/huyaobang/main").withInt("intent_param_main_type", 0).navigation();
            }
        });
    }

    @Override
    public void setData(SearchList.DataBean data, boolean isFirst) {
        // Load-more is re-enabled and any pending load-more is finished before the null check, so
        // the footer is not left spinning when items are null.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.finishLoadMore();
        if (data.getItems() == null) {
            return;
        }
        // The first call builds the adapter from the whole data bean; later calls pass only the
        // items along with isFirst.
        if (sAdapter == null) {
            sAdapter = new SearchResultAdapter(getViewSelf(), data);
            sAdapter.setIsMember(getArguments().getBoolean("intent_param_is_member", false));
            sAdapter.setMerchantRest(getArguments().getBoolean("intent_param_is_rest", false));
            sAdapter.setIc(new BaseAdapter.ItemClickListener() {
                // Holds the view last passed to the single-argument click; addCartNumber is given
                // whatever view this holds when the cart add succeeds.
                ImageView iv;

                @Override
                public void click(View v) {
                    super.click(v);
                    iv = (ImageView) v;
                }

                @Override
                public void click(int position, View v) {
                    if(v.getId() == R.id.iv_item_result_buy){
                        // The cart refresh broadcast goes out before the add finishes, whatever
                        // its result.
                        RefreshBroadCast.sendMustRefreshBroadcast(getActivity(), RefreshBroadCast.ACTION_REFRESH_CART);
                        // Adds quantity 1 using the item's merchant ids, with its real store
                        // number cast to int.
                        LocalCartUtils.getInstance().addCart(sAdapter.getData().get(position).getItem_id(), 1, sAdapter.getData().get(position).getMerchant_id()
                                , sAdapter.getData().get(position).getMerchant_item_id(),"1", sAdapter.getData().get(position).getMerchant_categoryid(),
                                (int) sAdapter.getData().get(position).getReal_store_num(), new LocalCartUtils.AddCartCallback<CartAddBean>() {
                                    @Override
                                    public void success(Response<CartAddBean> response) {
                                        // The callback may run off the main thread, so the cart
                                        // badge update is posted to the UI thread; both failure
                                        // callbacks are left empty.
                                        getBaseAct().runOnUiThread(() -> getBaseAct().addCartNumber(iv));
                                    }

                                    @Override
                                    public void failed() {

                                    }

                                    @Override
                                    public void localSuccess() {
                                        getBaseAct().runOnUiThread(() -> getBaseAct().addCartNumber(iv));
                                    }

                                    @Override
                                    public void localFailed() {

                                    }
                                });
                    }else {
                        ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                                .withString("merchantItemId", sAdapter.getData().get(position).getMerchant_item_id())
                                .navigation();
                    }
                }
            });
            rvResultGoods.setAdapter(sAdapter);
        } else {
            sAdapter.setData(data.getItems(), isFirst);
        }
        getBaseAct().setBrand(data.getBrands(), typePos);
        sAdapter.notifyDataSetChanged();
        // Load-more is turned off once the loaded count reaches items_total, e.g. 20 loaded
        // against "20"; items_total must be integer text.
        if (JavaUtils.isNoNull(sAdapter.getData()) && sAdapter.getData().size() >= Integer.valueOf(data.getItems_total())) {
            smartRefreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void setRecommendData(SearchList.DataBean data) {
    }

    /**
     * Clears the list, merges the filter into the current params (overwriting equal keys), and
     * loads page one; the arguments are not touched, so a later price or category tap drops these
     * values.
     */
    @Override
    public void changeFilter(HashMap<String, String> shaixuan) {
        if (sAdapter != null) {
            sAdapter.removeData();
        }
        params.putAll(shaixuan);
        getBaseAct().showDialog();
        sPresenter.startToLoad(params, true);
    }

    private void getMerchantCategory() {
        // The request is keyed on the merchantIds argument; on failure nothing happens, so the
        // popup stays null and the category tap stays inert.
        HttpUtils.getInstance().getApi().getMerchantCategoryList(getArguments().getString("merchantIds"))
                .enqueue(new JztNetCallback<MerchantCategoryBean>().setJztNetExecute(new JztNetExecute<MerchantCategoryBean>() {
                    @Override
                    public void onSuccess(Call<MerchantCategoryBean> call, Response<MerchantCategoryBean> response, int tag) throws Exception {
                        initFilter(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<MerchantCategoryBean> call, Throwable t, int tag) {

                    }

                    @Override
                    public void onSpecial(Response<MerchantCategoryBean> response, int code, int tag) {

                    }
                }).build());
    }

    private void initFilter(List<MerchantCategoryBean.DataBean> dataBeans) {
        // The popup is created once; each dismissal puts the category arrow back to its down icon.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            popupWindow.setOnDismissListener(() -> {
                ivCategoryFilter.setImageResource(R.mipmap.bottom_icon);
            });
        }

        // An "all categories" entry is appended to the end of the response list itself, so it
        // shows as the last grid cell.
        MerchantCategoryBean.DataBean allClassify = new MerchantCategoryBean.DataBean();
        allClassify.setCategory_name("全部分类");
        allClassify.setCategory_id(CATEGORY_ALL_ID);
        dataBeans.add(allClassify);

        GridCategoryAdapter cAdapter = new GridCategoryAdapter(dataBeans);
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.vip_merchant_category, null);
        // Any touch on the popup's root dismisses it; returning false lets the event continue to
        // the grid.
        rootView.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return false;
        });

        FillGridView categoryGv = rootView.findViewById(R.id.catetoryGridView);
        categoryGv.setNumColumns(4);
        categoryGv.setVerticalSpacing(DensityUtil.dip2px(20));
        categoryGv.setHorizontalSpacing(DensityUtil.dip2px(10));
        categoryGv.setAdapter(cAdapter);
        categoryGv.setOnItemClickListener((parent, view, position, id) -> {
            // Picking a category also resets the price sort to default, then writes both into the
            // arguments and reloads page one, sending "" for the all entry.
            currentCategoryId = dataBeans.get(position).getCategory_id();
            tvCategoryFilter.setText(dataBeans.get(position).getCategory_name());

            tvPriceFilter.setTextColor(Color.DKGRAY);
            tvPriceFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivPriceFilter.setImageResource(R.drawable.icon_price_filter_default);
            currentPriceSort = PRICE_SORT_DEFAULT;

            popupWindow.dismiss();
            getBaseAct().showDialog();
            getArguments().putString("priceSort", currentPriceSort);
            getArguments().putString("categoryId", currentCategoryId != null && !currentCategoryId.equals(CATEGORY_ALL_ID) ? currentCategoryId : "");
            sPresenter.startToLoad(setSearchParams(null), true);
        });

        popupWindow.setContentView(rootView);
        // 设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置窗口可点击
        popupWindow.setTouchable(true);
        // 设置可以点击外部
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗口的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        //获取屏幕高度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The popup height is set to the screen height minus the bottom of the filter bar, e.g.
        // 1920 − (300 + 120) = 1500, so it fills the space below the bar; a bar not yet measured
        // adds 0.
        Point outSize = new Point();
        int[] location = new int[2];
        llFilterContainer.getLocationInWindow(location);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(outSize);
            popupWindow.setHeight(outSize.y - (location[1] + llFilterContainer.getMeasuredHeight()));
        }
    }

    /**
     * Backed directly by the passed list, so the appended all entry is included; each item id is
     * its position.
     */
    private class GridCategoryAdapter extends android.widget.BaseAdapter {
        private List<MerchantCategoryBean.DataBean> categoryList;

        public GridCategoryAdapter(List<MerchantCategoryBean.DataBean> categoryList) {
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
            // Inflates a cell only when there is no view to reuse, then sets the category name on
            // it.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.vip_merchant_good_category_item, null);
            }
            ((TextView) convertView.findViewById(R.id.photoName)).setText(categoryList.get(position).getCategory_name());
            return convertView;
        }
    }

    /**
     * Supplies the layout that initView reads its views from.
     */
    @Override
    protected int setContentLayout() {
        return R.layout.fragment_search_result;
    }

}
