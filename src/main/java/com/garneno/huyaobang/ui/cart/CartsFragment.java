/*
 * Shows the shopping cart for one merchant category, read from the "merchantCategoryId" argument
 * (default 1), and sends every user action to a CartsPresenter or, for guests, to LocalCartUtils.
 * Data comes back through initData, which builds or refreshes the list adapter, works out the
 * totals and pushes them to the parent CartMainFragment. Bottom dialogs for claiming coupons or
 * changing promotions use the inner ActAdapter. Tapping a promotion stores the choice in
 * currentAct, and every later reload passes that string along. The presenter's reply reaches
 * actCallback through setChangeAct or changeLocalAct. setParentFrg must be called before any data
 * arrives.
 */
package com.garneno.huyaobang.ui.cart;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.goodsdetail.utils.VipDialogUtils;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.CartWrapperBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class CartsFragment extends BaseFragment implements CartsContract.View, View.OnClickListener
{
    /**
     * Edit mode of the list; it is pushed into the adapter and decides whether count changes
     * redraw at once or deletions only prune the edit list.
     */
    public boolean cartFragmentsEdit;
    /**
     * Set to true by initData and setDefaultViewGone, and to the given flag when the empty/error
     * layout is shown.
     */
    public boolean hasData;
    public String totalPrice = "";
    public String totalDiscount = "";
    /**
     * Copied from the adapter after each load; if the adapter throws, it keeps its previous value.
     */
    public int totalAmount = 0;
    /**
     * True when at least one row from the last load has status id 1.
     */
    public boolean hasCanBuy = false;
    private static final String[] tabs = {"附近药店", "商城"};

    private RecyclerView rvCarts;
    private CartNews2Adapter mAdapter;
    private DefaultLayout dlError;
    private RefreshLayout refreshLayout;
    private CartsContract.Presenter mPresenter;
    private CartNewsAdapter adapter;
    /**
     * Holds the last error code, keyed by this fragment's category id, so the retry click can
     * decide what to do. In practice it holds a single entry.
     */
    HashMap<Integer, Integer> map = new HashMap<>();


    /**
     * Builds the presenter only once and starts the first load. After onRelease has cleared
     * mPresenter, this builds a new one.
     */
    @Override
    protected void initPresenter()
    {
        if (mPresenter == null)
        {
            mPresenter = new CartsPresenter(this);
            mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
        }
    }

    /**
     * Reloads with false as the first argument, the same as pull-to-refresh, while the other
     * reload calls pass true.
     */
    public void reload()
    {
        mPresenter.startToLoadCarts(false, getArguments().getInt("merchantCategoryId", 1), currentAct);
    }


    @Override
    public void onResume()
    {
        super.onResume();


    }

    @Override
    protected void initListener()
    {
        // On pull-to-refresh, the list adapter is first made expandable again and then the
        // category is reloaded with the current activity choice.
        refreshLayout.setOnRefreshListener(refreshLayout1 ->
        {
            if (adapter != null)
                adapter.setExpandable(true);
            mPresenter.startToLoadCarts(false, getArguments().getInt("merchantCategoryId", 1), currentAct);
        });
    }

    @Override
    protected void initView(View view)
    {
        rvCarts = view.findViewById(R.id.rv_cart);
        // The dialogs, inflaters and resources used below all go through the hosting activity,
        // cast to BaseActivity.
        rvCarts.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        dlError = view.findViewById(R.id.dl_cart);
        refreshLayout = view.findViewById(R.id.sr_cart_refresh);
        // Only pull-to-refresh is used; load-more and footer movement are turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
    }

    /**
     * Hides the empty/error layout and marks the fragment as having data, without touching the
     * list's visibility.
     */
    public void setDefaultViewGone()
    {
        hasData = true;
        dlError.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view)
    {

    }

    /**
     * Lets the presenter's answer to a promotion change update the check states of the open
     * ActAdapter. It receives true when the change was accepted and false otherwise.
     */
    private interface ActCallback
    {
        void changeAct(boolean isLogin);
    }

    /**
     * JSON string with activityId and merchantId, built when a promotion row is tapped and passed
     * to every later cart load. It stays empty until such a tap.
     */
    private String currentAct = "";
    private CartsFragment.ActCallback actCallback;
    private DialogPlus dialogPlus;

    /**
     * Called after a logged-in promotion change succeeds: it removes the loading dialog, reloads
     * the cart with currentAct and marks the tapped promotion as the only checked one. The two
     * arguments are not read here.
     */
    @Override
    public void setChangeAct(String actId, String merchantId)
    {
        getBaseAct().delDialog();
        mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
        actCallback.changeAct(true);
    }

    /**
     * Called when the promotion change fails: it removes the loading dialog and unchecks the
     * tapped row.
     */
    @Override
    public void setChangeAct()
    {
        getBaseAct().delDialog();
        actCallback.changeAct(false);
    }

    private MerchantBean merchantBean;

    /**
     * Stores the merchant's coupon data and opens the coupon dialog (flag 0, where pos is not
     * used). If that dialog is already showing, it only swaps in the new coupon list.
     */
    @Override
    public void setCoupon(MerchantBean bean)
    {
        merchantBean = bean;
        showActChose(0, 0);
    }

    @Override
    public void hasData(boolean flag, int code)
    {
        if (adapter != null)
            adapter.setIsEdit(cartFragmentsEdit);
        if (flag)
        {
            rvCarts.setVisibility(View.VISIBLE);
        }
        else
        {
            // The code is stored and then read back, so the retry click below sees the most recent
            // code for this category.
            map.put(getArguments().getInt("merchantCategoryId", 1), code);
            dlError.showDefaultLayout(map.get(getArguments().getInt("merchantCategoryId", 1)), !flag);
            dlError.setClick(v ->
            {
                // For codes 1 or 2 a retry reloads the cart; for code 16 it routes to
                // "/huyaobang/main" with main type 0; any other code does nothing.
                if (map.get(getArguments().getInt("merchantCategoryId", 1)) == 1 || map.get(getArguments().getInt("merchantCategoryId", 1)) == 2)
                    mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
                else if (map.get(getArguments().getInt("merchantCategoryId", 1)) == 16)
                    ARouter.getInstance().build("/huyaobang/main").withInt("intent_param_main_type", 0).navigation();
            });
            rvCarts.setVisibility(View.GONE);
            hasData = flag;
            // Tells the parent to recompute its edit status now that the list is empty.
            parentFragment.setEditStatus();
        }

    }

    private ArrayList<CartWrapperBean> cartWapperBeanArrayList;
    /**
     * A private copy of the last loaded rows, read by position for long-click deletion, coupon
     * loading and promotion lists. It must stay aligned with the adapter's positions.
     */
    private ArrayList<CartExecuteBean> cartList;

    @Override
    public void initData(ArrayList<CartExecuteBean> list)
    {
        // The refresh spinner is stopped before the null check, so a null result still ends the
        // pull-to-refresh animation.
        refreshLayout.finishRefresh();
        if (list == null)
        { return; }
        // Each load clears the parent's select-all state; the adapter's click codes -1 and -2 set
        // it again later.
        parentFragment.setEidtAllCheck(false);
        cartList = new ArrayList<>();
        cartList.addAll(list);
        // The adapter and its click listener are created on the first load only. Later loads hand
        // the new list to the same adapter through notifyAdapter.
        if (adapter == null)
        {
            adapter = new CartNewsAdapter(getContext(), list);
            adapter.setIc(new BaseAdapter.ItemClickListener()
            {
                @Override
                public void setEditInCart(boolean isEdit)
                {
                    // Entering or leaving edit mode from inside the list also runs hasData. With
                    // false, this shows the default layout with code 16 and hides the list.
                    super.setEditInCart(isEdit);
                    hasData = isEdit;
                    hasData(isEdit, 16);
                    cartFragmentsEdit = isEdit;
                    adapter.setIsEdit(cartFragmentsEdit);
                }

                @Override
                public void cart(String cartId, String status)
                {
                    super.cart(cartId, status);
                    // Sends the row's new selection status to the presenter for this category. The
                    // presenter is expected to report back through initData.
                    mPresenter.selectedMemberCart(cartId, status, getArguments().getInt("merchantCategoryId", 1));
                }

                @Override
                public void longClick(int pos)
                {
                    super.longClick(pos);
                    // Rows without a merchant item id cannot be deleted. For the others, a
                    // one-item deletion dialog opens with the cart id first and the merchant item
                    // id second.
                    if (cartList.get(pos).getMerchantItemId() != null)
                    {
                        ArrayList<String> cartIds = new ArrayList<>();
                        ArrayList<String> itemIds = new ArrayList<>();
                        itemIds.add(cartList.get(pos).getMerchantItemId());
                        cartIds.add(cartList.get(pos).getCartId());
                        showDeleteDialog(cartIds, itemIds);
                    }
                }

                @Override
                public void cartAdd(String itemId, String merchantItemId, String cartId, String num, String merchantId, boolean isReFresh)
                {
                    super.cartAdd(itemId, merchantItemId, cartId, num, merchantId, isReFresh);
                    // Quantity changes go through LocalCartUtils, which reports through one of
                    // four callbacks. All of them switch to the UI thread before touching views.
                    LocalCartUtils.getInstance().setNum(itemId, merchantItemId, cartId, num, merchantId, new LocalCartUtils.AddCartCallback<CartAddBean>()
                    {
                        @Override
                        public void failed()
                        {
                            getBaseAct().runOnUiThread(() ->
                            {
                                // On a failed update the cart is reloaded only when the caller
                                // asked for a refresh, so a quiet failure leaves the list as it
                                // is.
                                if (isReFresh)
                                {
                                    if (!cartFragmentsEdit)
                                        adapter.notifyDataSetChanged();
                                    mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
                                    if (getBaseAct() instanceof MainActivity)
                                        ((MainActivity) getBaseAct()).setCartNum();
                                }
                            });
                        }

                        @Override
                        public void success(Response<CartAddBean> response)
                        {
                            getBaseAct().runOnUiThread(() ->
                            {
                                // In edit mode the immediate redraw is skipped. Either way the
                                // cart is reloaded and the activity's cart badge count is
                                // refreshed.
                                if (!cartFragmentsEdit)
                                    adapter.notifyDataSetChanged();
                                mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
                                if (getBaseAct() instanceof MainActivity)
                                    ((MainActivity) getBaseAct()).setCartNum();
                            });

                        }

                        @Override
                        public void localSuccess()
                        {
                            getBaseAct().runOnUiThread(() ->
                            {
                                if (!cartFragmentsEdit)
                                    adapter.notifyDataSetChanged();
                                mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
                                if (getBaseAct() instanceof MainActivity)
                                    ((MainActivity) getBaseAct()).setCartNum();
                            });

                        }

                        @Override
                        public void localFailed()
                        {
                            getBaseAct().runOnUiThread(() ->
                            {
                                if (isReFresh)
                                {
                                    if (!cartFragmentsEdit)
                                        adapter.notifyDataSetChanged();
                                    mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
                                    if (getBaseAct() instanceof MainActivity)
                                        ((MainActivity) getBaseAct()).setCartNum();
                                }

                            });
                        }
                    });
                }

                @Override
                public void click(int pos, View view)
                {
                    // Negative positions are control codes from the adapter: -1 clears the
                    // parent's select-all, -2 sets it, and -4 reloads the cart. A null view with a
                    // position of 0 or more also reloads, on the UI thread.
                    if (pos == -1)
                        parentFragment.setEidtAllCheck(false);
                    else if (pos == -2)
                        parentFragment.setEidtAllCheck(true);
                    else if (pos == -4)
                    {
                        mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
                    }
                    else if (view == null)
                        getBaseAct().runOnUiThread(() -> mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct));
                    else if (view.getId() == R.id.tv_cart_item_get_coupons)
                    {
                        // Asks for the coupons of that row's merchant. The answer arrives in
                        // setCoupon, which opens the coupon dialog.
                        mPresenter.loadCoupons(cartList.get(pos).getMerchantId());
                    }
                    else if (view.getId() == R.id.tv_item_bAct_change)
                    {
                        // Opens the promotion dialog for this row (flag 1).
                        showActChose(pos, 1);
                    }
                    else if (view.getId() == R.id.cb_cart_item_check_all || view.getId() == R.id.rb_check)
                        getBaseAct().runOnUiThread(() -> mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct));
                }
            });
            rvCarts.setAdapter(adapter);
        }
        else
            notifyAdapter(list);
        rvCarts.setVisibility(View.VISIBLE);
        // Totals are read from the adapter after it has the new list, and then passed to the
        // parent. The discount text comes from the last setDiscount call, and the last argument is
        // 0 for category 1 and 1 for any other category.
        totalPrice = adapter.getTotalPrice();
        parentFragment.setTotalPrice(totalPrice, totalDiscount, getArguments().getInt("merchantCategoryId", 1) == 1 ? 0 : 1);
        try
        {
            totalAmount = adapter.getTotalAmount();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        int total = 0;
        for (int i = 0; i < list.size(); i++)
        {
            // Only rows of type 1 that are selected count toward the item total. For example, two
            // such rows with item numbers "2" and "3" give a total of 5. itemNum must be a
            // whole-number string, or Integer.valueOf throws.
            if (list.get(i).getType() == 1 && (list.get(i).getIsSelected().equals("1")))
                total += Integer.valueOf(list.get(i).getItemNum());
        }
        parentFragment.setTotalNum(total, 0);
        hasCanBuy = false;
        // Stops at the first row with status id 1, which is enough to know that something can be
        // bought.
        for (CartExecuteBean bean : list)
        {
            if (1 == bean.getStatusId())
            {
                hasCanBuy = true;
                break;
            }
        }
        hasData = true;
        parentFragment.setEditStatus();
    }

    public String getNowMerchantId()
    {
        // Both getters need initData to have created the adapter first.
        return adapter.getNowMerchantId();
    }

    public String getNowMerchantName()
    {
        return adapter.getMerchantName();
    }


    /**
     * Deletes every checked row after confirmation. With nothing checked, it shows a short toast
     * instead.
     */
    public void deleteCheck()
    {

        if (adapter.hasCheckGood())
            showDeleteDialog(adapter.getAllCheck(), adapter.getAllCheckMerId());
        else
            ToastUtils.showShort("请勾选商品", 0);

    }

    public void notifyAdapter(ArrayList<CartExecuteBean> list)
    {
        adapter.refresh(list);
    }

    /**
     * The first list goes to the presenter together with the second. For guests, only the second
     * list goes to LocalCartUtils.delItem. longClick passes cart ids first and merchant item ids
     * second.
     */
    public void showDeleteDialog(List<String> itemIds, List<String> merchantIds)
    {
        DialogPlus dialogPlus1 = DialogPlus.newDialog(getBaseAct())
                .setContentHolder(new ViewHolder(R.layout.dialog_show_delete))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .create();
        View contentHolderView = dialogPlus1.getHolderView();
        View tvCancel = contentHolderView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view ->
        {
            if (dialogPlus1.isShowing())
                dialogPlus1.dismiss();
        });
        View tvSure = contentHolderView.findViewById(R.id.tv_sure);
        // The confirm button closes the dialog first. A null first list then skips the deletion
        // entirely.
        tvSure.setOnClickListener(view ->
        {
            if (dialogPlus1.isShowing())
                dialogPlus1.dismiss();
            if (itemIds != null)
            {
                if (AccountManager.getInstance().hasLogin())
                    mPresenter.deleteMemberCart(itemIds, merchantIds, getArguments().getInt("merchantCategoryId", 1));
                else
                {
                    LocalCartUtils.getInstance().delItem(merchantIds, result -> getBaseAct().runOnUiThread(() ->
                    {
                        // After a guest deletion in edit mode, the removed ids are only pruned
                        // from the adapter's edit list. Outside edit mode, the whole cart is
                        // reloaded.
                        if (cartFragmentsEdit)
                            adapter.resetEditList(merchantIds);
                        else
                            mPresenter.startToLoadCarts(true, getArguments().getInt("merchantCategoryId", 1), currentAct);
                        if (getBaseAct() instanceof MainActivity)
                            ((MainActivity) getBaseAct()).setCartNum();
                    }));
                }
            }
        });
        dialogPlus1.show();
    }

    @Override
    public void editCart()
    {
        adapter.setIsEdit(cartFragmentsEdit);
    }

    @Override
    public void resetEditList(List<String> merchantIds)
    {
        adapter.resetEditList(merchantIds);
    }

    @Override
    public void setDiscount(String discount)
    {
        // Only stores the formatted label; the parent sees it at the next initData.
        totalDiscount = "活动已减" + discount + "元";
    }

    /**
     * Guest promotion change: the choice is saved by LocalCartUtils on a background thread, and
     * the dialog rows are updated at once without waiting for that save.
     */
    @Override
    public void changeLocalAct(String activityId, String merchantId)
    {
        new Thread(() -> LocalCartUtils.getInstance().setActId(activityId, merchantId)).start();
        actCallback.changeAct(true);
    }

    @Override
    public void changeLocalAct()
    {
        actCallback.changeAct(false);
    }

    private CartMainFragment parentFragment;

    public void setParentFrg(CartMainFragment parentFrg)
    {
        this.parentFragment = parentFrg;
    }

    @Override
    public void initUIShowData(CartNewBean cartNewsBeans)
    {

    }

    @Override
    public void editCart(boolean isEdit)
    {

    }

    /**
     * Turns pull-to-refresh on or off.
     */
    public void refresh(boolean b)
    {
        refreshLayout.setEnableRefresh(b);
    }

    @Override
    public void refreshCartList(List<String> paramList)
    {

    }

    @Override
    public void notifyUpdateByIsSelected(String s, boolean isSelect)
    {

    }

    /**
     * 购物车列表全选
     */
    public void selectPharmacyCheckAll(boolean isAllCheck)
    {
        adapter.selectPharmacyCheckAll(isAllCheck);
    }
    /**
     * Shows one bottom dialog in one of two forms: coupons when flag is 0, and the promotions of
     * cartList[pos] otherwise. The dialog is built only when none is showing. While one is
     * showing, new data replaces the existing ActAdapter's list and keeps its row type.
     */
    private void showActChose(int pos, int flag)
    {
        getBaseAct().delDialog();
        if (dialogPlus == null || !dialogPlus.isShowing())
        {
            if (flag == 0)
                dialogPlus = DialogPlus.newDialog(getBaseAct())
                        .setContentHolder(new ViewHolder(R.layout.dialog_show_cart_coupon))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .create();
            else
                dialogPlus = DialogPlus.newDialog(getBaseAct())
                        .setContentHolder(new ViewHolder(R.layout.dialog_show_cart_act))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .create();
            View holderView = dialogPlus.getHolderView();
            TextView textView = holderView.findViewById(R.id.tv_cart_act_title);
            ImageView imageView = holderView.findViewById(R.id.iv_cart_act_close);
            RecyclerView rvCartAct = holderView.findViewById(R.id.rv_cart_act);
            rvCartAct.setLayoutManager(new LinearLayoutManager(getBaseAct()));
            // Coupon mode needs merchantBean to be set, which happens in setCoupon; promotion mode
            // needs a valid pos into cartList.
            actAdapter = new ActAdapter(flag, flag == 0 ? merchantBean.getData().getCouponInfoList() : cartList.get(pos).getPromotionList(), pos);
            rvCartAct.setAdapter(actAdapter);
            imageView.setOnClickListener(view ->
            {
                if (dialogPlus != null && dialogPlus.isShowing())
                    dialogPlus.dismiss();
            });
            textView.setText(flag == 0 ? "领取优惠券" : "修改参与活动");
            dialogPlus.show();
        }
        else
        {
            actAdapter.setData(flag == 0 ? merchantBean.getData().getCouponInfoList() : cartList.get(pos).getPromotionList());
            actAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's answer about whether all rows are checked. Any exception, including
     * one thrown before the adapter exists, gives false.
     */
    public boolean getCheckedAll()
    {
        try
        {
            return adapter.setMainAllCheck();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private ActAdapter actAdapter;

    /**
     * Releases the presenter and clears the field, so a later initPresenter builds a new one and
     * reloads.
     */
    public void onRelease()
    {
        if (mPresenter != null)
        {
            mPresenter.onRelease();
        }
        mPresenter = null;
    }

    /**
     * Releases the presenter but keeps the reference, so initPresenter will not build a new one.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        if (mPresenter != null)
        {
            mPresenter.onRelease();
        }
    }

    @Override
    protected int setContentLayout()
    {
        return R.layout.fragment_cart;
    }

    @Override
    public BaseActivity getBaseAct()
    {
        return (BaseActivity) getActivity();
    }

    @Override
    public Context getViewSelf()
    {
        return getContext();
    }

    /**
     * Reloads the merchant's coupons after a claim. The reply goes through setCoupon into the open
     * dialog, which then only swaps its data.
     */
    public void couponGetSuccess(String merchantId)
    {
        mPresenter.loadCoupons(merchantId);
    }


    /**
     * 领取优惠券与修改参与活动的列表适配器
     */
    class ActAdapter extends BaseAdapter<RecyclerView.ViewHolder, List>
    {
        /**
         * 0 is for coupon rows (UseHolder), 1 is for cart promotion rows, and any other value uses
         * the plain promotion layout.
         */
        private int type;
        /**
         * Maps a row position to whether that promotion is the row's current one; only promotion
         * lists fill it.
         */
        private HashMap<Integer, Boolean> checkMap;
        /**
         * Position of the last tapped promotion, read later by actCallback when the presenter
         * answers.
         */
        private int clickPos;

        /**
         * Only replaces the list; the caller must call notifyDataSetChanged itself.
         */
        public void setData(List data)
        {
            mData = data;
        }

        ActAdapter(int type, List list, int pos)
        {
            this.type = type;
            mData = list;
            checkMap = new HashMap<>();
            // An empty list leaves checkMap empty. Coupon lists also leave it empty, since only
            // PromotionListBean entries are compared.
            if (list.size() == 0)
                return;
            if (list.get(0) instanceof CartBean.DataBean.MerchantListBean.PromotionListBean)
                for (int i = 0; i < list.size(); i++)
                {
                    // A row is marked checked when its activity id equals the activity id of the
                    // cart row's current promotion, so at most the matching entries start out
                    // checked.
                    checkMap.put(i, cartList.get(pos)
                            .getCurrentPromotion().getActivityID()
                            .equals(((CartBean.DataBean.MerchantListBean.PromotionListBean) mData.get(i)).getActivityID()));
                }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            switch (type)
            {
                case 0:
                    return new UseHolder(LayoutInflater.from(getBaseAct()).inflate(R.layout.item_show_coupon, parent, false));
                case 1:
                    return new ActHolder(LayoutInflater.from(getBaseAct()).inflate(R.layout.item_show_cart_act, parent, false));
                default:
                    return new ActHolder(LayoutInflater.from(getBaseAct()).inflate(R.layout.item_show_act, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads)
        {
            super.onBindViewHolder(holder, position, payloads);
        }

        /**
         * Fills one coupon card. isGet "1" shows the claim button, "3" greys out the name, time
         * and description, and the card's right side gets its own background for "1", "2" and "3".
         */
        private void bindCouponItemData(UseHolder viewHolder, MerchantBean.Coupon data)
        {
            viewHolder.tvAmount.setText(NumberUtils.subZeroAndDot(String.valueOf(data.getCouponPrice())));
            StringFormatUtils.setCardPriceSize(viewHolder.tvAmount);
            viewHolder.tvName.setText(data.getCouponName());
            viewHolder.tvTime.setText(String.format("%s", data.getCouponTimeDes()));
            viewHolder.tvDesc.setText(String.format("%s", data.getCouponMark()));
            viewHolder.tvCondition.setText(String.format("%s", data.getCouponDes()));
            viewHolder.tvGet.setVisibility(data.getIsGet().equals("1") ? View.VISIBLE : View.INVISIBLE);
            viewHolder.tvName.setTextColor(getBaseAct().getResources().getColor(data.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_text_color));
            viewHolder.tvTime.setTextColor(getBaseAct().getResources().getColor(data.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_des_color));
            viewHolder.tvDesc.setTextColor(getBaseAct().getResources().getColor(data.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_des_color));
            viewHolder.tvGet.setOnClickListener(v ->
            {
                // Claiming requires a logged-in user. A non-member claiming a member coupon first
                // goes through the VIP dialog, whose confirm callback claims it; every other case
                // claims directly.
                LoginCallbackManager.getInstance().loginToContinue(() ->
                {
                    //判断是否是会员
                    if (!merchantBean.getData().getIsAddMember())
                    {

                        //是会员卡券
                        if (data.getCouponType())
                        {
                            VipDialogUtils.getInstance().show(getContext(),merchantBean.getData().getMerchant_id(), () ->
                            {
                                mPresenter.getCoupon(data.getCouponId(),merchantBean.getData().getMerchant_id());
                            });
                            return;
                        }
                        //不是会员卡券
                        mPresenter.getCoupon(data.getCouponId(),merchantBean.getData().getMerchant_id());
                    }
                    else
                    {
                        mPresenter.getCoupon(data.getCouponId(),merchantBean.getData().getMerchant_id());
                    }
                });
            });
            switch (data.getIsGet())
            {
                case "1":
                    viewHolder.llStatusImage.setBackgroundResource(R.drawable.coupon_right_bg_divider);
                    break;
                case "2":
                    viewHolder.llStatusImage.setBackgroundResource(R.drawable.coupon_bg_get);
                    break;
                case "3":
                    viewHolder.llStatusImage.setBackgroundResource(R.drawable.coupon_bg_no_left);
                    break;
            }
            // The accent colours are used only for claimable states "1" and "2", with a separate
            // style for member coupons. All other states use the disabled background.
            if ("1".equals(data.getIsGet()) || "2".equals(data.getIsGet()))
            {
                if (data.getCouponType())
                {
                    viewHolder.llStatusText.setBackgroundResource(R.drawable.coupon_vip_bg);
                    viewHolder.tvGet.setTextColor(Color.parseColor("#c2a26c"));
                }
                else
                {
                    viewHolder.llStatusText.setBackgroundResource(R.drawable.coupon_bg_left);
                    viewHolder.tvGet.setTextColor(Color.parseColor("#0084ff"));
                }
            }
            else
            {
                viewHolder.llStatusText.setBackgroundResource(R.drawable.coupon_bg_disable_left);
            }
        }

        /**
         * Binds one promotion row. Tapping it records the choice in currentAct, sends it to the
         * presenter (or the local path for guests) and installs actCallback for the answer.
         */
        private void bindActItemData(ActHolder holder, CartBean.DataBean.MerchantListBean.PromotionListBean data, int pos)
        {
            holder.cbContent.setText(data.getPromotionContent());
            holder.cbContent.setOnClickListener(view ->
            {
                currentAct = "{\"activityId\":\"" + data.getActivityID() + "\",\"merchantId\":\"" + data.getMerchantId().trim() + "\"}";
                if (!AccountManager.getInstance().hasLogin())
                {
                    mPresenter.startToLocalChangeAct(true, getArguments().getInt("merchantCategoryId", 1), currentAct, data.getActivityID(), data.getMerchantId());
                }
                else
                    mPresenter.changeAct(data.getActivityID(), data.getMerchantId());
                clickPos = pos;
                // The callback is stored on the fragment and called later from setChangeAct or
                // changeLocalAct. On success only clickPos stays checked; on failure that row is
                // unchecked. The redraw is posted to the view's thread.
                actCallback = isLogin ->
                {
                    if (isLogin)
                    {
                        for (Integer i : checkMap.keySet())
                        {
                            if (clickPos == i)
                                checkMap.put(i, true);
                            else
                                checkMap.put(i, false);
                        }
                    }
                    else
                    {
                        checkMap.put(clickPos, false);
                    }
                    view.post(() -> notifyDataSetChanged());
                };
            });
            // The row that is already current is checked and disabled, so it cannot be chosen
            // again. checkMap.get must have an entry for every position here, which the
            // constructor provides.
            holder.cbContent.setChecked(checkMap.get(pos));
            holder.cbContent.setEnabled(!checkMap.get(pos));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The holder type chosen in onCreateViewHolder decides how the mData entry is cast, so
            // the list's element type must match the adapter's type.
            if (holder instanceof UseHolder)
            {
                bindCouponItemData((UseHolder) holder, (MerchantBean.Coupon) mData.get(position));
            }
            else if (holder instanceof ActHolder)
            {
                bindActItemData((ActHolder) holder, (CartBean.DataBean.MerchantListBean.PromotionListBean) mData.get(position), position);
            }
        }

        class UseHolder extends RecyclerView.ViewHolder
        {
            private TextView tvAmount;
            private TextView tvCondition;
            private TextView tvTime;
            private TextView tvName;
            private TextView tvDesc;
            private TextView tvGet;
            private View llStatusText;
            private LinearLayout llStatusImage;

            UseHolder(View itemView)
            {
                super(itemView);
                llStatusText = itemView.findViewById(R.id.ll_coupon_left);
                llStatusImage = itemView.findViewById(R.id.ll_coupon_right);
                tvAmount = itemView.findViewById(R.id.tv_coupon_amount);
                tvCondition = itemView.findViewById(R.id.tv_coupon_condition);
                tvTime = itemView.findViewById(R.id.tv_coupon_use_time);
                tvName = itemView.findViewById(R.id.tv_coupon_use_name);
                tvDesc = itemView.findViewById(R.id.tv_coupon_use_desc);
                tvGet = itemView.findViewById(R.id.tv_coupon_use_get);
            }
        }

        class ActHolder extends RecyclerView.ViewHolder
        {
            private CheckBox cbContent;

            ActHolder(View itemView)
            {
                super(itemView);
                cbContent = itemView.findViewById(R.id.cb_cart_coupons_act);
            }
        }

    }
}
