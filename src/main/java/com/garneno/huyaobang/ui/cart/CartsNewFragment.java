/*
 * Displays the shopping cart in a RecyclerView backed by a CartDataManager. It turns user actions
 * into presenter calls, direct API calls or LocalCartUtils writes, depending on whether the user
 * is logged in; the actions cover selection, quantity, promotion activity, price type, coupons,
 * deletion and edit mode. The presenter reports back through the CartsContract.View methods, which
 * reload or update the data manager and refresh the adapter. Counts, totals and edit state go to
 * the parent CartMainFragment, so setParentFrg must run before initView and the data callbacks.
 * Most server-side changes end with a full reload through startToLoadCarts(true, 1, currentAct).
 * The inner ActAdapter lists either merchant coupons or cart promotions inside a bottom dialog.
 */
package com.garneno.huyaobang.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.BaseHybFragment;
import com.garneno.huyaobang.ui.cart.adapter.CartGoodsActAdapter;
import com.garneno.huyaobang.ui.cart.view.ChoiceRadioLayout;
import com.garneno.huyaobang.ui.cart.view.DialogFrameLayout;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.huyaobang.widget.CountDownView;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.huyaobang.widget.InputDialog;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean;
import com.garneno.hybbase.bean.CartWrapperBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CartsNewFragment extends BaseHybFragment implements CartsContract.View, View.OnClickListener {

    /**
     * Created once in initPresenter. onRelease sets it back to null, so any later reload call
     * through it needs initPresenter to run again first.
     */
    CartsContract.Presenter mPresenter;
    //使用的优惠
    String currentAct = "";
    private RecyclerView rvCarts;
    private DefaultLayout dlError;
    private CartNews2Adapter adapter;
    MerchantBean merchant;
    private ActAdapter actAdapter;
    /**
     * Copy of the last list given to initData. The long-click, click and type-1 showActChose paths
     * index into it by adapter position, so those positions must match this list.
     */
    private ArrayList<CartExecuteBean> cartItems;
    public boolean hasData;
    private CartGoodsActAdapter cartGoodsActAdapter;
    /**
     * Passed with totalDiscount to the parent in initData. setDiscount writes totalDiscount as
     * display text, not as a number.
     */
    public String totalPrice = "";
    public String totalDiscount = "";
    public int totalAmount = 0;
    /**
     * Recomputed from the data manager after reloads and deletions, from CartExecuteBean status in
     * initData, and forced false when the error layout is shown.
     */
    public boolean hasCanBuy = false;
    private DialogPlus activityDialogPlus;
    private CartMainFragment cartMainFragment;
    /**
     * Set by the setEditInCart adapter callback. While true, the cartAdd callbacks skip
     * adapter.notifyDataSetChanged and only reload.
     */
    public boolean cartFragmentsEdit;
    /**
     * Shared by showChangeActivityDialog, showActChose and the coupon callbacks. Each builder
     * checks isShowing first, so only one such dialog is built at a time, and dismiss calls act on
     * whichever dialog was built last.
     */
    DialogPlus dialogPlus;
    private LocalCartUtils localCartUtils;
    private CartDataManager mDataManager;
    private RefreshLayout refreshLayout;
    /**
     * Item whose check box was last toggled while logged in. notifyUpdateByIsSelected applies the
     * server result to this item once the presenter replies.
     */
    private CartWrapperBean mSelectedItems;
    /**
     * 是否为编辑状态
     */
    public boolean isCartEidtStatus;
    /**
     * Assigned only when a promotion row is clicked in ActAdapter, and invoked by setChangeAct and
     * changeLocalAct. It is null until such a click has happened.
     */
    private ActCallback actCallback;

    @Override
    protected void initPresenter() {
        // The null check makes presenter creation and the first full load happen once per
        // presenter lifetime. After onRelease clears the field, the next call builds a fresh
        // presenter and loads again.
        if (mPresenter == null) {
            mPresenter = new CartsPresenter(this);
            mPresenter.startToLoadCarts(true, 1, currentAct);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh is the only reload that passes false as the first argument; every
            // other path in this class passes true.
            mPresenter.startToLoadCarts(false, 1, currentAct);
        });
        adapter.setCallBack(new CartNews2Adapter.OnViewEventCallBack() {

            @Override
            public void onCountDownClick(View view, CountDownView countdown, CartWrapperBean item) {
                // The input dialog is bounded by the counter's maximum and starts at the current
                // quantity. A request is sent only when the entered value differs, so confirming
                // the same number costs no network or storage work.
                new InputDialog(getActivity(), countdown.getMaxValue(), item.getGoodsBean().getItemNum()).newInstance(text -> {
                    if (text != item.getGoodsBean().getItemNum()) {
                        requestChangeNumber(item, text);
                    }
                }).show();
            }

            @Override
            public void addMemeber(View view, CartWrapperBean item) {
                // Guest path: the user logs in first. After login the merchant is checked against
                // CartActivity's merchant and the whole cart is reloaded, because the local cart
                // view no longer applies.
                if (!AccountManager.getInstance().hasLogin()) {
                    LoginCallbackManager.getInstance().loginToContinue(() -> {
                        checkNeedBackRefresh(item.getMerchantId());
                        mPresenter.startToLoadCarts(true, 1, currentAct);
                    });
                } else {
                    // Membership is added for this row's merchant. Only addMemberSuccess reloads
                    // the cart, refreshThenGetCoupon just flags the back refresh, and
                    // getCouponSuccess does nothing here.
                    MerchantMemberCouponUtils.getInstance().addMember(getActivity(), item.getMerchantId(),
                            new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                                @Override
                                public void getCouponSuccess() {

                                }

                                @Override
                                public void addMemberSuccess() {
                                    checkNeedBackRefresh(item.getMerchantId());
                                    mPresenter.startToLoadCarts(true, 1, currentAct);
                                }

                                @Override
                                public void refreshThenGetCoupon() {
                                    checkNeedBackRefresh(item.getMerchantId());
                                }
                            });
                }


            }

            @Override
            public void onTackCoupon(View view, CartWrapperBean item) {
                // The presenter loads this merchant's coupons and answers through setCoupon, which
                // opens the coupon dialog.
                mPresenter.loadCoupons(item.getMerchantId());
            }

            @Override
            public void onEditCheckChange(View view, boolean isChecked, CartWrapperBean item) {
                // Checking any row can never complete "select all", so the parent's all-check is
                // cleared at once. Unchecking asks the manager whether the remaining state still
                // counts as all checked. The manager is then updated and recomputed, and the list
                // is redrawn.
                if (isChecked) {
                    cartMainFragment.setEidtAllCheck(false);
                } else {
                    cartMainFragment.setEidtAllCheck(mDataManager.isEditAllCheck());
                }
                mDataManager.setGoodsSelected(item, isChecked);
                mDataManager.notifyDataUpdate();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCountDownValueChange(int newValue, CartWrapperBean item) {
                requestChangeNumber(item, newValue);
            }

            @Override
            public void onItemLongClick(View view, CartWrapperBean item) {
                // Deletes only this row. The cart id and the merchant item id go in separate
                // one-element lists, matching showDeleteDialog's parameter order of cart ids first
                // and merchant item ids second.
                List<String> cartIds = new ArrayList<>();
                List<String> merchantItemIds = new ArrayList<>();
                cartIds.add(item.getGoodsBean().getCartId());
                merchantItemIds.add(item.getGoodsBean().getMerchantItemId());
                // Remembered so refreshCartList can mark this exact item through updateDeleteItem
                // when not in edit mode.
                deleteCartItem = item;
                showDeleteDialog(cartIds, merchantItemIds);
            }

            @Override
            public void onPriceChangeClick(View view, CartWrapperBean item) {
                showChangeVipPriceView(view, item);
            }

            @Override
            public void onChangeActivity(View view, CartWrapperBean item) {
                showChangeActivityDialog(item);
            }

            @Override
            public void onExpandChange(View mainView, CartWrapperBean item, boolean expand) {
                // The expand flag lives in the data manager, so the recompute and full redraw
                // rebuild the visible rows. The parent's all-check is then recalculated, since the
                // visible set may have changed.
                mDataManager.setExpand(expand);
                mDataManager.notifyDataUpdate();
                adapter.notifyDataSetChanged();
                cartMainFragment.setEidtAllCheck(mDataManager.isEditAllCheck());
            }

            @Override
            public void onGoodsSelectChange(View mainView, boolean isChecked, CartWrapperBean item) {
                // Stored before the request so notifyUpdateByIsSelected knows which row to update
                // when the presenter reports back.
                mSelectedItems = item;
                if (AccountManager.getInstance().hasLogin()) {
                    // A single cart id joined with "," yields just that id, so the server gets the
                    // same format as the merchant-wide call. Status is sent for !isChecked, so
                    // isChecked true sends "0" and false sends "1".
                    requestCartSelecedStatusChange(StringUtils.join(ArrayUtils.toArray(item.getGoodsBean().getCartId()), ","), !isChecked);
                } else {
                    // Without login the selection is stored locally, where other merchants' goods
                    // are unchecked. The data manager then does the same on screen, and totals are
                    // recomputed on the UI thread.
                    LocalCartUtils.getInstance().setSelect(item.getMerchantId(), item.getGoodsBean().getMerchantItemId(), !isChecked, result -> {
                        // The local-store callback is marshalled onto the UI thread before
                        // touching the manager or the adapter.
                        getActivity().runOnUiThread(() -> {
                            mDataManager.setGoodsSelected(item, isChecked);
                            mDataManager.notifyDataUpdate();
                            adapter.notifyDataSetChanged();
                        });
                    });
                }
            }

            @Override
            public void onMerchantSelectChange(View mainView, boolean isChecked, CartWrapperBean item) {
                // In edit mode, merchant selection only marks rows for deletion in the data
                // manager. Nothing is sent to the server or written to local storage.
                if (isCartEidtStatus) {
                    mDataManager.setMerchantSelected(item.getMerchantBean().getMerchantId(), isChecked);
                    mDataManager.notifyDataUpdate();
                    adapter.notifyDataSetChanged();
                } else {
                    if (AccountManager.getInstance().hasLogin()) {
                        mSelectedItems = item;
                        // Collects every cart id of this merchant's goods into one comma list; for
                        // example, two goods with ids a and b send "a,b". All of them change in a
                        // single request.
                        List<CartWrapperBean> list = mDataManager.getMerchantGoods(item.getMerchantBean().getMerchantId());
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ids.add(list.get(i).getGoodsBean().getCartId());
                        }
                        requestCartSelecedStatusChange(StringUtils.join(ids.toArray(), ","), !isChecked);
                    } else {
                        // Guest path: the local store flips every item of the merchant, and the
                        // manager mirrors that on the UI thread.
                        LocalCartUtils.getInstance().setAllSelect(item.getMerchantId(), !isChecked, result -> {
                            getActivity().runOnUiThread(() -> {
                                mDataManager.setMerchantSelected(item.getMerchantBean().getMerchantId(), isChecked);
                                mDataManager.notifyDataUpdate();
                                adapter.notifyDataSetChanged();
                            });
                        });
                    }
                }
            }

            @Override
            public void onItemClick(View view, CartWrapperBean item) {
                // Only goods rows, whether buyable or not, open the goods detail route. Merchant
                // headers and other row types ignore the click.
                if (item.getItemType() == CartWrapperBean.CartItemType.T_CART_GOODS ||
                        item.getItemType() == CartWrapperBean.CartItemType.T_NO_BUY_GOODS) {
                    ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                            .withString("merchantItemId", item.getGoodsBean().getMerchantItemId())
                            .navigation();
                }
            }
        });
    }

    /**
     * True once a coupon, membership or login action touched the merchant that the hosting
     * CartActivity was opened for. Reset to false in initView.
     */
    public boolean isNeedBackUpdate() {
        return isNeedBackUpdate;
    }

    private boolean isNeedBackUpdate;

    /**
     * 检查当前商家ID 与购物车商家id 是否相同
     */
    final void checkNeedBackRefresh(String merchantId) {
        // Only sets the flag when hosted by CartActivity with a non-null merchantId equal to the
        // given id. Other hosts never set it, and the method never sets it back to false.
        if (getActivity() instanceof CartActivity) {
            if (JavaUtils.isNoNull(((CartActivity) getActivity()).merchantId) && merchantId.equals(((CartActivity) getActivity()).merchantId)) {
                isNeedBackUpdate = true;
            }
        }
    }

    public void reload() {
        mPresenter.startToLoadCarts(true, 1, currentAct);
    }

    /**
     * Message code used by requestLocalActivityChange to request a full reload.
     */
    private static final int UPDATE_LOCAL_ACTIVITY = 10001;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment. The reload triggered by a local activity change runs there,
     * not on the storage callback thread.
     */
    private MessageHandler messageHandler = new MessageHandler();

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_LOCAL_ACTIVITY) {
                mPresenter.startToLoadCarts(true, 1, currentAct);
            }
        }
    }

    private static final String[] tabs = {"附近药店", "商城"};

    @Override
    protected void initView(View view) {
        // Runs before initListener, which needs adapter and refreshLayout to exist. The manager is
        // created with null data and filled later by reloadData.
        isNeedBackUpdate = false;
        localCartUtils = LocalCartUtils.getInstance();
        mDataManager = new CartDataManager(null);
        mDataManager.setOnCartCheckChangeLisenter(
                new CartDataManager.OnCartCheckChangeLisenter() {
                    @Override
                    public void OnCartchange(int totalNum, double totalPrice, double totalPromotionPrice) {
                        // Fired by the data manager when selections change. Both amounts are
                        // formatted with two decimals, so 12.5 shows as "12.50" and 3 as "3.00",
                        // and the count is pushed with flag 0.
                        hasCanBuy = mDataManager.isHasBuyCount();
                        cartMainFragment.setEditStatus();
                        if (JavaUtils.isNoNull(cartMainFragment)) {
                            cartMainFragment.setTotalNum(totalNum, 0);
                            String viTotalPrice = new DecimalFormat("#0.00").format(totalPrice);
                            String sTotalPromotionPrice = new DecimalFormat("#0.00").format(totalPromotionPrice);
                            cartMainFragment.setTotalPrice(viTotalPrice, sTotalPromotionPrice, 0);
                        }
                    }

                    @Override
                    public void isEditAllCheck(boolean isEditAllCheck) {
                        // Lets the data manager push its computed edit-mode all-check state
                        // straight to the parent.
                        cartMainFragment.setEidtAllCheck(isEditAllCheck);
                    }
                }
        );
        rvCarts = view.findViewById(R.id.rv_cart);
        rvCarts.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        dlError = view.findViewById(R.id.dl_cart);
        // The adapter reads rows directly from mDataManager. Every manager change must therefore
        // be followed by a notify call, or the list shows stale rows.
        adapter = new CartNews2Adapter(getActivity(), mDataManager);
        rvCarts.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.sr_cart_refresh);
        // Only pull-to-refresh is enabled. The cart is always loaded as one full page (page 1), so
        // load-more and footer behaviour are switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableRefresh(true);
    }

    private void showChangeActivityDialog(CartWrapperBean item) {
        // Builds a new dialog only when none is showing, so a second tap while it is open is
        // ignored.
        if (dialogPlus == null || !dialogPlus.isShowing()) {
            List<HasActBean> actBeans = new ArrayList<>();
            dialogPlus = DialogPlus.newDialog(getActivity())
                    .setContentHolder(new ViewHolder(R.layout.dialog_show_cart_activity))
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .setContentBackgroundResource(android.R.color.transparent)
                    .create();
            View holderView = dialogPlus.getHolderView();
            RecyclerView actRecycler = holderView.findViewById(R.id.changeActivityLayout);
            actRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            ImageView goodsIcon = holderView.findViewById(R.id.dialog_goods_icon);
            TextView goodsName = holderView.findViewById(R.id.dialog_goods_name);
            TextView goodsPrice = holderView.findViewById(R.id.dialog_goods_price);
            Button sureButton = holderView.findViewById(R.id.confirmButton);
            // Confirming with nothing selected just dismisses. A logged-in user changes the
            // activity on the server by cart id; a guest changes it locally by merchant item id.
            sureButton.setOnClickListener(v -> {
                HasActBean selectItem = cartGoodsActAdapter.getSelectItem();
                if (JavaUtils.isNoNull(selectItem)) {
                    if (AccountManager.getInstance().hasLogin()) {
                        requestChangeActivity(item.getGoodsBean().getCartId(), selectItem.getActId());
                    } else {
                        requestLocalActivityChange(selectItem, item);
                    }
                }
                dialogPlus.dismiss();
            });
            GlideUtil.initGooodsImageCornerWithFileCache(getActivity(), item.getGoodsBean().getUrl(), goodsIcon, 20);
            goodsName.setText(item.getGoodsBean().getItemName());
            // Shows the settle price with a currency sign, with the sign styled at size 15.
            CharSequence basePrice = StringFormatUtils.setContentStyleText(String.format("¥ %s", NumberUtils.orderPrice(item.getGoodsBean().getSettlePrice())),
                    15, "¥");
            // Synthetic "no activity" option with actId and actType -1. It is appended after the
            // goods' real activities, so it is always the last choice.
            HasActBean changeVip = new HasActBean();
            changeVip.setActName("不参加活动");
            changeVip.setActType(-1);
            changeVip.setActId("-1");
            goodsPrice.setText(basePrice);
            actBeans.addAll(item.getGoodsBean().getActList());
            actBeans.add(changeVip);
            // The activity adapter is created once and reused by later dialogs; only its data list
            // is replaced each time.
            if (!JavaUtils.isNoNull(cartGoodsActAdapter)) {
                cartGoodsActAdapter = new CartGoodsActAdapter(getActivity().getApplicationContext());
            }
            actRecycler.setAdapter(cartGoodsActAdapter);
            cartGoodsActAdapter.setHasActBeans(actBeans);
            cartGoodsActAdapter.notifyDataSetChanged();
            dialogPlus.show();
        }
    }

    private void requestCartSelecedStatusChange(String goodsIds, boolean checked) {
        // Maps the flag to the status the presenter expects: true gives "1" and false gives "0".
        // The trailing 1 is passed unchanged, as in the other presenter calls.
        int status = 1;
        if (checked) {
            status = 1;
        } else {
            status = 0;
        }
        mPresenter.selectedMemberCart(goodsIds, status + "", 1);
    }

    private void requestLocalActivityChange(HasActBean item, CartWrapperBean bean) {
        // Guest activity change goes to local storage keyed by merchant item id. success() is the
        // server-side hook and is left empty, while localSuccess triggers the reload.
        localCartUtils.updateLocalGoodsActivity(item.getActId(), bean.getGoodsBean().getMerchantItemId(), new LocalCartUtils.AddCartCallback<EmptyDataModel>() {
            @Override
            public void failed() {
                ToastUtils.showShort("修改活动失败");
            }

            @Override
            public void success(Response<EmptyDataModel> response) {

            }

            @Override
            public void localSuccess() {
                // Posting to the handler moves the reload off the storage callback and onto the
                // handler's looper thread.
                messageHandler.sendEmptyMessage(UPDATE_LOCAL_ACTIVITY);
            }

            @Override
            public void localFailed() {
                ToastUtils.showShort("修改活动失败");
            }
        });
    }

    private void requestChangeActivity(String cartId, String actId) {
        // Server-side activity change for one cart row. Errors only show a toast and do not
        // reload, so the list keeps the old activity.
        HttpUtils.getInstance().getApi().updateCartItemActivity(cartId, actId).enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int what) throws Exception {
                        // Scrolls to the top before the reload, since the reloaded list may
                        // regroup rows under a different activity.
                        rvCarts.scrollToPosition(0);
                        mPresenter.startToLoadCarts(true, 1, currentAct);
                    }

                    @Override
                    public void onFailure(Call<EmptyDataModel> call, Throwable t, int what) {
                        ToastUtils.showShort("修改活动失败");
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int what, int flag) {

                    }
                }).setHideToast(true).build());
    }

    /**
     * Sends the chosen price type as "0" or "1" for the row's cart id. On success the whole cart
     * reloads to get the recalculated prices.
     */
    private void requestChangePrice(CartWrapperBean item, int changeIndex) {
        CartWrapperBean.GoodsBean goodsBean = item.getGoodsBean();
        HttpUtils.getInstance().getApi().updateCartItemPrice(goodsBean.getCartId(), String.valueOf(changeIndex)).enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
            @Override
            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int what) throws Exception {
                mPresenter.startToLoadCarts(true, 1, currentAct);
            }

            @Override
            public void onFailure(Call<EmptyDataModel> call, Throwable t, int what) {
                ToastUtils.showShort("修改价格失败");
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int what, int flag) {

            }
        }).setHideToast(true).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理更改数量
     */
    private void updateGoodsChange(CartWrapperBean item) {
        // When the item is unselected, only its own row is redrawn. When it is selected, the
        // manager recomputes first, then the whole list redraws, so the totals follow the new
        // quantity.
        if (item.getGoodsBean().getIsSelected() == 0) {
            adapter.notifyItemChanged(mDataManager.indexItemObject(item));
        } else {
            mDataManager.notifyDataUpdate();
            adapter.notifyDataSetChanged();
        }
        // Updates the cart count shown by MainActivity when the fragment is hosted there.
        if (getBaseAct() instanceof MainActivity) {
            ((MainActivity) getBaseAct()).setCartNum();
        }
    }


    @Override
    public void notifyUpdateByIsSelected(String goodsIds, boolean checked) {
        // Applies the confirmed state to the remembered row: a goods row changes one item, and a
        // merchant header changes all of that merchant's goods. Any other row type, or null, only
        // triggers the recompute and redraw.
        if (JavaUtils.isNoNull(mSelectedItems)) {
            if (mSelectedItems.getItemType() == CartWrapperBean.CartItemType.T_CART_GOODS) {
                mDataManager.setGoodsSelected(mSelectedItems, checked);
            } else if (mSelectedItems.getItemType() == CartWrapperBean.CartItemType.T_MERCHANT_INFO) {
                mDataManager.setMerchantSelected(mSelectedItems.getMerchantBean().getMerchantId(), checked);
            }
        }
        mDataManager.notifyDataUpdate();
        adapter.notifyDataSetChanged();
    }

    public void setDefaultViewGone() {
        // Marks that data exists and hides the default error or empty layout.
        hasData = true;
        dlError.setVisibility(View.GONE);
    }


    @Override
    public void setChangeAct(String id, String merchantId) {
        // Server activity change succeeded: hides the loading dialog, reloads, and tells the
        // promotion dialog to mark the clicked row as checked. actCallback must be set, which
        // happens on a row click.
        getBaseAct().delDialog();
        mPresenter.startToLoadCarts(true, 1, currentAct);
        actCallback.changeAct(true);
    }


    @Override
    public void setChangeAct() {
        // Failure path: hides the loading dialog and lets the promotion dialog uncheck the clicked
        // row, without reloading.
        getBaseAct().delDialog();
        actCallback.changeAct(false);
    }


    @Override
    public void setCoupon(MerchantBean data) {
        // Stores the loaded merchant coupons, then opens showActChose in coupon mode (type 0,
        // position unused).
        this.merchant = data;
        showActChose(0, 0);
    }

    /**
     * 默认显示的layout
     */
    @Override
    public void hasData(boolean isError, int errorCode) {
        // The flag passed in as isError is stored directly as hasData. true shows the list and
        // enables refresh. false hides the list, disables refresh, clears hasCanBuy and shows the
        // default layout for errorCode.
        hasData = isError;
        refreshLayout.setEnableRefresh(hasData);
        if (isError) {
            rvCarts.setVisibility(View.VISIBLE);
            return;
        }
        hasCanBuy = isError;
        cartMainFragment.setEditStatus();
        // The code is kept under key 1 so the click listener reads the latest code when tapped,
        // not the one from when it was attached.
        map.put(1, errorCode);
        dlError.showDefaultLayout(map.get(1), !isError);
        dlError.setVisibility(View.VISIBLE);
        dlError.setClick(v -> {
            // Codes 1 and 2 retry the load, code 16 opens the main screen on tab 0, and any other
            // code leaves the tap without effect.
            if (map.get(1) == 1) {
                mPresenter.startToLoadCarts(true, 1, currentAct);
            } else if (map.get(1) == 2) {
                mPresenter.startToLoadCarts(true, 1, currentAct);
            } else if (map.get(1) == 16) {
                ARouter.getInstance().build("/huyaobang/main")
                        .withInt("intent_param_main_type", 0).navigation();
            }
        });
        rvCarts.setVisibility(View.GONE);
    }


    /**
     * Only ever holds key 1, the last error code given to hasData.
     */
    HashMap<Integer, Integer> map = new HashMap<>();

    private PopupWindow mchangePriceWindow;

    /**
     * Builds a full-screen popup anchored to the tapped view for choosing between the member price
     * (index 1) and the sale price (index 0). A usePriceType of 1 preselects index 1 and any other
     * value preselects 0.
     */
    private void showChangeVipPriceView(View view, CartWrapperBean item) {
        mchangePriceWindow = new PopupWindow();
        DialogFrameLayout instance = (DialogFrameLayout) DialogFrameLayout.inflate(getActivity(), R.layout.fragment_cart_change_price, null);
        ChoiceRadioLayout choiceLayout = instance.findViewById(R.id.raidoPriceLayout);
        choiceLayout.setCheckIndex(item.getGoodsBean().getUsePriceType() == 1 ? 1 : 0);
        TextView vipPriceView = instance.findViewById(R.id.cart_vip_price);
        TextView salePriceView = instance.findViewById(R.id.cart_sale_price);
        vipPriceView.setText(String.format("¥ %s", item.getGoodsBean().getVipPrice()));
        salePriceView.setText(String.format("¥ %s", item.getGoodsBean().getItemPrice()));
        choiceLayout.setCallBack((radioView, choiceIndex) -> {
            mchangePriceWindow.dismiss();
            // The row is updated locally before the request so it redraws at once. The reload
            // after the server call then replaces it with server data.
            item.getGoodsBean().setUsePriceType(choiceIndex == 0 ? 0 : 1);
            adapter.notifyItemChanged(mDataManager.indexItemObject(item));
            if (choiceIndex == 0) {
                requestChangePrice(item, 0);
            } else if (choiceIndex == 1) {
                requestChangePrice(item, 1);
            }
        });
        instance.setAnchor(view);
        // Any touch on the overlay, not only outside the dialog, dismisses the popup and consumes
        // the event.
        instance.setOnTouchListener((view12, motionEvent) -> {
            mchangePriceWindow.dismiss();
            return true;
        });
        // -1 is MATCH_PARENT, so the window covers the whole screen and dims it with the
        // translucent background.
        mchangePriceWindow.setHeight(-1);
        mchangePriceWindow.setWidth(-1);
        mchangePriceWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        mchangePriceWindow.setTouchable(true);
        mchangePriceWindow.setOutsideTouchable(true);
        mchangePriceWindow.setFocusable(true);
        mchangePriceWindow.setContentView(instance);
        mchangePriceWindow.showAtLocation(instance, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void initUIShowData(CartNewBean newBean) {
        refreshLayout.finishRefresh();
        mDataManager.reloadData(newBean);
        adapter.notifyDataSetChanged();
        hasCanBuy = mDataManager.isHasBuyCount();
        cartMainFragment.setEditStatus();
        cartMainFragment.setTotalNum(mDataManager.getBuyGoodsCount(), 1);
        cartMainFragment.setTotalPrice(newBean.getData().getAccountPrice(), newBean.getData().getPromotionPrice(), 0);
    }

    /**
     * Set only by the adapter long-click. Used and kept by refreshCartList.
     */
    private CartWrapperBean deleteCartItem;

    /**
     * 请求选择数量变更
     */
    private void requestChangeNumber(CartWrapperBean item, int number) {
        // LocalCartUtils.setNum serves both the server path (success) and the local path
        // (localSuccess); both store the new number and redraw on the UI thread. Either failure
        // only shows a toast and leaves the old number in the row.
        localCartUtils.setNum(item.getGoodsBean().getItemId(), item.getGoodsBean().getMerchantItemId(), item.getGoodsBean().getCartId(), String.valueOf(number), item.getMerchantId(),
                new LocalCartUtils.AddCartCallback<CartAddBean>() {
                    @Override
                    public void failed() {
                        ToastUtils.showShort("调整购物车数量异常");
                    }

                    @Override
                    public void success(Response<CartAddBean> response) {
                        item.getGoodsBean().setItemNum(number);
                        getActivity().runOnUiThread(() -> updateGoodsChange(item));
                    }

                    @Override
                    public void localSuccess() {
                        item.getGoodsBean().setItemNum(number);
                        getActivity().runOnUiThread(() -> updateGoodsChange(item));
                    }

                    @Override
                    public void localFailed() {
                        ToastUtils.showShort("调整购物车数量异常");
                    }
                });


    }

    @Override
    public void initData(ArrayList<CartExecuteBean> data) {
        refreshLayout.finishRefresh();
        if (data == null) {
            return;
        }
        cartMainFragment.setEidtAllCheck(false);
        cartItems = new ArrayList<>();
        cartItems.addAll(data);
        // The adapter built in initView is normally present, so this block only runs when adapter
        // is null. Its listener then routes clicks by codes and positions into cartItems.
        if (adapter == null) {
            adapter = new CartNews2Adapter(getContext(), null);
            adapter.setIc(new BaseAdapter.ItemClickListener() {
                @Override
                public void setEditInCart(boolean isEdit) {
                    super.setEditInCart(isEdit);
                    hasData = isEdit;
                    hasData(hasData, 16);
                    cartFragmentsEdit = isEdit;
                }

                @Override
                public void cart(String cartId, String status) {
                    super.cart(cartId, status);
                    mPresenter.selectedMemberCart(cartId, status, 1);
                }

                @Override
                public void longClick(int indexInALl) {
                    super.longClick(indexInALl);
                    // Only rows with a merchant item id can be deleted here. The cart id and
                    // merchant item id lists are passed in showDeleteDialog's order.
                    if (cartItems.get(indexInALl).getMerchantItemId() != null) {
                        List<String> itemTrue = new ArrayList<>();
                        List<String> itemFalse = new ArrayList<>();
                        itemTrue.add(cartItems.get(indexInALl).getMerchantItemId());
                        itemFalse.add(cartItems.get(indexInALl).getCartId());
                        showDeleteDialog(itemFalse, itemTrue);
                    }
                }

                @Override
                public void cartAdd(String itemId, String merchantItemId, String cartId, String num,
                                    String merchantId, boolean needRefresh) {
                    super.cartAdd(itemId, merchantItemId, cartId, num, merchantId, needRefresh);
                    // Quantity change from the adapter. success and localSuccess always redraw
                    // (unless editing) and reload. The two failure callbacks do the same only when
                    // needRefresh is true, which rolls the row back to stored data.
                    LocalCartUtils.getInstance().setNum(itemId, merchantItemId, cartId, num, merchantId, new LocalCartUtils.AddCartCallback<CartAddBean>() {
                        @Override
                        public void failed() {
                            getBaseAct().runOnUiThread(() -> {
                                if (needRefresh) {
                                    if (!cartFragmentsEdit) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    mPresenter.startToLoadCarts(true, 1, currentAct);
                                    if (getBaseAct() instanceof MainActivity) {
                                        ((MainActivity) getBaseAct()).setCartNum();
                                    }
                                }
                            });
                        }

                        @Override
                        public void success(Response<CartAddBean> response) {
                            getBaseAct().runOnUiThread(() -> {
                                if (!cartFragmentsEdit) {
                                    adapter.notifyDataSetChanged();
                                }
                                mPresenter.startToLoadCarts(true, 1, currentAct);
                                if (getBaseAct() instanceof MainActivity) {
                                    ((MainActivity) getBaseAct()).setCartNum();
                                }
                            });

                        }

                        @Override
                        public void localSuccess() {
                            getBaseAct().runOnUiThread(() -> {
                                if (!cartFragmentsEdit) {
                                    adapter.notifyDataSetChanged();
                                }
                                mPresenter.startToLoadCarts(true, 1, currentAct);
                                if (getBaseAct() instanceof MainActivity) {
                                    ((MainActivity) getBaseAct()).setCartNum();
                                }
                            });

                        }

                        @Override
                        public void localFailed() {
                            getBaseAct().runOnUiThread(() -> {
                                if (needRefresh) {
                                    if (!cartFragmentsEdit) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    mPresenter.startToLoadCarts(true, 1, currentAct);
                                    if (getBaseAct() instanceof MainActivity) {
                                        ((MainActivity) getBaseAct()).setCartNum();
                                    }
                                }
                            });

                        }
                    });
                }

                @Override
                public void click(int clickType, View clickView) {
                    // Negative codes are commands: -1 clears the parent all-check, -2 sets it, -4
                    // reloads. A null view also reloads. Otherwise clickType is a position in
                    // cartItems and the view id selects coupons, the activity change dialog or a
                    // reload after a check change.
                    if (clickType == -1) {
                        cartMainFragment.setEidtAllCheck(false);
                    } else if (clickType == -2) {
                        cartMainFragment.setEidtAllCheck(true);
                    } else if (clickType == -4) {
                        mPresenter.startToLoadCarts(true, 1, currentAct);
                    } else if (clickView == null) {
                        getBaseAct().runOnUiThread(() -> {
                            mPresenter.startToLoadCarts(true, 1, currentAct);
                        });
                    } else {
                        if (clickView.getId() == R.id.tv_cart_item_get_coupons) {
                            mPresenter.loadCoupons(cartItems.get(clickType).getMerchantId());
                        } else if (clickView.getId() == R.id.tv_item_bAct_change) {
                            showActChose(clickType, 1);
                        } else if (clickView.getId() == R.id.cb_cart_item_check_all
                                || clickView.getId() == R.id.rb_check) {
                            getBaseAct().runOnUiThread(() -> {
                                mPresenter.startToLoadCarts(true, 1, currentAct);
                            });
                        }
                    }
                }
            });
            rvCarts.setAdapter(adapter);
        } else {
            notifyAdapter(data);
        }
        rvCarts.setVisibility(View.VISIBLE);
        // Pushes the stored total strings. They change only through setDiscount or outside this
        // class.
        cartMainFragment.setTotalPrice(totalPrice, totalDiscount, 0);

        //计算总购物车数量
        int goodsNum = 0;
        // Counts quantity only for type 1 rows whose isSelected is "1". For example, selected rows
        // with quantities 2 and 3 give 5. Integer.valueOf throws NumberFormatException if
        // getItemNum is not a whole number.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 1 && data.get(i).getIsSelected().equals("1")) {
                goodsNum += Integer.valueOf(data.get(i).getItemNum());
            }
        }
        cartMainFragment.setTotalNum(goodsNum, 0);

        hasCanBuy = false;
        // Any row with statusId 1 makes the cart buyable, and the loop stops at the first one.
        for (CartExecuteBean cartItem : data) {
            if (1 == cartItem.getStatusId()) {
                hasCanBuy = true;
                break;
            }
        }

        hasData = true;
        cartMainFragment.setEditStatus();
    }

    public void notifyAdapter(ArrayList<CartExecuteBean> data) {

    }

    public String getNowMerchantId() {
        // These getters read the selection state from the data manager, so they reflect the last
        // reloadData plus any local changes since.
        return mDataManager.getMerchantID();
    }

    public String getNowMerchantName() {
        return mDataManager.getMerchantName();
    }

    /**
     * 当前选中商家的配送状态
     */
    public int getMerchantDeliveryStatus() {
        return mDataManager.getMerchantIsOunt();
    }

    public boolean isHasGoods() {
        return mDataManager.isCartHasMerchant();
    }

    public void deleteCheck() {
        // Logged in, deletion is by cart id in the first list. As a guest, it is by merchant item
        // id in the second. One of the two lists is always empty. With nothing marked, a toast
        // asks the user to check goods.
        List<CartWrapperBean> newCartItems = mDataManager.getCartDeleteBeans();
        if (JavaUtils.isHasCollectionData(newCartItems)) {
            List<String> itemTrue = new ArrayList<>();
            List<String> itemFalse = new ArrayList<>();
            for (CartWrapperBean bean : newCartItems) {
                if (AccountManager.getInstance().hasLogin()) {
                    itemFalse.add(bean.getGoodsBean().getCartId());
                } else {
                    itemTrue.add(bean.getGoodsBean().getMerchantItemId());
                }
            }
            showDeleteDialog(itemFalse, itemTrue);
        } else {
            ToastUtils.showShort("请勾选商品", 0);
        }
    }

    public void showDeleteDialog(List<String> items1, List<String> items2) {
        // Local dialog that shadows the dialogPlus field, so it does not interfere with the
        // activity or coupon dialogs.
        DialogPlus dialogPlus = DialogPlus.newDialog(getBaseAct())
                .setContentHolder(new ViewHolder(R.layout.dialog_show_delete))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .create();
        View holderView = dialogPlus.getHolderView();
        View cancel = holderView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        });
        View sure = holderView.findViewById(R.id.tv_sure);
        // Dismisses first, then deletes. Logged in, the presenter deletes and later calls
        // refreshCartList. As a guest, local storage deletes by merchant item id and
        // refreshCartList runs here on the UI thread.
        sure.setOnClickListener(v -> {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
            if (AccountManager.getInstance().hasLogin()) {
                mPresenter.deleteMemberCart(items1, items2, 1);
            } else {
                LocalCartUtils.getInstance().delItem(items2, result -> {
                    getBaseAct().runOnUiThread(() -> {
                        refreshCartList(items2);
                        if (getBaseAct() instanceof MainActivity) {
                            ((MainActivity) getBaseAct()).setCartNum();
                        }
                    });
                });
            }
        });
        dialogPlus.show();
    }

    /**
     * 编辑购物车
     *
     * @param isEdit
     */
    @Override
    public void editCart(boolean isEdit) {
        // Pull-to-refresh is disabled while editing so a reload cannot replace the rows being
        // marked.
        refreshLayout.setEnableRefresh(!isEdit);
        isCartEidtStatus = isEdit;
        mDataManager.setEditData(isEdit);
        adapter.notifyDataSetChanged();
    }


    public void requestEditCheckAll(boolean isCheck) {
        // Marks or clears every row for deletion in the data manager, then redraws.
        mDataManager.checkEditAll(isCheck);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void editCart() {

    }

    @Override
    public void resetEditList(List<String> list) {

    }

    /**
     * 删除购物车产品列表
     *
     * @param items
     */
    @Override
    public void refreshCartList(List<String> items) {
        // Order matters: the badge updates, the single long-clicked item is marked, the manager
        // removes marked rows and recomputes, and only then is the edit state pushed back. The
        // parent's edit flag depends on whether anything buyable remains.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setCartNum();
        }
        if (!isCartEidtStatus) {
            if (JavaUtils.isNoNull(deleteCartItem)) {
                mDataManager.updateDeleteItem(deleteCartItem, true);
            }
        }
        mDataManager.remove();
        mDataManager.notifyDataUpdate();
        adapter.notifyDataSetChanged();
        hasCanBuy = mDataManager.isHasBuyCount();
        cartMainFragment.setEdit(hasCanBuy);
        mDataManager.setEditData(cartMainFragment.isEdit());
        cartMainFragment.editCart();
        cartMainFragment.setEditStatus();
    }

    /**
     * 设置优惠
     *
     * @param discount
     */
    @Override
    public void setDiscount(String discount) {
        // Stores only formatted display text. It reaches the parent the next time initData pushes
        // totalDiscount.
        totalDiscount = "活动已减" + discount + "元";
    }

    /**
     * 修改本地活动
     */
    @Override
    public void changeLocalAct(String actId, String merchantId) {
        // The local write runs on a new thread, and the callback fires at once without waiting for
        // it. The dialog therefore shows the change before storage finishes.
        new Thread(() -> {
            LocalCartUtils.getInstance().setActId(actId, merchantId);
        }).start();
        actCallback.changeAct(true);
    }

    @Override
    public void changeLocalAct() {
        // Failure counterpart: the dialog unchecks the clicked row.
        actCallback.changeAct(false);
    }


    @Override
    public BaseActivity getBaseAct() {
        // Assumes the host activity is a BaseActivity; otherwise the cast throws
        // ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }

    public void onRelease() {
        // Releases and forgets the presenter, so a later initPresenter creates a new one and
        // starts a fresh load. onDetach only releases and keeps the reference.
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
        mPresenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
    }

    public void setParentFrg(CartMainFragment cartMainFragment) {
        // Must be called before the fragment's views are initialized, since initView listeners and
        // data callbacks call into the parent.
        this.cartMainFragment = cartMainFragment;
    }

    /**
     * Reports whether a promotion change succeeded, so the open dialog can update its check marks.
     */
    private interface ActCallback {
        void changeAct(boolean success);
    }

    public void refresh(boolean isRefresh) {
        // Lets the parent turn pull-to-refresh on or off.
        refreshLayout.setEnableRefresh(isRefresh);
    }

    /**
     * Type 0 lists the merchant's coupons from setCoupon; type 1 lists the promotions of cartItems
     * at the given position. If a dialog is already showing, only the adapter data is swapped, and
     * that dialog's layout and title stay as they were.
     */
    private void showActChose(int baseAdapterPosition, int type) {
        getBaseAct().delDialog();
        if (dialogPlus != null && dialogPlus.isShowing()) {
            actAdapter.setData(type == 0 ? merchant.getData().getCouponInfoList() : cartItems.get(baseAdapterPosition).getPromotionList());
            actAdapter.notifyDataSetChanged();
        } else {
            if (type == 0) {
                dialogPlus = DialogPlus.newDialog(getBaseAct())
                        .setContentHolder(new ViewHolder(R.layout.dialog_show_cart_coupon))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .create();
            } else {
                dialogPlus = DialogPlus.newDialog(getBaseAct())
                        .setContentHolder(new ViewHolder(R.layout.dialog_show_cart_act))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .create();
            }

            View holderView = dialogPlus.getHolderView();

            TextView tvTitle = holderView.findViewById(R.id.tv_cart_act_title);
            ImageView ivClose = holderView.findViewById(R.id.iv_cart_act_close);
            RecyclerView rv_cart_act = holderView.findViewById(R.id.rv_cart_act);
            rv_cart_act.setLayoutManager(new LinearLayoutManager(getBaseAct()));
            // A new adapter is built each time a dialog is built, so its check map starts from the
            // row's current promotion.
            actAdapter = new ActAdapter(type, type == 0 ? merchant.getData().getCouponInfoList() : cartItems.get(baseAdapterPosition).getPromotionList(), baseAdapterPosition);
            rv_cart_act.setAdapter(actAdapter);
            ivClose.setOnClickListener(v -> {
                if (dialogPlus != null && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            });
            tvTitle.setText(type == 0 ? "领取优惠券" : "修改参与活动");
            dialogPlus.show();
        }
    }

    public void couponGetSuccess(String adapterPosition) {
        mPresenter.loadCoupons(adapterPosition);
    }

    /**
     * The list is untyped: it holds MerchantBean.Coupon items for type 0 and PromotionListBean
     * items otherwise. The holder class chosen in onCreateViewHolder decides which cast
     * onBindViewHolder performs.
     */
    class ActAdapter extends BaseAdapter<RecyclerView.ViewHolder, List> {
        /**
         * Maps row position to checked state for promotion rows. It stays empty for coupon lists.
         */
        private HashMap<Integer, Boolean> checkMap;
        private int type;
        private int clickPos;

        public void setData(List data) {
            // Replaces the rows without rebuilding checkMap.
            mData = data;
        }

        ActAdapter(int type, List data, int index) {
            this.type = type;
            mData = data;
            checkMap = new HashMap<>();

            // An empty list leaves checkMap empty and skips the type check.
            if (data.size() == 0) {
                return;
            }
            // Promotion lists only. Each position is marked checked when its activityID equals the
            // current promotion of cartItems at index, so normally exactly one row starts checked.
            if (data.get(0) instanceof CartBean.DataBean.MerchantListBean.PromotionListBean) {
                for (int i = 0; i < data.size(); i++) {
                    checkMap.put(i, cartItems.get(index).getCurrentPromotion().getActivityID().equals(((CartBean.DataBean.MerchantListBean.PromotionListBean) mData.get(i)).getActivityID()));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // viewType is not used; the adapter's type alone picks the layout. Type 0 gives coupon
            // rows, type 1 gives cart activity rows, and any other value gives the generic
            // activity layout.
            if (type == 0) {
                return new ActAdapter.UseHolder(LayoutInflater.from(getBaseAct()).inflate(R.layout.item_show_coupon, parent, false));
            } else if (type == 1) {
                return new ActAdapter.ActHolder(LayoutInflater.from(getBaseAct()).inflate(R.layout.item_show_cart_act, parent, false));
            }
            return new ActAdapter.ActHolder(LayoutInflater.from(getBaseAct()).inflate(R.layout.item_show_act, parent, false));
        }



        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UseHolder) {
                MerchantBean.Coupon mBean = (MerchantBean.Coupon) mData.get(position);
                bindCouponItemData((UseHolder) holder, mBean);
            } else if (holder instanceof ActHolder) {
                CartBean.DataBean.MerchantListBean.PromotionListBean mBean = (CartBean.DataBean.MerchantListBean.PromotionListBean) mData.get(position);
                bindActItemData((ActHolder) holder, mBean, position);
            }
        }

        private void bindCouponItemData(UseHolder holder, MerchantBean.Coupon mBean) {
            holder.tvAmount.setText(NumberUtils.subZeroAndDot(String.valueOf(mBean.getCouponPrice())));
            StringFormatUtils.setCardPriceSize(holder.tvAmount);
            holder.tvName.setText(mBean.getCouponName());
            holder.tvTime.setText(String.format("%s", mBean.getCouponTimeDes()));
            holder.tvDesc.setText(String.format("%s", mBean.getCouponMark()));
            holder.tvCondition.setText(String.format("%s", mBean.getCouponDes()));

            // isGet "1" means claimable and shows the claim button; "3" greys the name, time and
            // description texts.
            holder.tvGet.setVisibility(mBean.getIsGet().equals("1") ? View.VISIBLE : View.INVISIBLE);
            holder.tvName.setTextColor(getBaseAct().getResources().getColor(mBean.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_text_color));
            holder.tvTime.setTextColor(getBaseAct().getResources().getColor(mBean.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_des_color));
            holder.tvDesc.setTextColor(getBaseAct().getResources().getColor(mBean.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_des_color));
            holder.tvGet.setOnClickListener(v -> {
                // Logged in, a member coupon goes through the member flow, which may first add
                // membership and close the dialog. A plain coupon is claimed directly. A
                // successful claim marks isGet "2" and redraws. Not logged in, the dialog closes
                // and, after login, the cart reloads.
                if (AccountManager.getInstance().hasLogin()) {
                    //用户已登录 判断优惠卷类型
                    if (mBean.getCouponType()) {
                        //会员优惠卷
                        MerchantMemberCouponUtils.getInstance().getCoupon(getActivity(), merchant.getData().getMerchant_id(),
                                mBean.getCouponId(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                                    @Override
                                    public void getCouponSuccess() {
                                        //更新优惠卷状态
                                        checkNeedBackRefresh(merchant.getData().getMerchant_id());
                                        mBean.setIsGet("2");
                                        ActAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void addMemberSuccess() {
                                        dialogPlus.dismiss();
                                        //加入会员成功 刷新购物车
                                        checkNeedBackRefresh(merchant.getData().getMerchant_id());
                                        mPresenter.startToLoadCarts(true, 1, currentAct);
                                    }

                                    @Override
                                    public void refreshThenGetCoupon() {
                                        MerchantMemberCouponUtils.getInstance().getCoupon(getActivity(), merchant.getData().getMerchant_id(),
                                                mBean.getCouponId(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                                                    @Override
                                                    public void getCouponSuccess() {
                                                        checkNeedBackRefresh(merchant.getData().getMerchant_id());
                                                        mBean.setIsGet("2");
                                                        ActAdapter.this.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void addMemberSuccess() {

                                                    }

                                                    @Override
                                                    public void refreshThenGetCoupon() {

                                                    }
                                                });
                                    }
                                }, () -> {
                                    dialogPlus.dismiss();
                                }
                        );
                    } else {
                        //普通优惠卷 正常领取
                        MerchantMemberCouponUtils.getInstance().getCoupon(getActivity(), merchant.getData().getMerchant_id(),
                                mBean.getCouponId(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                                    @Override
                                    public void getCouponSuccess() {
                                        //更新优惠卷状态
                                        checkNeedBackRefresh(merchant.getData().getMerchant_id());
                                        mBean.setIsGet("2");
                                        ActAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void addMemberSuccess() {

                                    }

                                    @Override
                                    public void refreshThenGetCoupon() {

                                    }
                                });
                    }
                } else {
                    //用户未登录 跳转登陆
                    dialogPlus.dismiss();
                    LoginCallbackManager.getInstance().loginToContinue(() -> {
                        //完成登陆后重新加载购物车
                        checkNeedBackRefresh(merchant.getData().getMerchant_id());
                        mPresenter.startToLoadCarts(true, 1, currentAct);
                    });
                }
            });

            // Sets the right-hand background for status 1, 2 or 3. Any other value leaves the
            // background the recycled view already had.
            switch (mBean.getIsGet()) {
                case "1":
                    //可领取
                    holder.llStatusImage.setBackgroundResource(R.drawable.coupon_right_bg_divider);
                    break;
                case "2":
                    //已领取
                    holder.llStatusImage.setBackgroundResource(R.drawable.coupon_bg_get);
                    break;
                case "3":
                    //失效优惠卷
                    holder.llStatusImage.setBackgroundResource(R.drawable.coupon_bg_no_left);
                    break;
            }
            // Claimable and claimed coupons use member or plain styling, and every other status
            // gets the disabled left background.
            if ("1".equals(mBean.getIsGet()) || "2".equals(mBean.getIsGet())) {
                if (mBean.getCouponType()) {
                    //会员优惠卷
                    holder.llStatusText.setBackgroundResource(R.drawable.coupon_vip_bg);
                    holder.tvGet.setTextColor(Color.parseColor("#c2a26c"));

                } else {

                    //普通优惠卷
                    holder.llStatusText.setBackgroundResource(R.drawable.coupon_bg_left);
                    holder.tvGet.setTextColor(Color.parseColor("#0084ff"));
                }
            } else {
                //不可用样式
                holder.llStatusText.setBackgroundResource(R.drawable.coupon_bg_disable_left);

            }
        }

        class ActHolder extends RecyclerView.ViewHolder {
            private CheckBox cbContent;

            ActHolder(View root) {
                super(root);
                cbContent = root.findViewById(R.id.cb_cart_coupons_act);
            }
        }

        private void bindActItemData(ActHolder holder, CartBean.DataBean.MerchantListBean.PromotionListBean mBean, int position) {
            holder.cbContent.setText(mBean.getPromotionContent());
            holder.cbContent.setOnClickListener(v -> {
                // Builds the activity JSON with the merchant id trimmed; activity 7 with merchant
                // " m1 " gives {"activityId":"7","merchantId":"m1"}. It is stored in currentAct so
                // later reloads carry the chosen activity.
                currentAct = "{\"activityId\":\"" + mBean.getActivityID() + "\",\"merchantId\":\"" + mBean.getMerchantId().trim() + "\"}";
                if (!AccountManager.getInstance().hasLogin()) {
                    mPresenter.startToLocalChangeAct(true, 1, currentAct, mBean.getActivityID(), mBean.getMerchantId());
                } else {
                    mPresenter.changeAct(mBean.getActivityID(), mBean.getMerchantId());
                }
                clickPos = position;
                // Set after the request is sent. The presenter later reports through setChangeAct
                // or changeLocalAct: success checks only the clicked row, failure unchecks it, and
                // the redraw is posted to the view's queue.
                actCallback = checked -> {

                    if (checked) {
                        for (Integer index : checkMap.keySet()) {
                            if (clickPos == index) {
                                checkMap.put(index, true);
                            } else {
                                checkMap.put(index, false);
                            }
                        }
                    } else {
                        checkMap.put(clickPos, false);
                    }
                    v.post(() -> notifyDataSetChanged());
                };
            });
            // A checked row is also disabled, so the current promotion cannot be chosen again.
            holder.cbContent.setChecked(checkMap.get(position));
            holder.cbContent.setEnabled(!checkMap.get(position));
        }

        /**
         * Holds the coupon row views that bindCouponItemData fills and styles by claim status.
         */
        class UseHolder extends RecyclerView.ViewHolder {
            private View llStatusText;
            private LinearLayout llStatusImage;
            private TextView tvAmount;
            private TextView tvCondition;
            private TextView tvTime;
            private TextView tvName;
            private TextView tvDesc;
            private TextView tvGet;


            UseHolder(View root) {
                super(root);
                llStatusText = root.findViewById(R.id.ll_coupon_left);
                llStatusImage = root.findViewById(R.id.ll_coupon_right);
                tvAmount = root.findViewById(R.id.tv_coupon_amount);
                tvCondition = root.findViewById(R.id.tv_coupon_condition);
                tvTime = root.findViewById(R.id.tv_coupon_use_time);
                tvName = root.findViewById(R.id.tv_coupon_use_name);
                tvDesc = root.findViewById(R.id.tv_coupon_use_desc);
                tvGet = root.findViewById(R.id.tv_coupon_use_get);
            }
        }
    }
}
