/*
 * Drives one merchant's screen by sending network requests and turning their results into calls on
 * the view. Each request is tagged with an int flag, added to callList, and answered through
 * onSuccess, onFailure or onSpecial, which branch on that flag. Results are stored in the model
 * before the view is updated. A successful category load starts the first goods load, and a
 * successful coupon claim re-fetches the merchant data. The current page, merchant id and category
 * id are kept in fields so that loading more pages can repeat the last search.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.text.TextUtils;

import com.garneno.huyaobang.ui.merchant.MerchantRightAdapter;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the JztNetExecute target for every request it sends, so all responses come back to the
 * three callbacks below.
 */
public class VipMerchantPresenter extends VipMerchantContract.Presenter implements JztNetExecute {

    /**
     * Request flags passed to setFlag and matched in the callbacks, one per request kind. Two
     * requests can hit the same endpoint and still be told apart, as MERCHANT_INFO and
     * REFRESH_COUPON do.
     */
    private final static int MERCHANT_INFO = 1;
    private final static int GOODS_LIST = 2;
    private final static int GOODS_LIST_MORE = 3;
    private final static int CATEGORY_LIST = 4;
    private final static int ADD_MEMBER = 5;
    private final static int GET_COUPON = 6;
    private final static int REFRESH_COUPON = 7;
    /**
     * One-based page number of the last goods request. It is reset to 1 by refreshData and
     * startLoadGoods, and moved by loadMoreData.
     */
    private int current = 1;
    private int size = 20;
    private String level = "1";
    /**
     * Page count computed from the first page's items_total. It falls back to 1 when that total is
     * missing or cannot be parsed.
     */
    private int totalPage = 1;
    private String merchantId;
    private String cid;
    /**
     * Set to 4 when merchant info comes back without data, otherwise copied from the model. It
     * stays 0 until either happens.
     */
    private int merchantStatus;

    public VipMerchantPresenter(VipMerchantContract.View view) {
        super(view);
        setModelImpl(new VipMerchantModelImpl());
    }

    private ApiService api = HttpUtils.getInstance().getApi();

    /**
     * Requests that may still be pending. Each one is removed in onSuccess or onFailure, and
     * onRelease cancels any left over.
     */
    private List<Call> callList = new ArrayList<>();
    private MerchantRightAdapter mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Builds the search query. categoryId is added only for a non-empty cid, so a null cid
     * searches the whole merchant. merchantIds and both paging values are always put, even when
     * merchantIds is null.
     */
    private HashMap<String, String> setParam(String cid, int currentPage, String merchantIds, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        if (!StringUtil.isEmpty(cid))
            map.put("categoryId", TextUtils.isEmpty(cid) ? "" : cid);
        map.put("currentPage", currentPage + "");
        map.put("merchantIds", merchantIds);
        map.put("pageSize", pageSize + "");
        return map;
    }

    private String currentPromotion = "";

    /**
     * Same query as the four-argument form, plus categoryLevel and sellWell. Each of those two is
     * added only when non-empty.
     */
    private HashMap<String, String> setParam (String cid, int currentPage, String merchantIds, int pageSize, String categoryLevel, String sellWell) {
        HashMap<String, String> map = new HashMap<>();
        if (!StringUtil.isEmpty(cid))
            map.put("categoryId", TextUtils.isEmpty(cid) ? "" : cid);
        if (!StringUtil.isEmpty(categoryLevel))
            map.put("categoryLevel", TextUtils.isEmpty(categoryLevel) ? "" : categoryLevel);
        if (!StringUtil.isEmpty(sellWell))
            map.put("sellWell", sellWell);
        map.put("currentPage", String.valueOf(currentPage));
        map.put("merchantIds", merchantIds);
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    /**
     * Restarts paging at 1 for the given merchant and category. It uses the four-argument query,
     * so no categoryLevel or sellWell filter is sent. The result goes through the GOODS_LIST
     * branch, which also recomputes totalPage.
     */
    @Override
    public void refreshData(String merchantId, String cid) {
        this.merchantId = merchantId;
        this.cid = cid;
        current = 1;
        Call call12 = api.getSearchList(setParam(cid, current, merchantId, size));
        callList.add(call12);
        call12.enqueue(new JztNetCallback<SearchList>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST)
                .build());
    }

