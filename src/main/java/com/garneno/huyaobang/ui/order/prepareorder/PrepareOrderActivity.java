/*
 * Checkout screen where the user picks home delivery or in-store pickup, reviews the cart items,
 * gifts, promotions and totals, and submits the order. initData reads the location and intent
 * extras, initView binds the views and picks the send type from the order type, and initPresenter
 * creates the presenter and calls changeType. changeType clears the coupon and tip selections and
 * asks the presenter to reload with the current location, merchant, send type and payment code.
 * Results come back through the PrepareOrderContract.View setters, which draw the data and record
 * the ids sent on submit. The coupon, red-bag, address and payment-type screens return their
 * choices to onActivityResult, which triggers another loadData.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.bean.OrderSubmitBean;
import com.garneno.hybbase.bean.PersonAddrBean;
import com.garneno.hybbase.bean.PrepareOrderBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.LoggerUtils;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/huyaobang/prepareToBuy")
public class PrepareOrderActivity extends BaseActivity implements PrepareOrderContract.View {

    /**
     * Request codes for the ARouter screens opened with navigation(activity, code);
     * onActivityResult matches on them. The address picker uses the literal 222 instead.
     */
    private static final int REQUEST_CODE_COUPON = 1;
    private static final int REQUEST_CODE_RED_BAG = 2;

    private static final int REQUEST_CODE_PAY_TYPE = 3;

    /**
     * Send-type values compared with sendType. Pickup is "2", and ship mode is anything else,
     * including the "3" that initView sets for B2C orders.
     */
    public static final String TYPE_SHIP = "1";
    public static final String TYPE_TAKE = "2";

    public static final String TYPE_O2O = "1";
    public static final String TYPE_B2C = "2";
    public static final String TYPE_LOG = "3";


    private FrameLayout llShipTitle;
    private RadioButton rbShip;
    private RadioButton rbTake;
    private LinearLayout llShip;
    private TextView tvTakeNotice;
    private LinearLayout llAddressArea;
    private TextView tvName;
    private TextView tvTel;
    private TextView tvAddress;
    private TextView tvShipType;
    private TextView tvShipTime;
    private LinearLayout llTake;
    private TextView tvTakeAddress;
    private TextView tvTakeBusiness;
    private TextView tvDistance;
    private TextView tvToMap;
    private TextView tvTakeName;
    private TextView tvTakeTel;
    private RelativeLayout rlTakeInfo;
    private EditText etMemo;
    private TextView tvMerchantName;
    private LinearLayout llMerchantItems;
    private TextView tvItemsPrice;
    private TextView tvShipDesc;
    private TextView tvShipPrice;
    private TextView tvPrepareTotal;
    private TextView tvTotalPrice;
    private TextView tvSubmit;
    private RelativeLayout rlSale;
    private RelativeLayout rlAc;
    private TextView tvSalePrice;
    private TextView tvAcPrice;
    private TextView tvCouponPrice;
    private TextView tvBagPrice;
    private PrepareOrderContract.Presenter presenter;
    /**
     * Gson JSON of the current item list, built in setItemList and passed to the coupon picker so
     * it can judge which coupons apply.
     */
    String dataJson;
    String addrId;
    String name;
    String mobile;
    /**
     * 是否为活动商品
     */
    private String isActivity;
    String addr;
    String lat;
    String lng;
    String merchantId;
    /**
     * Comma-joined cart ids of the displayed items, sent as the first argument of
     * presenter.submit.
     */
    String cartIds;
    String merchantName;
    /**
     * Current send type. changeType writes it, and it is passed to every loadData, submit and
     * coupon-picker call.
     */
    String sendType;
    String orderType;
    /**
     * "1" for online payment and "2" for cash, matching the pay-type labels. It picks the submit
     * path in submitResult and is parsed with Integer.valueOf when opening the pay-type screen.
     */
    String paymentCode;
    /**
     * Selected coupon id; "" means none and "-1" means coupons exist but none is chosen. It is
     * cleared whenever the send type or payment code changes.
     */
    private String couponId = "";
    /**
     * Selected red-bag id, with the same "" and "-1" meanings as couponId. It is cleared on type
     * changes and by noticeAndRefresh.
     */
    private String tipId = "";

    private LinearLayout llGiftList;
    private int giftCount;
    private List<PrepareOrderBean.Gift> mGifts;

    /**
     * Name and mobile from the personal-address request in initPresenter. They are the fallback
     * prefill for the pickup-contact dialog when AccountManager holds no saved values.
     */
    private String mobile1;
    private String name1;
    private TextView tvReducePrice;
    private RelativeLayout rlPayType;
    private TextView tvPayType;
    /**
     * Read from the intent in initData, defaulting to 0. A value of 1 makes initView show the
     * out-of-range message in the address field.
     */
    private int deliveryStatus;

    private ImageView ivBack;
    private TextView tvRxTip;
    private View addressInfoLayout;
    /**
     * Pickup contact sent by submit in pickup mode instead of name and mobile.
     */
    private String takeName;
    private String takeMobile;

    @Override
    public void setAddrId(String addrId) {
        // An empty value is ignored, so the previous address id stays when the selection supplies
        // none.
        if (TextUtils.isEmpty(addrId)) return;
        this.addrId = addrId;
    }

    @Override
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) return;
        this.name = name;
        tvName.setText(name);
    }

    @Override
    public void setTel(String mobile) {
        if (TextUtils.isEmpty(mobile)) return;
        this.mobile = mobile;
        tvTel.setText(mobile);
    }

    @Override
    public void setAddress(String addr) {
        if (TextUtils.isEmpty(addr)) return;
        // The address block is hidden until a non-empty address arrives. addr is also overwritten
        // by setTakeAddress, and whichever runs last is what submit sends.
        addressInfoLayout.setVisibility(View.VISIBLE);
        this.addr = addr;
        tvAddress.setText(addr);
    }

    @Override
    public void setShipType(String type) {
        tvShipType.setText(type);
    }

    @Override
    public void setShipTime(String time) {
        tvShipTime.setText(time);
    }

    @Override
    public void setTakeNotice(String notice) {
        this.tvTakeNotice.setText(notice);
    }

    @Override
    public void setTakeAddress(String address) {
        // In pickup mode addr is taken from the presenter model's default address, while the text
        // shown is the given store address.
        addr = presenter.getPModelImpl().getDefAddr();
        tvTakeAddress.setText(address);
    }

    @Override
    public void setTakeBusiness(String business) {
        tvTakeBusiness.setText(business);
    }

    @Override
    public void setDistance(String distance) {
        tvDistance.setText(distance);
    }

    @Override
    public void setTakeName(String takeName) {
        // Stores the contact for submit as well as showing it. initView, initPresenter and the
        // dialog all route through here.
        this.takeName = takeName;
        tvTakeName.setText(takeName);
    }

    @Override
    public void setTakeTel(String takeMobile) {
        this.takeMobile = takeMobile;
        tvTakeTel.setText(takeMobile);
    }

    @Override
    public void setMerchantName(String name) {
        tvMerchantName.setText(name);
    }

    @Override
    public void setItemList(List<PrepareOrderBean.Item> list) {
        // Joins the cart ids with commas and no trailing separator: ids 11, 12, 13 give
        // "11,12,13", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i).getCartId());
            } else {
                sb.append(list.get(i).getCartId()).append(",");
            }
        }

        cartIds = sb.toString();
        dataJson = new Gson().toJson(list);

        LoggerUtils.e(dataJson);

        // Clears earlier rows so a reload replaces the list instead of appending to it.
        llMerchantItems.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_pre_order_list_good, llMerchantItems, false);

            ImageView ivThumb = itemView.findViewById(R.id.iv_merchandise);
            RelativeLayout rlTcInfo = itemView.findViewById(R.id.rl_tc);
            TextView tvTcName = itemView.findViewById(R.id.tv_tc_name);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            TextView tvNum = itemView.findViewById(R.id.tv_num);
            TextView tvSpec = itemView.findViewById(R.id.tv_spec);
            TextView tvOriginPrice = itemView.findViewById(R.id.tv_origin_price);
            TextView tvReducedPrice = itemView.findViewById(R.id.tv_price);
            ImageView ivRx = itemView.findViewById(R.id.iv_rx);
            TextView tvHasRx = itemView.findViewById(R.id.tv_has_rx);

            // Icons are hidden only for a recipe id of exactly "0". getRecipeId is dereferenced
            // directly, so a null id throws here.
            if (list.get(i).getRecipeId().equals("0")) {
                ivRx.setVisibility(View.GONE);
                tvHasRx.setVisibility(View.GONE);
            } else {
                ivRx.setVisibility(View.VISIBLE);
                tvHasRx.setVisibility(View.VISIBLE);
            }

            // Group type 0 uses the plain goods image, an optional "[brand]" prefix and the spec
            // line. Any other group type uses the tc image and overlay title, with the brief as
            // the second line.
            if (list.get(i).getGroupType() == 0) { //普通商品
                GlideUtil.initGooodsImageWithFileCache(this, list.get(i).getUrl(), ivThumb);
                rlTcInfo.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(list.get(i).getBrand_name())) {
                    tvName.setText(list.get(i).getItemName());
                } else {
                    tvName.setText(String.format("[%s]%s", list.get(i).getBrand_name(), list.get(i).getItemName()));
                }
                tvSpec.setText(String.format("规格: %s", list.get(i).getItemSpec()));
            } else {
                GlideUtil.initTcImageWithFileCache(this, list.get(i).getUrl(), ivThumb);
                rlTcInfo.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                tvTcName.setText(String.format("       %s", list.get(i).getItemName()));
                tvSpec.setText(list.get(i).getBrief());
            }

            // subZeroAndDot trims the formatted quantity, so "2.0" is expected to show as "x2".
            tvNum.setText(String.format("x%s", NumberUtils.subZeroAndDot(list.get(i).getItemNum())));

            // The struck-through item price appears only when actPrice and settlementPrice are
            // both non-null and numerically equal. Otherwise only the settlement price is shown.
            tvOriginPrice.setVisibility(View.GONE);
            if (JavaUtils.isNoNull(list.get(i).getActPrice(), list.get(i).getSettlementPrice())
                    && list.get(i).getActPrice().doubleValue() == list.get(i).getSettlementPrice().doubleValue()) {
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.setText(String.format("¥ %s", NumberUtils.formatPrice(Double.valueOf(list.get(i).getItemPrice()))));
                tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // getSettlementPrice is dereferenced with no null check, unlike the check above.
            tvReducedPrice.setText(String.format("¥ %s", NumberUtils.formatPrice(
                    Double.valueOf(list.get(i).getSettlementPrice().doubleValue()))));

            llMerchantItems.addView(itemView);
        }
    }

    @Override
    public void setShipDesc(String desc) {
    }

    @Override
    public void setPromotion(List<PrepareOrderBean.Promotion> list) {
        // A null or empty list returns early and leaves the earlier coupon, red-bag and activity
        // text unchanged.
        if (list == null || list.size() <= 0) return;
        for (PrepareOrderBean.Promotion promotion : list) {
            // Unhandled promotion types fall through the switch and are ignored.
            switch (promotion.getPromotionType()) {
                case 1: //优惠券
                    if (promotion.getActivityStatus() == 1) {
                        // The coupon id is recorded even when it is "-1". In that case the row
                        // shows the number of available coupons instead of a deduction amount.
                        couponId = promotion.getActivityID();
                        tvCouponPrice.setTextColor(Color.parseColor("#ff344d"));
                        if (promotion.getActivityID().equals("-1")) {
                            tvCouponPrice.setText(String.format(Locale.CHINA, "%d张可用", promotion.getNum()));
                        } else {
                            tvCouponPrice.setText(String.format("- ¥ %s", promotion.getPromotionPrice()));
                        }
                    } else {
                        couponId = "";
                        tvCouponPrice.setTextColor(getResources().getColor(R.color.enable_color));
                        tvCouponPrice.setText("暂无可用");
                    }

                    // Setting the listener again on each call replaces the old one, so the picker
                    // always gets the latest dataJson, paymentCode and sendType. couponType "2"
                    // marks the coupon row and "1" the red-bag row.
                    tvCouponPrice.setOnClickListener(view -> {
                        ARouter.getInstance()
                                .build("/huyaobang/order/useCoupon")
                                .withString("couponType", "2")
                                .withString("merchantId", merchantId)
                                .withString("dataJson", dataJson)
                                .withString("isActivity", isActivity)
                                .withString("paymentCode", paymentCode)
                                .withString("sendType", sendType)
                                .navigation(PrepareOrderActivity.this, REQUEST_CODE_COUPON);
                    });
                    break;
                case 2:
                    // The activity discount row is only ever made visible here, never hidden. A
                    // price of exactly "0" or an inactive promotion leaves it as it was.
                    if (promotion.getActivityStatus() == 1 && !promotion.getPromotionPrice().equals("0")) {
                        rlAc.setVisibility(View.VISIBLE);
                        tvAcPrice.setText(String.format("- ¥ %s", promotion.getPromotionPrice()));
                    }
                    break;
                case 4:
                // Types 4 and 8 share the red-bag row and tipId. If both appear in one list, the
                // later entry wins.
                case 8:
                    if (promotion.getActivityStatus() == 1) {
                        tipId = promotion.getActivityID();
                        tvBagPrice.setTextColor(Color.parseColor("#ff344d"));
                        if (promotion.getActivityID().equals("-1")) {
                            tvBagPrice.setText(String.format(Locale.CHINA, "%d张可用", promotion.getNum()));
                        } else {
                            tvBagPrice.setText(String.format("- ¥ %s", promotion.getPromotionPrice()));
                        }
                    } else {
                        tipId = "";
                        tvBagPrice.setTextColor(getResources().getColor(R.color.enable_color));
                        tvBagPrice.setText("暂无可用");
                    }

                    tvBagPrice.setOnClickListener(view -> {
                        ARouter.getInstance()
                                .build("/huyaobang/order/useCoupon")
                                .withString("couponType", "1")
                                .withString("merchantId", merchantId)
                                .withString("dataJson", dataJson)
                                .withString("isActivity", isActivity)
                                .withString("paymentCode", paymentCode)
                                .withString("sendType", sendType)
                                .navigation(PrepareOrderActivity.this, REQUEST_CODE_RED_BAG);
                    });
                    break;
            }
        }
    }

    @Override
    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    @Override
    public void setTips(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void setGiftList(List<PrepareOrderBean.Gift> list) {
        // Rebuilds the gift rows and keeps the list, so submit can send it as giftJson.
        llGiftList.removeAllViews();

        this.mGifts = list;

        if (list != null && list.size() > 0) {
            List<PrepareOrderBean.Gift> disableList = new ArrayList<>();
            for (PrepareOrderBean.Gift gift : list) {
                // giftCount adds each gift's store count across calls.
                giftCount += gift.getGiftStoreNum();
                View giftView = LayoutInflater.from(this).inflate(R.layout.item_order_gift, llGiftList, false);
                TextView tvName = giftView.findViewById(R.id.tv_name);
                TextView tvNum = giftView.findViewById(R.id.tv_num);
                ImageView ivTip = giftView.findViewById(R.id.iv_tip);
                ivTip.setVisibility(View.GONE);

                if (gift.getGiftType() == 2) {
                    tvName.setText(String.format("兑换券：%s", gift.getGiftContent()));
                } else {
                    tvName.setText(gift.getGiftContent());
                }

                // A zero gift quantity shows a greyed out-of-stock label. The row is still added,
                // and the gift stays in mGifts for submit.
                if (gift.getGiftNum().doubleValue() == 0) {
                    tvNum.setTextColor(0xffbebebe);
                    tvNum.setText("无货");
                    disableList.add(gift);
                    llGiftList.addView(giftView);
                } else {
                    tvNum.setTextColor(0xff898989);
                    tvNum.setText(String.format("x%s", NumberUtils.subZeroAndDot(gift.getGiftNum() + "")));
                    llGiftList.addView(giftView);
                }
            }
        }
    }


    /**
     * Lists the gifts the submit response reported as short, with their remaining stock.
     * Confirming reloads the order with the current coupon and tip ids so totals and gifts
     * refresh.
     */
    private void showShortDialog(List<OrderSubmitBean.Data.DisableGiftListBean> list) {
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_gift_short))
                .create();
        View holderView = dialogPlus.getHolderView();
        LinearLayout llContainer = holderView.findViewById(R.id.ll_container);
        holderView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            presenter.loadData(lat, lng, merchantId, merchantName, sendType, paymentCode, couponId, tipId);
            dialogPlus.dismiss();
        });
        llContainer.removeAllViews();
        for (OrderSubmitBean.Data.DisableGiftListBean bean : list) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_gift_short, llContainer, false);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            TextView tvNum = itemView.findViewById(R.id.gift_num);
            tvName.setText(bean.getGiftContent());
            // getGiftStoreNum is a boxed number, narrowed with intValue for the %d format.
            tvNum.setText(String.format("剩余数量:%d", bean.getGiftStoreNum().intValue()));
            llContainer.addView(itemView);
        }
        dialogPlus.show();
    }

    @Override
    public void setItemsPrice(String price) {
        // All three price setters format through NumberUtils.orderPrice and prefix "¥ ". The
        // prepare total adds a leading space.
        tvItemsPrice.setText(String.format("¥ %s", NumberUtils.orderPrice(price)));
    }

    @Override
    public void setShipPrice(String price) {
        tvShipPrice.setText(String.format("¥ %s", NumberUtils.orderPrice(price)));
    }

    @Override
    public void setTotalPrice(String price) {
        tvTotalPrice.setText(String.format("¥ %s", NumberUtils.orderPrice(price)));
        tvPrepareTotal.setText(String.format(" ¥ %s", NumberUtils.orderPrice(price)));
    }

    @Override
    public void loading() {
        showDialog();
    }

    @Override
    public void finishLoad() {
        delDialog();
    }

    @Override
    public void takeInfoDialog() {
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_take_info))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .setCancelable(true)
                .create();
        View holderView = dialogPlus.getHolderView();

        EditText etName = holderView.findViewById(R.id.et_name);
        EditText etTel = holderView.findViewById(R.id.et_tel);
        String temp = AccountManager.getInstance().getTakeName();
        String temp2 = AccountManager.getInstance().getTakeTel();
        etName.setText(TextUtils.isEmpty(temp) ? name1 : temp);
        etTel.setText(TextUtils.isEmpty(temp2) ? mobile1 : temp2);

        holderView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (dialogPlus.isShowing()) dialogPlus.dismiss();
        });
        holderView.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            String name = etName.getText().toString().trim();
            String tel = etTel.getText().toString().trim();
            // Rejects an empty name or a phone shorter than 11 characters; a 10-character entry
            // shows the toast and keeps the dialog open. Longer input is accepted.
            if (TextUtils.isEmpty(name) || tel.length() < 11) {
                ToastUtils.showShort("请输入正确的提货人信息");
                return;
            }
            setTakeName(name);
            setTakeTel(tel);
            // Persists the contact so the next visit's initView prefills it.
            AccountManager.getInstance().setTakeName(name);
            AccountManager.getInstance().setTakeTel(tel);
            if (dialogPlus.isShowing()) dialogPlus.dismiss();
        });
        dialogPlus.show();
    }

    @Override
    public void backDialog() {
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_back))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .setCancelable(true)
                .create();
        View holderView = dialogPlus.getHolderView();
        holderView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (dialogPlus.isShowing()) dialogPlus.dismiss();
        });
        holderView.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            if (dialogPlus.isShowing()) dialogPlus.dismiss();
            finish();
        });
        dialogPlus.show();
    }

    @Override
    public void submitResult(OrderSubmitBean obj, boolean isSucceed) {
        if (isSucceed) {
            // The cart refresh broadcast is sent before branching, so both payment paths refresh
            // the cart.
            RefreshBroadCast.sendMustRefreshBroadcast(this, RefreshBroadCast.ACTION_REFRESH_CART);
            if ("1".equals(paymentCode)) { //在线支付
                ARouter.getInstance().build("/huyaobang/order/pay")
                        .withString("intent_param_order_code", obj.getData().getOrderCode())
                        .withString("intent_param_order_id", obj.getData().getOrderId())
                        .withString("merchantCategoryId", "2".equals(sendType)?"0":"-1")
                        .withString("intent_param_order_price", obj.getData().getPayAmount())
                        .navigation();
                finish();
            } else { //线下支付
                // Cash orders stay on this screen and call payOrder. setOfflinePaySuccess is the
                // view method that opens the success page and finishes.
                presenter.payOrder(obj.getData().getOrderId(), "0");
            }
            // Set on every successful submit, whichever payment path was taken.
            HYBApplication.shopChange = true;
        } else {
            ToastUtils.showShort("提交订单失败");
        }
    }

    @Override
    public void submitNoGiftTips(List<OrderSubmitBean.Data.DisableGiftListBean> disableGiftList) {
        showShortDialog(disableGiftList);
    }

    @Override
    public void noticeAndRefresh() {
        tipId = "";
        presenter.loadData(lat, lng, merchantId, merchantName, sendType, paymentCode, couponId, tipId);
    }

    @Override
    public void setRxTipShow(boolean isShow) {
        tvRxTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOrderReduce(String price) {
        tvReducePrice.setText(price);
        if ("在线支付".equals(tvPayType.getText().toString())) {
            tvReducePrice.setVisibility(View.VISIBLE);
        } else {
            tvReducePrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOfflinePaySuccess(String orderId) {
        ARouter.getInstance().build("/huyaobang/order/pay/success")
                .withString("intent_param_order_id", orderId)
                .navigation();
        finish();
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before changeType, which calls presenter.loadData. changeType
        // also relies on sendType set in initView.
        presenter = new PrepareOrderPresenter(this);
        changeType(sendType);
        presenter.orderReduce();
        // The personal-address result only fills pickup fields that are still empty, so contacts
        // saved earlier and shown by initView take precedence. Failures are ignored.
        HttpUtils.getInstance().getApi().getPersonAddr().enqueue(new JztNetCallback<PersonAddrBean>()
                .setJztNetExecute(new JztNetExecute<PersonAddrBean>() {
                    @Override
                    public void onSuccess(Call<PersonAddrBean> call, Response<PersonAddrBean> response, int code) throws Exception {
                        if (response.body() == null || response.body().getData() == null) return;
                        PersonAddrBean.Data data = response.body().getData();
                        name1 = data.getName();
                        mobile1 = data.getMobile();
                        if (tvTakeName.getText().toString().isEmpty() && !TextUtils.isEmpty(name1)) {
                            setTakeName(name1);
                            tvTakeName.setText(name1);
                        }
                        if (tvTakeTel.getText().toString().isEmpty() && !TextUtils.isEmpty(mobile1)) {
                            setTakeTel(mobile1);
                            tvTakeTel.setText(mobile1);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {

                    }

                    @Override
                    public void onSpecial(Response<PersonAddrBean> response, int code, int error) {

                    }
                })
                .build());
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> {
            backDialog();
        });
        rbShip.setOnClickListener(v -> {
            changeType(TYPE_SHIP);
        });
        rbTake.setOnClickListener(v -> {
            changeType(TYPE_TAKE);
        });

        llAddressArea.setOnClickListener(v -> {
            // Request code 222 matches the address branch in onActivityResult. The current addrId
            // lets the picker mark the selection.
            ARouter.getInstance().build("/huyaobang/order/select/address")
                    .withString("merchantIds", merchantId)
                    .withString("intent_param_order_type", orderType)
                    .withString("param_address_id", addrId)
                    .navigation(this, 222);
        });
        rlTakeInfo.setOnClickListener(v -> {
            takeInfoDialog();
        });

        tvSubmit.setOnClickListener(v -> {
            if (!checkData()) return;
            String memo = etMemo.getText().toString().trim();
            String giftJson = mGifts == null ? null : new Gson().toJson(mGifts);
            // Pickup orders send the pickup contact, while other send types send the delivery name
            // and mobile. Both send the same addr field.
            if (TYPE_TAKE.equals(sendType)) {
                presenter.submit(cartIds, couponId, lat, lng, memo, orderType, addr, takeMobile, takeName, sendType, tipId, paymentCode, giftJson);
            } else {
                presenter.submit(cartIds, couponId, lat, lng, memo, orderType, addr, mobile, name, sendType, tipId, paymentCode, giftJson);
            }
        });

        tvToMap.setOnClickListener(v -> {
            ARouter.getInstance().build("/huyaobang/merchant/map")
                    .withString("intent_param_merchant_lat", presenter.getPModelImpl().getMerchantLat())
                    .withString("intent_param_merchant_lng", presenter.getPModelImpl().getMerchantLng())
                    .navigation();
        });

        rlPayType.setOnClickListener(v -> {
            ARouter.getInstance().build("/huyaobang/order/payType")
                    .withInt("orderPayType", Integer.valueOf(paymentCode))
                    .navigation(this, REQUEST_CODE_PAY_TYPE);

        });
    }

    /**
     * Checks only the visible text. Pickup needs a store address and contact phone; other send
     * types need name, phone and address.
     */
    private boolean checkData() {
        if (TYPE_TAKE.equals(sendType)) {
            String address = tvTakeAddress.getText().toString().trim();
            String tel = tvTakeTel.getText().toString().trim();
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(tel)) {
                ToastUtils.showShort("请填写正确的提货人信息");
                return false;
            }
        } else {
            String name = tvName.getText().toString().trim();
            String tel = tvTel.getText().toString().trim();
            String address = tvAddress.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)) {
                ToastUtils.showShort("请选择地址");
                return false;
            }
        }
        return true;
    }

    /**
     * Every switch clears the coupon and tip ids and reloads, because promotions depend on the
     * send type and payment code.
     */
    private void changeType(String type) {
        sendType = type;
        View scrollView = findViewById(R.id.scroll_view);
        // Scrolls to the top so the newly shown panel starts in view.
        scrollView.scrollTo(0, 0);
        if (TYPE_TAKE.equals(type)) {
            rbTake.setTextColor(getResources().getColor(R.color.main_color));
            rbTake.getPaint().setFakeBoldText(true);
            rbShip.setTextColor(getResources().getColor(R.color.normal_gray));
            rbShip.getPaint().setFakeBoldText(false);
            llShip.setVisibility(View.GONE);
            llTake.setVisibility(View.VISIBLE);
            rlPayType.setVisibility(View.VISIBLE);
            // The label is set just before it is read, so entering pickup always starts with
            // online payment and paymentCode "1".
            tvPayType.setText("在线支付");
            if ("在线支付".equals(tvPayType.getText().toString())) {
                paymentCode = "1";
                tvReducePrice.setVisibility(TextUtils.isEmpty(tvReducePrice.getText()) ? View.GONE : View.VISIBLE);
            } else {
                paymentCode = "2";
                tvReducePrice.setVisibility(View.GONE);
            }
            etMemo.setHint("选填，请输入您对药店的留言");
        } else {
            rbShip.setTextColor(getResources().getColor(R.color.main_color));
            rbShip.getPaint().setFakeBoldText(true);
            rbTake.setTextColor(getResources().getColor(R.color.normal_gray));
            rbTake.getPaint().setFakeBoldText(false);
            llShip.setVisibility(View.VISIBLE);
            llTake.setVisibility(View.GONE);
            rlPayType.setVisibility(View.GONE);
            // Ship mode hides the pay-type row and forces online payment.
            paymentCode = "1";
            etMemo.setHint("选填，请输入您对配送员的留言");
        }
        couponId = "";
        tipId = "";
        presenter.loadData(lat, lng, merchantId, merchantName, sendType, paymentCode, couponId, tipId);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_prepare_order;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Location priority is the stored LatLng, then the AMap location, then empty strings when
        // neither exists.
        if (AccountManager.getInstance().getLatLng() != null) {
            lat = String.valueOf(AccountManager.getInstance().getLatLng().latitude);
            lng = String.valueOf(AccountManager.getInstance().getLatLng().longitude);
        } else if (AccountManager.getInstance().getAMapLocation() != null) {
            lat = String.valueOf(AccountManager.getInstance().getAMapLocation().getLatitude());
            lng = String.valueOf(AccountManager.getInstance().getAMapLocation().getLongitude());
        } else {
            lat = "";
            lng = "";
        }
        // Intent extras read here must be set before initView runs, because it branches on
        // orderType.
        merchantId = getIntent().getStringExtra("merchantIds");
        merchantName = getIntent().getStringExtra("intent_param_merchant_name");
        orderType = getIntent().getStringExtra("intent_param_order_type");
        deliveryStatus = getIntent().getIntExtra("intent_param_delivery_status", 0);
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        llShipTitle = findViewById(R.id.ll_ship_title);
        rbShip = findViewById(R.id.rb_ship);
        rbTake = findViewById(R.id.rb_take);
        llShip = findViewById(R.id.ll_ship);
        tvTakeNotice = findViewById(R.id.tv_take_notice);
        llAddressArea = findViewById(R.id.ll_address_area);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvAddress = findViewById(R.id.tv_address);
        tvShipType = findViewById(R.id.tv_ship_type);
        tvShipTime = findViewById(R.id.tv_ship_time);
        llTake = findViewById(R.id.ll_take);
        tvTakeAddress = findViewById(R.id.tv_take_address);
        tvTakeBusiness = findViewById(R.id.tv_take_business);
        tvDistance = findViewById(R.id.tv_distance);
        tvToMap = findViewById(R.id.tv_to_map);
        tvTakeName = findViewById(R.id.tv_take_name);
        tvTakeTel = findViewById(R.id.tv_take_tel);
        rlTakeInfo = findViewById(R.id.rl_take_info);
        etMemo = findViewById(R.id.et_memo);
        tvMerchantName = findViewById(R.id.tv_merchant_name);
        llMerchantItems = findViewById(R.id.ll_merchant_items);
        tvItemsPrice = findViewById(R.id.tv_items_price);
        tvShipDesc = findViewById(R.id.tv_ship_desc);
        tvShipPrice = findViewById(R.id.tv_ship_price);
        tvPrepareTotal = findViewById(R.id.tv_prepare_total);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvSubmit = findViewById(R.id.tv_submit);
        rlSale = findViewById(R.id.rl_sale);
        rlAc = findViewById(R.id.rl_ac);
        tvSalePrice = findViewById(R.id.tv_sale_price);
        tvAcPrice = findViewById(R.id.tv_ac_price);
        tvCouponPrice = findViewById(R.id.tv_coupon_price);
        tvBagPrice = findViewById(R.id.tv_bag_price);
        llGiftList = findViewById(R.id.ll_gift);

        rlPayType = findViewById(R.id.rl_prepare_pay_type);
        tvReducePrice = findViewById(R.id.tv_prepare_reduce);
        tvPayType = findViewById(R.id.tv_prepare_pay_type);
        tvRxTip = findViewById(R.id.tv_rx_tip);
        addressInfoLayout = findViewById(R.id.addressInfoLayout);

        // Order type "1" shows the delivery/pickup tabs with ship mode. Order type "2" hides them
        // and uses send type "3". Any other value leaves sendType null, and changeType then treats
        // it as ship.
        if (TYPE_SHIP.equals(orderType)) {
            llShipTitle.setVisibility(View.VISIBLE);
            sendType = TYPE_SHIP;
        } else if (TYPE_B2C.equals(orderType)) {
            llShipTitle.setVisibility(View.GONE);
            findViewById(R.id.rl_title).setBackgroundResource(android.R.color.white);
            findViewById(R.id.tv_notice2).setVisibility(View.GONE);
            sendType = "3";
        }
        llShip.setVisibility(View.VISIBLE);
        llTake.setVisibility(View.GONE);

        // Prefills the pickup contact saved by the dialog on an earlier visit.
        String etName = AccountManager.getInstance().getTakeName();
        String etTel = AccountManager.getInstance().getTakeTel();
        if (!TextUtils.isEmpty(etName)) {
            setTakeName(etName);
            tvTakeName.setText(etName);
        }
        if (!TextUtils.isEmpty(etTel)) {
            setTakeTel(etTel);
            tvTakeTel.setText(etTel);
        }

        // The address text starts as a status message until setAddress replaces it.
        if (deliveryStatus == 1){
            tvAddress.setText("定位地址超出配送范围，可更换地址再下单");
        }else {
            tvAddress.setText("请选择收货地址");
        }
    }

    @Override
    public void onBackPressed() {
        backDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address text joins the base address and detail with no separator, and each setter
        // ignores empty values.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            addressInfoLayout.setVisibility(View.VISIBLE);
            DeliveryAddress.DataBean dataBean = (DeliveryAddress.DataBean) data.getSerializableExtra("param_delivery_address");
            setName(dataBean.getName());
            setTel(dataBean.getMobile());
            setAddress(dataBean.getUser_addr() + dataBean.getUser_addr_detail());
            setAddrId(dataBean.getUser_addr_id());
        } else if (requestCode == REQUEST_CODE_COUPON && resultCode == RESULT_OK) {
            // The chosen id is passed straight to loadData, with an empty choice becoming "-1".
            // couponId itself is not assigned here; setPromotion assigns it from the next result.
            String conponId = data.getStringExtra("contactId");
            presenter.loadData(lat, lng, merchantId, merchantName, sendType, paymentCode,
                    TextUtils.isEmpty(conponId) ? "-1" : conponId, tipId);
        } else if (requestCode == REQUEST_CODE_RED_BAG && resultCode == RESULT_OK) {
            String redBagId = data.getStringExtra("contactId");
            presenter.loadData(lat, lng, merchantId, merchantName, sendType, paymentCode, couponId,
                    TextUtils.isEmpty(redBagId) ? "-1" : redBagId);
        } else if (requestCode == REQUEST_CODE_PAY_TYPE && resultCode == RESULT_OK) {
            // A missing extra defaults to 1 (online).
            int orderPayType = data.getIntExtra("orderPayType", 1);
            if (orderPayType == 1) {
                tvPayType.setText("在线支付");
                // Reloads only when the payment code actually changes, clearing coupon and tip ids
                // since their availability depends on payment type.
                if (!"1".equals(paymentCode)) {
                    paymentCode = "1";
                    couponId = "";
                    tipId = "";
                    presenter.loadData(lat, lng, merchantId, merchantName, sendType, paymentCode, couponId, tipId);
                    tvReducePrice.setVisibility(TextUtils.isEmpty(tvReducePrice.getText()) ? View.GONE : View.VISIBLE);
                }
            } else {
                tvPayType.setText("现金支付");
                if (!"2".equals(paymentCode)) {
                    paymentCode = "2";
                    couponId = "";
                    tipId = "";
                    presenter.loadData(lat, lng, merchantId, merchantName, sendType, paymentCode, couponId, tipId);
                    tvReducePrice.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
