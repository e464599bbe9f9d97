/*
 * Drives the merchant screen by chaining requests: store info first, then its categories, then
 * page one of goods for the first category, each started from the previous success branch. Every
 * request is enqueued with a flag constant and kept in callList. onSuccess, onFailure and
 * onSpecial switch on that flag, and onRelease cancels whatever is still tracked. Paging state
 * (current, size, totalPage) and the last goods query (merchantId, cid, level, sellWell) are
 * shared by startLoadGoods, refreshData and loadMoreData. merchantStatus comes from the info reply
 * and is handed to the goods adapter, so store info has to arrive before goods for buy buttons to
 * show.
 */
package com.garneno.huyaobang.ui.merchant;

import android.os.Handler;
import android.text.TextUtils;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.loadmore.LoadMoreWrapper;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MerchantPresenter extends MerchantContract.Presenter implements JztNetExecute {
    /**
     * Request flags passed to JztNetCallback and echoed back to the callbacks; each value must
     * stay distinct because the callbacks branch on them.
     */
    private static final int MERCHANT_INFO = 1;
    private static final int GOODS_LIST = 2;
    private static final int GOODS_LIST_MORE = 3;
    private static final int CATEGORY_LIST = 4;
    private static final int ADD_MEMBER = 5;
    private static final int GET_COUPON = 6;
    private static final int REFRESH_COUPON = 7;
    private LoadMoreWrapper mLoadMoreWrapper;
    private MerchantRightAdapter mAdapter;
    /**
     * current is the 1-based page last requested. size is both the page size sent to the server
     * and the divisor used to compute totalPage.
     */
    private int current = 1, size = 20;
    private String merchantId, cid;
    /**
     * level starts as "1". sellWell stays null until startLoadGoods stores the sort value.
     */
    private String level = "1", sellWell;
    /**
     * Recomputed on every GOODS_LIST reply; it decides whether a load-more wrapper is built and
     * when paging stops.
     */
    private int totalPage = 1;
    private ApiService api;
    /**
     * Holds each enqueued call until a success or failure callback removes it; onRelease walks
     * this list to cancel pending requests.
     */
    private List<Call> callList;
    private String currentPromotion = "";
    /**
     * Written by initMerchantInfo, or forced to 4 when the info reply has no data. Read when the
     * goods adapter is built, so goods bound before any info reply see 0.
     */
    private int merchantStatus; //门店状态

    public MerchantPresenter(MerchantContract.View pView) {
        super(pView);
        api = HttpUtils.getInstance().getApi();
        callList = new ArrayList<>();
        setModelImpl(new MerchantModelImpl());
    }

    /**
     * Four-key variant used only by refreshData; it has no categoryLevel or sellWell, and
     * categoryId and merchantIds are put in as given, null included.
     */
    private HashMap<String, String> setParam(String categoryId, int currentPage, String merchantIds, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("currentPage", currentPage + "");
        map.put("merchantIds", merchantIds);
        map.put("pageSize", pageSize + "");
        return map;
    }

    /**
     * Null or empty categoryId and categoryLevel become "", but merchantIds and sellWell are
     * passed through unchanged.
     */
    private HashMap<String, String> setParam(String categoryId, int currentPage, String merchantIds, int pageSize, String categoryLevel, String sellWell) {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", TextUtils.isEmpty(categoryId) ? "" : categoryId);
        map.put("currentPage", currentPage + "");
        map.put("merchantIds", merchantIds);
        map.put("pageSize", pageSize + "");
        map.put("categoryLevel", TextUtils.isEmpty(categoryLevel) ? "" : categoryLevel);
        map.put("sellWell", sellWell);
        return map;
    }

    /**
     * 刷新数据
     *
     * @param categoryId 分类id
     */
    @Override
    public void refreshData(String merchantId, String categoryId) {
        // current is reset to 1, so this re-requests the first page. The reply is handled as
        // GOODS_LIST, which rebuilds the adapter.
        current = 1;
        this.merchantId = merchantId;
        this.cid = categoryId;
        // Uses the four-key params, so a refresh omits level and sellWell, while a following
        // loadMoreData sends them again from the stored fields.
        Call<SearchList> call = api.getSearchList(setParam(categoryId, current, merchantId, size));
        callList.add(call);
        call.enqueue(new JztNetCallback<SearchList>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST)
                .build());
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreData() {
        // Advance before building the params so the next page is requested. It reuses the cid,
        // level, sellWell and merchantId stored by the last goods load.
        current++;
        Call<SearchList> call = api.getSearchList(setParam(cid, current, merchantId, size, level, sellWell));
        callList.add(call);
        call.enqueue(new JztNetCallback<SearchList>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST_MORE)
                .build());
    }

    /**
     * 获取门店信息
     */
    @Override
    public void startLoadMerchant(String merchantId) {
        this.merchantId = merchantId;
        // The dialog is dismissed first thing in whichever callback fires. A failure here reaches
        // the view as hasData(false, 2), and a special response as hasData(false, 3).
        getPView().showDialog();

        Call<MerchantBean> call = api.getMerchantInfo(merchantId);
        callList.add(call);
        call.enqueue(new JztNetCallback<MerchantBean>()
                .setJztNetExecute(this)
                .setFlag(MERCHANT_INFO)
                .setHideToast(true)
                .build());
    }

    /**
     * 获取门店分类
     */
    @Override
    public void startLoadCategory(String merchantId) {
        this.merchantId = merchantId;
        getPView().showDialog();

        Call<MerchantCategoryBean> call = api.getMerchantCategoryList(merchantId);
        callList.add(call);
        call.enqueue(new JztNetCallback<MerchantCategoryBean>()
                .setJztNetExecute(this)
                .setFlag(CATEGORY_LIST)
                .setHideToast(true)
                .build());
    }

    /**
     * 获取商品列表
     *
     * @param categoryId 分类id
     */
    @Override
    public void startLoadGoods(String merchantId, String categoryId, String level, String sort) {
        // Resets to page 1 and stores the whole query so loadMoreData can ask for later pages with
        // the same category, level and sort. The sort argument is kept as sellWell.
        current = 1;
        this.merchantId = merchantId;
        cid = categoryId;
        this.level = level;
        sellWell = sort;
        getPView().showDialog();
        Call<SearchList> call = api.getSearchList(setParam(categoryId, current, merchantId, size, level, sort));
        callList.add(call);
        call.enqueue(new JztNetCallback<SearchList>()
                .setJztNetExecute(this)
                .setFlag(GOODS_LIST)
                .build());
    }

    /**
     * 开通会员
     */
    @Override
    public void addMember(String merchantId) {
        getPView().showDialog();
        // The reply body is not read; success only plays the member animation.
        Call call = api.addMember(merchantId, "", "", "");
        callList.add(call);
        call.enqueue(new JztNetCallback<>()
                .setJztNetExecute(this)
                .setFlag(ADD_MEMBER)
                .build());

    }

    @Override
    public void getCoupon(String couponId, String merchantId) {
        getPView().showDialog();
        // On success the store info is fetched again under REFRESH_COUPON, so the coupon list
        // reflects the claimed coupon.
        Call call = api.getCoupon(couponId,merchantId);
        callList.add(call);
        call.enqueue(new JztNetCallback<>()
                .setJztNetExecute(this)
                .setFlag(GET_COUPON)
                .build());
    }

    @Override
    public void refreshCoupon(String merchantId) {
        getPView().showDialog();
        // Same endpoint as startLoadMerchant but under a different flag, so the reply only
        // replaces the model and coupons and does not restart the category and goods chain.
        Call<MerchantBean> call = api.getMerchantInfo(merchantId);
        callList.add(call);
        call.enqueue(new JztNetCallback<MerchantBean>()
                .setJztNetExecute(this)
                .setFlag(REFRESH_COUPON)
                .build());
    }


    @Override
    public void onSuccess(Call model, Response response, int flag) {
        // Every branch starts with the dialog closed; branches that chain another request reopen
        // it through that request's own showDialog.
        getPView().delDialog();
        switch (flag) {
            case MERCHANT_INFO:
                MerchantBean bean = (MerchantBean) response.body();
                getPModelImpl().setModel(bean);
                // An empty reply marks the store as status 4 and returns before the
                // callList.remove at the end of the method.
                if (bean == null || bean.getData() == null) {
                    getPView().hasData(false, 1);
                    merchantStatus = 4;
                    return;
                } else {
                    initMerchantInfo();
                    // Continues the chain with the id taken from the freshly stored model rather
                    // than the id passed in.
                    startLoadCategory(getPModelImpl().getMerchantId());
                }
                break;
            case CATEGORY_LIST:
                MerchantCategoryBean bean1 = (MerchantCategoryBean) response.body();
                getPModelImpl().setCategoryList(bean1);
                getPView().hasCategoryData(bean1.getData() != null && bean1.getData().size() > 0);
                // Goods for the first category start loading even when hasCategoryData was given
                // false.
                startLoadGoods(getPModelImpl().getMerchantId(), getPModelImpl().getFirstCategoryData().getCategory_id(), getPModelImpl().getFirstCategoryData().getCategory_level(), getPModelImpl().getFirstCategoryData().getSell_well());
                getPView().setCartVisible(true);
                initCategory();
                break;
            case REFRESH_COUPON:
                MerchantBean bean2 = (MerchantBean) response.body();
                getPModelImpl().setModel(bean2);
                getPView().refreshCoupon(getPModelImpl().getMerchantCoupons());
                break;
            case GOODS_LIST:
                SearchList list = (SearchList) response.body();
                getPModelImpl().setGoodsList(list);
                try {
                    int total = Integer.valueOf(list.getData().getItems_total());
                    // Ceiling division over size. For example, 45 items with size 20 gives 45 % 20
                    // = 5, so 2 + 1 = 3 pages, while 40 items gives exactly 2. A null or
                    // non-numeric total throws and falls back to 1 page, which means no load-more
                    // footer.
                    totalPage = total % size == 0 ? total / size : total / size + 1;
                } catch (Exception e) {
                    totalPage = 1;
                }
                // Builds a brand-new adapter, replacing any earlier one along with its appended
                // pages.
                initGoods();
                break;
            case GOODS_LIST_MORE:
                SearchList list1 = (SearchList) response.body();
                // Appends to the adapter built by initGoods. This path is reached only from the
                // wrapper's listener, so mLoadMoreWrapper is already set.
                mAdapter.setData(list1);
                mLoadMoreWrapper.notifyDataSetChanged();
                break;
            case ADD_MEMBER:
                getPView().showAddMemberAnim();
                break;
            case GET_COUPON:
                // The dialog is shown here and again inside refreshCoupon.
                getPView().showDialog();
                refreshCoupon(merchantId);
                break;
        }
        callList.remove(model);

    }

    @Override
    public void onFailure(Call model, Throwable throwable, int flag) {
        getPView().delDialog();
        if (flag == MERCHANT_INFO) {
            // The second argument tells the view why there is no data: 1 for an empty reply, 2 for
            // a network failure and 3 for a special response.
            getPView().hasData(false, 2);
        } else if (flag == CATEGORY_LIST) {
            getPView().setCartVisible(false);
        } else if (flag == GOODS_LIST_MORE) {
            // Undoes the increment made in loadMoreData, so the next load-more asks for the same
            // page again.
            current--;
        }
        callList.remove(model);
    }

    @Override
    public void onSpecial(Response response, int causeEnum, int flag) {
        getPView().delDialog();
        if (flag == MERCHANT_INFO) {
            getPView().hasData(false, 3);
        } else if (flag == CATEGORY_LIST) {
            getPView().setCartVisible(false);
        } else if (flag == GOODS_LIST_MORE) {
            current--;
        }
    }

    /**
     * Pushes every model field to the view, then caches the status for the goods adapter built
     * later in the chain.
     */
    private void initMerchantInfo() {
        getPView().hasData(getPModelImpl().hasMerchantInfo(), 1);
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
        merchantStatus = getPModelImpl().getMerchantStatus();
    }

    private void initCategory() {
        getPView().setCategoryList(
                getPModelImpl().getCategoryList());
    }

    @Override
    public int getMerchantStatus() {
        return merchantStatus;
    }

    /**
     * With totalPage above 1 the adapter is wrapped so scrolling to the end triggers loadMoreData.
     * For example, with 3 pages the listener fetches pages 2 and 3, and the next trigger, at
     * current 3, takes the delayed branch.
     */
    private void initGoods() {
        mAdapter = new MerchantRightAdapter(getPView(),
                getPModelImpl().getGoodsList(), merchantStatus);
        if (totalPage > 1) {
            mLoadMoreWrapper = new LoadMoreWrapper<SearchList.DataBean.ItemsBean>(mAdapter);
            mLoadMoreWrapper.setLoadMoreView(R.layout.loading_item);
            mLoadMoreWrapper.setOnLoadMoreListener(() -> {
                if (current < totalPage) {
                    loadMoreData();
                } else {
                    new Handler().postDelayed(() -> {
                        // Two seconds after the last page, the wrapper is notified about its
                        // trailing position so the loading row can be taken down.
                        mLoadMoreWrapper.notifyItemRemoved(mLoadMoreWrapper.getItemCount());
                        mLoadMoreWrapper.notifyItemRangeChanged(mLoadMoreWrapper.getItemCount() - 1, mLoadMoreWrapper.getItemCount());
                    }, 2 * 1000L);
                }
            });
            getPView().setAdapter(mLoadMoreWrapper);
        } else {
            getPView().setAdapter(mAdapter);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Only calls already executed and not yet canceled are canceled. enqueue marks a call
        // executed, so every tracked call qualifies.
        for (Call call : callList) {
            if (call != null) {
                if (call.isExecuted()) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        }
    }

    @Override
    public MerchantActivity getPView() {
        return (MerchantActivity) super.getPView();
    }

}