    /**
     * Raises current before sending, so the request asks for the next page. If the request fails,
     * onFailure and onSpecial lower it again so a retry asks for the same page. It reuses the
     * stored cid and merchantId without the level or sell-well filters.
     */
    @Override
    public void loadMoreData() {
        ++current;
        Call call1 = api.getSearchList(setParam(cid, current, merchantId, size));
        callList.add(call1);
        call1.enqueue(new JztNetCallback<SearchList>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST_MORE)
                .build());
    }

    /**
     * Loads merchant details behind the loading dialog. Toasts are hidden because failures are
     * shown through hasData with a reason code.
     */
    @Override
    public void startLoadMerchant(String merchantId) {
        this.merchantId = merchantId;
        showDialog();
        Call call = api.getMerchantInfo(merchantId);
        callList.add(call);
        call.enqueue(new JztNetCallback<MerchantBean>()
                .setJztNetExecute(this)
                .setFlag(MERCHANT_INFO)
                .setHideToast(true)
                .build());
    }

    /**
     * Fetches the category tree. On success the CATEGORY_LIST branch chains into startLoadGoods
     * for the first category.
     */
    @Override
    public void startLoadCategory(String merchantId) {
        this.merchantId = merchantId;
        showDialog();
        Call call = api.getMerchantCategoryList(merchantId);
        callList.add(call);
        call.enqueue(new JztNetCallback<MerchantCategoryBean>()
                .setJztNetExecute(this)
                .setFlag(CATEGORY_LIST)
                .setHideToast(true)
                .build());
    }

    /**
     * Starts a filtered goods search at page 1 and remembers merchantId and cid for later pages.
     */
    @Override
    public void startLoadGoods(String merchantId, String cid, String categoryLevel, String sellWell) {
        current = 1;
        this.merchantId = merchantId;
        this.cid = cid;
        showDialog();
        Call call12 = api.getSearchList(setParam(cid, current, merchantId, size, categoryLevel, sellWell));
        callList.add(call12);
        call12.enqueue(new JztNetCallback<SearchList>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST)
                .build());
    }

    /**
     * The response body is not read. Success only triggers the member animation.
     */
    @Override
    public void addMember(String merchantId) {
        showDialog();
        Call call1 = api.addMember(merchantId, "", "", "");
        callList.add(call1);
        call1.enqueue(new JztNetCallback<>()
                .setJztNetExecute(this)
                .setFlag(ADD_MEMBER)
                .build());
    }

    /**
     * After a claim succeeds, GET_COUPON calls refreshCoupon so the coupon list shows the new
     * state.
     */
    @Override
    public void getCoupon(String couponId, String merchantId) {
        showDialog();
        Call call1 = api.getCoupon(couponId, merchantId);
        callList.add(call1);
        call1.enqueue(new JztNetCallback<>()
                .setJztNetExecute(this)
                .setFlag(GET_COUPON)
                .build());
    }

    /**
     * Uses the same merchant-info endpoint as startLoadMerchant under the REFRESH_COUPON flag.
     * Only the coupon list is updated, not the whole header.
     */
    @Override
    public void refreshCoupon(String merchantId) {
        showDialog();
        Call call1 = api.getMerchantInfo(merchantId);
        callList.add(call1);
        call1.enqueue(new JztNetCallback<MerchantBean>()
                .setJztNetExecute(this)
                .setFlag(REFRESH_COUPON)
                .build());
    }

    /**
     * The dialog is dismissed first because each request method showed it before sending.
     */
    @Override
    public void onSuccess(Call call, Response response, int flag) {
        delDialog();
        switch (flag) {
            case MERCHANT_INFO:
                MerchantBean merchantBean = (MerchantBean) response.body();
                // The model is set even when the body is null or empty, so later model getters see
                // this response and not an earlier one.
                getPModelImpl().setModel(merchantBean);
                if (merchantBean == null || merchantBean.getData() == null) {
                    getPView().hasData(false, 1);
                    merchantStatus = 4;
                    return;
                }
                initMerchantInfo();
                break;
            case GOODS_LIST:
                SearchList searchList = (SearchList) response.body();
                getPModelImpl().setGoodsList(searchList);
                try {
                    // Example with size 20: a total of 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3
                    // pages. A total of 40 gives exactly 2. A null body or a non-numeric total
                    // lands in the catch and gives 1.
                    int total = Integer.valueOf(searchList.getData().getItems_total());
                    totalPage = total % size == 0 ? total / size : total / size + 1;
                } catch (Exception e) {
                    totalPage = 1;
                }
                initGoods();
                break;
            case GOODS_LIST_MORE:
                SearchList searchList1 = (SearchList) response.body();
                getPModelImpl().setGoodsList(searchList1);
                initGoods();
                break;
            case CATEGORY_LIST:
                MerchantCategoryBean categoryBean = (MerchantCategoryBean) response.body();
                getPModelImpl().setCategoryList(categoryBean);
                getPView().hasCategoryData(categoryBean != null && categoryBean.getData() != null && categoryBean.getData().size() > 0);
                // With no categories the method returns before any goods request is made and
                // before the cart is shown.
                if (categoryBean == null || categoryBean.getData() == null || categoryBean.getData().size() == 0) return;
                // Without first-category data the goods search runs with no category filter.
                if (getPModelImpl().getFirstCategoryData() == null) {
                    startLoadGoods(getPModelImpl().getMerchantId(), null, null ,null);
                } else {
                    startLoadGoods(getPModelImpl().getMerchantId(),
                            getPModelImpl().getFirstCategoryData().getCategory_id(),
                            getPModelImpl().getFirstCategoryData().getCategory_level(),
                            getPModelImpl().getFirstCategoryData().getSell_well());
                }
                getPView().setCartVisible(true);
                initCategory();
                break;
            case ADD_MEMBER:
                getPView().showAddMemberAnim();
                break;
            // Shows the dialog again, because onSuccess has just dismissed it and the chained
            // refresh is about to run.
            case GET_COUPON:
                ((BaseActivity) getPView().getActivity()).showDialog();
                refreshCoupon(merchantId);
                break;
            case REFRESH_COUPON:
                MerchantBean merchantBean1 = (MerchantBean) response.body();
                getPModelImpl().setModel(merchantBean1);
                getPView().refreshCoupon(getPModelImpl().getMerchantCoupons());
                break;

        }
        callList.remove(call);
    }

    /**
     * Only merchant info, categories and load-more failures get special handling. Other flags just
     * dismiss the dialog.
     */
    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        delDialog();
        if (flag == MERCHANT_INFO) {
            // Reason code 2 marks a network failure, compared with 1 for an empty response and 3
            // for a special status.
            getPView().hasData(false, 2);
        } else if (flag == CATEGORY_LIST) {
            getPView().setCartVisible(false);
        } else if (flag == GOODS_LIST_MORE) {
            --current;
        }
        callList.remove(call);
    }

    /**
     * The code is matched against the same request flags as onFailure, and the reactions are the
     * same except for the hasData reason code.
     */
    @Override
    public void onSpecial(Response response, int status, int code) {
        delDialog();
        if (code == MERCHANT_INFO) {
            getPView().hasData(false, 3);
        } else if (code == CATEGORY_LIST) {
            getPView().setCartVisible(false);
        } else if (code == GOODS_LIST_MORE) {
            --current;
        }
    }

    /**
     * Pushes every merchant field from the model to the view in a single pass. hasData is reported
     * from the model's own check.
     */
    private void initMerchantInfo() {
        getPView().hasData(getPModelImpl().hasMerchantInfo(), 1);
        getPView().setMerchantInfo(getPModelImpl().getMerchantInfo());
        getPView().setMerchantName(getPModelImpl().getMerchantName());
        getPView().setMerchantDelivery(getPModelImpl().getMerchantDesc());
        getPView().setMerchantBusinessTime(getPModelImpl().getBusinessTime());
        getPView().setMerchantGoodsCounts(getPModelImpl().getGoodsCounts());
        getPView().setMerchantPhoneNumber(getPModelImpl().getMerchantPhone());
        getPView().setMerchantMobileNumber(getPModelImpl().getMerchantMobile());
        getPView().setMerchantAddress(getPModelImpl().getMerchantAddress());
        getPView().setMerchantLicenceList(getPModelImpl().getMerchantLicences());
        getPView().setMerchantId(getPModelImpl().getMerchantId());
        getPView().setMerchantType(getPModelImpl().getMerchantCategoryId());
        getPView().setNotice(getPModelImpl().getNotice());
        getPView().setMerchantCoupons(getPModelImpl().getMerchantCoupons());
        getPView().setMerchantPromotions(getPModelImpl().getMerchantPromotions());
        getPView().setIsMember(getPModelImpl().isMember());
        getPView().setLogo(getPModelImpl().getLogo());
        getPView().setShareVisible(getPModelImpl().getMerchantId(), getPModelImpl().getMerchantName());
        getPView().setMerchantStatus(getPModelImpl().getMerchantStatus());
        // Cached so getMerchantStatus can answer without going through the model.
        merchantStatus = getPModelImpl().getMerchantStatus();
    }

    private void initCategory() {
        getPView().setCategoryList(getPModelImpl().getCategoryList());
    }

    @Override
    public int getMerchantStatus() {
        return merchantStatus;
    }

    private void initGoods() {
        getPView().setGoodsList(getPModelImpl().getGoodsList());
    }

    /**
     * Cancels only calls that were enqueued and not already cancelled. Null entries are skipped.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        for (Call call : callList) {
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * Narrows the base view to the fragment so its concrete setters can be called.
     */
    @Override
    public VipMerchantFragment getPView() {
        return (VipMerchantFragment)super.getPView();
    }

    /**
     * Assumes the fragment's activity is a BaseActivity. Both helpers cast without checking.
     */
    private void showDialog() {
        ((BaseActivity)getPView().getActivity()).showDialog();
    }

    private void delDialog() {
        ((BaseActivity)getPView().getActivity()).delDialog();
    }
}
