/*
 * Shows one order's detail screen and lets the user pay, cancel or jump to related screens. The
 * order id comes from the launching intent, and the presenter loads the order with it. The
 * presenter then fills the screen through the view contract's setters, many of which read back
 * from the presenter's model. Click handlers open other screens through ARouter using merchant and
 * order values from that model. Cancelling asks the presenter for reasons, shows them in a bottom
 * dialog and sends the chosen one back; a cancelled order id is returned to the caller as the
 * activity result on finish. A countdown for status "-2" reloads the order when it ends, and
 * collapsing the app bar slides the status text.
 */
package com.garneno.huyaobang.ui.order.orderdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.order.OrderUtils;
import com.garneno.huyaobang.ui.order.cancelorder.CancelAdapter;
import com.garneno.huyaobang.util.PhoneUtils;
import com.garneno.huyaobang.widget.CountDownUtils;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.OrderFreeItemVo;
import com.garneno.hybbase.bean.OrderItemVo;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ARouter opens this screen by this path; callers pass the order id under "intent_param_order_id"
 * and may pass the boolean "intent_param_from_pay".
 */
@Route(path = "/huyaobang/order/detail")
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {
    private AppBarLayout appBar;
    private ImageView ivBack;
    private DefaultLayout dlError;
    private NestedScrollView sv;
    private TextView tvStatus;
    private TextView tvTime;
    /**
     * Label shown and hidden together with tvTime by setBottomButtons and by the app bar listener.
     */
    private TextView tvTime_1;
    private RelativeLayout rlDesc;
    private ImageView ivOrderIcon;
    private ImageView ivOrderLog;
    private TextView tvLogDesc;
    private TextView tvLogTime;
    private LinearLayout llShipping;
    private TextView tvName;
    private TextView tvTel;
    private TextView tvAddress;
    private TextView tvShipTime;
    private LinearLayout llTake;
    private TextView tvTakeAddress;
    private TextView tvTakeBusiness;
    private TextView tvDiscount;
    private TextView tvToMap;
    private TextView tvTakeName;
    private TextView tvTakeTel;
    private RelativeLayout rlMemo;
    private TextView tvMemo;
    private TextView tvMerchantName;
    private TextView tvConnectMerchant;
    private LinearLayout llMerchantItems;
    private LinearLayout llGiftItems;
    private TextView tvOrderId;
    private TextView tvOrderTime;
    private TextView tvCopy;
    private TextView tvPayType;
    private TextView tvPayTime;
    private TextView tvItemPrice;
    private TextView tvShipPrice;
    private RelativeLayout rlFullSub;
    private TextView tvFullSub;
    private TextView tvFullSubPrice;
    private RelativeLayout rlCoupon;
    private TextView tvCouponPrice;
    private RelativeLayout rlRedBag;
    private TextView tvRedBagPrice;
    private TextView tvTotalPrice;
    private LinearLayout llBottom;
    private TextView tvBuy;
    private LinearLayout llPay;
    private TextView tvCancel;
    private TextView tvPay;

    private RelativeLayout rlReduce;
    private TextView tvReduce;

    /**
     * Created in initPresenter; every click handler that calls getPModelImpl() depends on it and
     * on the order having been loaded.
     */
    private OrderDetailContract.Presenter presenter;
    /**
     * Read from the intent in initData, then replaced by toCancelOrder with the code passed there,
     * so later reloads, retries and payment use that value.
     */
    private String orderId;
    private boolean fromPay = false;

    /**
     * Rebuilt each time the cancel dialog is shown; the dialog's confirm button reads the checked
     * reason from it.
     */
    private CancelAdapter cancelAdapter;

    @Override
    protected void initData() throws NullPointerException {
        // getStringExtra gives null when the extra is absent, and that null is what the presenter
        // is asked to load.
        orderId = getIntent().getStringExtra("intent_param_order_id");
        // Falls back to false when the extra is absent.
        fromPay =  getIntent().getBooleanExtra("intent_param_from_pay",false);
    }

    @Override
    protected void initView() {
        appBar = findViewById(R.id.abl_order_detail);
        ivBack = findViewById(R.id.iv_back);
        dlError = findViewById(R.id.dl_error);
        sv = findViewById(R.id.scroll_view);
        tvStatus = findViewById(R.id.tv_status);
        tvTime = findViewById(R.id.tv_time);
        tvTime_1 = findViewById(R.id.tv_time_1);
        rlDesc = findViewById(R.id.rl_desc);
        ivOrderIcon = findViewById(R.id.iv_order_icon);
        ivOrderLog = findViewById(R.id.iv_order_log);
        tvLogDesc = findViewById(R.id.tv_log_desc);
        tvLogTime = findViewById(R.id.tv_log_time);
        llShipping = findViewById(R.id.ll_shipping);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvAddress = findViewById(R.id.tv_address);
        tvShipTime = findViewById(R.id.tv_ship_time);
        llTake = findViewById(R.id.ll_take);
        tvTakeAddress = findViewById(R.id.tv_take_address);
        tvTakeBusiness = findViewById(R.id.tv_take_business);
        tvDiscount = findViewById(R.id.tv_discount);
        tvToMap = findViewById(R.id.tv_to_map);
        tvTakeName = findViewById(R.id.tv_take_name);
        tvTakeTel = findViewById(R.id.tv_take_tel);
        rlMemo = findViewById(R.id.rl_memo);
        tvMemo = findViewById(R.id.tv_memo);
        tvMerchantName = findViewById(R.id.tv_merchant_name);
        tvConnectMerchant = findViewById(R.id.tv_connect_merchant);
        llMerchantItems = findViewById(R.id.ll_merchant_items);
        llGiftItems = findViewById(R.id.ll_gift_items);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvCopy = findViewById(R.id.tv_copy);
        tvPayType = findViewById(R.id.tv_pay_type);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvItemPrice = findViewById(R.id.tv_item_price);
        tvShipPrice = findViewById(R.id.tv_ship_price);
        rlFullSub = findViewById(R.id.rl_full_sub);
        tvFullSub = findViewById(R.id.tv_full_sub);
        tvFullSubPrice = findViewById(R.id.tv_full_sub_price);
        rlCoupon = findViewById(R.id.rl_coupon);
        tvCouponPrice = findViewById(R.id.tv_coupon_price);
        rlRedBag = findViewById(R.id.rl_red_bag);
        tvRedBagPrice = findViewById(R.id.tv_red_bag_price);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        llBottom = findViewById(R.id.ll_bottom);
        tvBuy = findViewById(R.id.tv_buy);
        llPay = findViewById(R.id.ll_pay);
        tvCancel = findViewById(R.id.tv_cancel);
        tvPay = findViewById(R.id.tv_pay);
        rlReduce = findViewById(R.id.rl_random_reduce);
        tvReduce = findViewById(R.id.tv_random_reduce);
    }

    @Override
    protected void initListener() {
        // finish is overridden below, so the back icon also sets the cancel result.
        ivBack.setOnClickListener(view -> {
            finish();
        });
        tvToMap.setOnClickListener(view -> {
            // Merchant coordinates are passed to the map screen as strings taken straight from the
            // model.
            ARouter.getInstance().build("/huyaobang/merchant/map")
                    .withString("intent_param_merchant_lat",presenter.getPModelImpl().getMerchantLat())
                    .withString("intent_param_merchant_lng",presenter.getPModelImpl().getMerchantLng())
                    .navigation();
        });
        tvMerchantName.setOnClickListener(view -> {
            ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds",presenter.getPModelImpl().getMerchantId())
                    .navigation();
        });
        tvConnectMerchant.setOnClickListener(view -> {
            // Dials the merchant's mobile number held by the model.
            PhoneUtils.sendToPhone(presenter.getPModelImpl().getMerchantMobile());
        });
        tvCopy.setOnClickListener(view -> {
            OrderUtils.copy(this,presenter.getPModelImpl().getOrderCode());
        });
        tvBuy.setOnClickListener(view -> {
            toBuyAgain();
        });
        tvCancel.setOnClickListener(view -> {
            // Does not cancel directly: the presenter fetches the reasons and returns them through
            // setReasonList, which opens the picker dialog.
            presenter.getCancelReasonList();
        });
        tvPay.setOnClickListener(view -> {
            // The logistics type is what toPayOrder forwards as "merchantCategoryId", and the pay
            // amount as the price.
            toPayOrder(presenter.getPModelImpl().getLogisticsType(), presenter.getPModelImpl().getPayMount());
        });

        // Screen width is captured once, when listeners are set, and reused for every offset
        // change.
        int width = getResources().getDisplayMetrics().widthPixels;
        // Moves the status text towards the toolbar center while the app bar collapses
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Horizontal gap from the status text's center to the screen center, spread over 40dp
            // of collapse. Example: width 1080, right 300, width 200 gives center 200 and gap 340;
            // at density 3, 40dp is 120px, so dx is about 2.83 and an offset of -120 moves the
            // text 340px, right to the center.
            float dx = (width / 2f - (tvStatus.getRight() - tvStatus.getWidth() / 2f)) / DensityUtil.dip2px(40f);
            // Vertical gap from a point 1.1 text heights below the top of tvStatus to half of a
            // 56dp toolbar, also per 40dp; verticalOffset is negative while collapsing, so the
            // text moves up.
            float dy = (tvStatus.getTop() + tvStatus.getHeight() * 1.1f - DensityUtil.dip2px(56) / 2f) / DensityUtil.dip2px(40f);
            tvStatus.setTranslationX(dx * (-verticalOffset));
            tvStatus.setTranslationY(dy * verticalOffset);

            // Fully expanded shows the countdown again, any collapse hides it, but only when
            // setBottomButtons enabled it; other statuses keep the views hidden.
            if (verticalOffset == 0) {
                if (timeVisiable) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime_1.setVisibility(View.VISIBLE);
                }
            } else {
                if (timeVisiable) {
                    tvTime.setVisibility(View.GONE);
                    tvTime_1.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // initData must have run first, since the load uses orderId.
        presenter = new OrderDetailPresenter(this);
        presenter.startToLoadOrderDetail(orderId);
    }

    @Override
    public void toLogistics() {
        ARouter.getInstance().build("/huyaobang/order/logistics")
                .withString("intent_param_order_id",orderId)
                .navigation();
    }

    @Override
    public void setLogisticsClick(String orderStatus, String logisticsType) {
        // The status row links to logistics only for status "1" or "2" and a logistics type other
        // than "2" (the pickup case in setLogisticsType). Both arguments must be non-null, because
        // equals is called on them.
        if ((orderStatus.equals("1")||orderStatus.equals("2")) && !logisticsType.equals("2")) {
            ivOrderLog.setVisibility(View.VISIBLE);
            rlDesc.setOnClickListener(view -> toLogistics());
        }else {
            ivOrderLog.setVisibility(View.GONE);
        }
    }

    @Override
    public void hasData(boolean b, int networkErrorType) {
        // On failure the error layout is shown. Types 2 and 3 set a retry that reloads the same
        // orderId; type 1 shows a fixed default layout; any other type only makes the error layout
        // visible.
        if (!b) {
            dlError.setVisibility(View.VISIBLE);
            switch (networkErrorType) {
                case 1:
                    dlError.showDefaultLayout(43, true);
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(v -> presenter.startToLoadOrderDetail(orderId));
                    break;
                case 3:
                    dlError.setType(1);
                    dlError.setClick(v -> presenter.startToLoadOrderDetail(orderId));
                    break;
                default:break;
            }
        }else {
            // The scroll view is made visible only here, after a successful load.
            sv.setVisibility(View.VISIBLE);
            dlError.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrderStatusText(String s) {
        tvStatus.setText(s);
    }

    @Override
    public void setDownTime(long orderCountDown) {
        // Any exception while building or starting the timer falls back to showing "00:00".
        try {
            if (orderCountDown > 0) {
                // The timer holds tvTime only through a WeakReference. Each tick shows minutes and
                // seconds from the TimeUnit, each passed through NumberUtils.addToTwoNumber and
                // joined with a colon.
                CountDownUtils c = new CountDownUtils(orderCountDown, new WeakReference<>(tvTime), new CountDownUtils.CountDownCallBack() {
                    @Override
                    public void nextShow(CountDownUtils.TimeUnit timeUnit, View v) {
                        String smin = NumberUtils.addToTwoNumber(timeUnit.getmMinute());
                        String smiao = NumberUtils.addToTwoNumber(timeUnit.getmSecond());
                        tvTime.setText(smin + ":" + smiao);
                    }

                    @Override
                    public void finishShow(View v) {
                        // When the countdown ends, the whole order is reloaded so status, buttons
                        // and countdown are refreshed from the server.
                        presenter.startToLoadOrderDetail(orderId);
                    }
                });
                c.start();
            } else {
                // A zero or negative remaining time shows "00:00" without starting a timer.
                tvTime.setText("00:00");
            }
        }catch (Exception e){
            tvTime.setText("00:00");
        }
    }

    @Override
    public void setOrderIcon(int id) {
        ivOrderIcon.setImageResource(id);
    }

    @Override
    public void setLogDesc(String s) {
        tvLogDesc.setText(s);
    }

    @Override
    public void setLogTime(String s) {
        tvLogTime.setText(s);
    }

    @Override
    public void setName(String s) {
        tvName.setText(s);
    }

    @Override
    public void setTel(String s) {
        tvTel.setText(s);
    }

    @Override
    public void setAddress(String s) {
        tvAddress.setText(s);
    }

    @Override
    public void setShipTime(String s) {
        // Reads logistics type, order status and pay status from the model, so the order must be
        // loaded. For delivery, the ship time is shown only for statuses "-1", "0" and "1"; pickup
        // orders hide it whatever s holds.
        if(!presenter.getPModelImpl().getLogisticsType().equals("2")){
            String sipStatus = presenter.getPModelImpl().getOrderStatus();
            if (!sipStatus.equals("-1")&&!sipStatus.equals("0")&&!sipStatus.equals("1")) {
                tvShipTime.setVisibility(View.GONE);
            }else {
                tvShipTime.setText(s);
                tvShipTime.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            }
        }else{
            tvShipTime.setVisibility(View.GONE);
        }
        // The pay description row depends only on pay status "1"; "1".equals also handles a null
        // status.
        if("1".equals(presenter.getPModelImpl().getPayStatus())){
            findViewById(R.id.rl_pay_desc).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.rl_pay_desc).setVisibility(View.GONE);
        }
    }

    @Override
    public void setTakeAddress(String s) {
        tvTakeAddress.setText(s);
    }

    @Override
    public void setTakeBusiness(String s) {
        tvTakeBusiness.setText(s);
    }

    @Override
    public void setTakeDiscount(String s) {
        tvDiscount.setText(s);
    }

    @Override
    public void setTakeName(String s) {
        tvTakeName.setText(s);
    }

    @Override
    public void setTakeTel(String s) {
        tvTakeTel.setText(s);
    }

    @Override
    public void setMemo(String s) {
        // The memo row is always shown; StringUtils.isEmpty is true for null or "", so both
        // display "无".
        rlMemo.setVisibility(View.VISIBLE);
        if(StringUtils.isEmpty(s)){
            tvMemo.setText("无");
        }else{
            tvMemo.setText(s);
        }

    }

    @Override
    public void setMerchantName(String s) {
        tvMerchantName.setText(s);
    }

    @Override
    public void setMerchantItems(List<OrderItemVo> itemList) {
        setOrderItemGoods(itemList);
    }

    @Override
    public void setGifts(List<OrderFreeItemVo> itemList) {
        // A null or empty list returns before removeAllViews, so earlier gift rows stay in place.
        if(itemList==null||itemList.size()==0){
            return;
        }
        // Clears rows from an earlier load so a reload does not duplicate gifts.
        llGiftItems.removeAllViews();
        for(OrderFreeItemVo item:itemList){
            View v = LayoutInflater.from(this).inflate(R.layout.item_order_gift,llGiftItems,false);
            TextView tvName = v.findViewById(R.id.tv_name);
            TextView tvMum = v.findViewById(R.id.tv_num);
            ImageView iv_tip = v.findViewById(R.id.iv_tip);
            // For this gift type both the tip icon and the name open the explanation dialog; the
            // count is not set.
            if(item.getFreebies_type() == 2){//兑换券
                iv_tip.setVisibility(View.VISIBLE);
                tvName.setText(String.format("兑换券：%s",item.getName()));
                iv_tip.setOnClickListener(view ->  showExchangeTip());
                tvName.setOnClickListener(view ->  showExchangeTip());
            }else{
                iv_tip.setVisibility(View.GONE);
                tvName.setText(item.getName());
                // A count appears only above 1: nums 3 becomes the string "3", is passed through
                // subZeroAndDot and shown after "x".
                if(item.getNums()>1){
                    tvMum.setText(String.format("x%s", NumberUtils.subZeroAndDot(item.getNums()+"")));
                }
            }
            llGiftItems.addView(v);
        }
    }

    private void showExchangeTip(){
        // A bottom sheet whose confirm button only dismisses it.
        DialogPlus dialog = DialogPlus.newDialog(this).setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(R.layout.dialog_exchange_tip))
                .create();
        dialog.getHolderView().findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void setPayTime(String s) {
        tvPayTime.setText(s);
    }

    @SuppressLint("SetTextI18n")
    public void setOrderItemGoods(List<OrderItemVo> itemList) {
        // Old rows are removed first so each call shows exactly the passed list; a null list
        // throws on size().
        llMerchantItems.removeAllViews();
        for (int i = 0; i < itemList.size(); i++) {
            View cl = LayoutInflater.from(this).inflate(R.layout.item_order_list_good, llMerchantItems, false);
            ImageView imageView = cl.findViewById(R.id.iv_img);
            TextView goodName = cl.findViewById(R.id.tv_name);
            TextView tvNum = cl.findViewById(R.id.tv_num);
            TextView tvSpec = cl.findViewById(R.id.tv_spec);
            TextView tvPrice = cl.findViewById(R.id.tv_price);
            ImageView iv_rx = cl.findViewById(R.id.iv_rx);
            TextView rx_text = cl.findViewById(R.id.tv_has_rx);
            RelativeLayout tc_layout = cl.findViewById(R.id.rl_tc);
            TextView tv_tc_name = cl.findViewById(R.id.tv_tc_name);
            // Identification 3 shows the Rx icon. A recipe id of "0" hides the prescription link
            // and any other value shows it, so getRecipe_id must be non-null.
            iv_rx.setVisibility(3 == itemList.get(i).getIdentification() ? View.VISIBLE : View.GONE);
            rx_text.setVisibility(itemList.get(i).getRecipe_id().equals("0") ? View.GONE : View.VISIBLE);

            // Group type 0 is a single item: goods image loader, name with the brand in brackets
            // when present (brand "A", item "B" gives "[A]B"), and "规格: spec / unit". Any other
            // group type uses the package layout with the package image loader and the brief as
            // its text.
            if (itemList.get(i).getGroup_type() == 0) {
                GlideUtil.initGooodsImageWithFileCache(this, itemList.get(i).getThumbnail_pic(), imageView);
                tc_layout.setVisibility(View.GONE);
                goodName.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(itemList.get(i).getBrand_name())) {
                    goodName.setText(itemList.get(i).getItem_name());
                } else {
                    goodName.setText("[" + itemList.get(i).getBrand_name() + "]" + itemList.get(i).getItem_name());
                }
                tvSpec.setText("规格: " + itemList.get(i).getSpec() + " / " + itemList.get(i).getUnit());
            } else {
                GlideUtil.initTcImageWithFileCache(this, itemList.get(i).getThumbnail_pic(), imageView);
                tc_layout.setVisibility(View.VISIBLE);
                goodName.setVisibility(View.GONE);

                // The package name is shown in the package layout rather than goodName, with eight
                // leading spaces.
                tv_tc_name.setText(String.format("        %s", itemList.get(i).getItem_name()));
                tvSpec.setText(itemList.get(i).getBrief());
            }
            tvNum.setText("x" + NumberUtils.subZeroAndDot(itemList.get(i).getNums()));
            tvPrice.setText("¥" + NumberUtils.orderPrice(itemList.get(i).getPrice()));
            // Copies i into a local for the click lambdas below.
            int index = i;
            // Opens the prescription screen with this item's order id and recipe id.
            rx_text.setOnClickListener(v1 -> ARouter.getInstance().build("/huyaobang/rxDetail")
                    .withString("intent_param_order_id", itemList.get(index).getOrder_id())
                    .withString("rxId", itemList.get(index).getRecipe_id())
                    .navigation());

            // Tapping the whole row opens the goods detail for this item's merchant item id.
            cl.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                    .withString("merchantItemId", itemList.get(index).getMerchant_item_id())
                    .navigation());
            llMerchantItems.addView(cl);
        }
    }

    @Override
    public void setOrderCode(String s) {
        tvOrderId.setText(s);
    }

    @Override
    public void setOrderTime(String s) {
        tvOrderTime.setText(s);
    }

    @Override
    public void setPayType(String s) {
        // Starts as online payment. "0" replaces it with cash, "1" and "2" append the channel (for
        // example "1" gives "在线支付- 微信支付"), and any other value keeps the plain text. A null s
        // throws on the switch.
        StringBuffer payTypeStr = new StringBuffer(String.format("在线支付"));
        switch (s) {
            case "0":
                payTypeStr = new StringBuffer(String.format("现金支付"));
                break;
            case "1":
                payTypeStr.append("- 微信支付");
                break;
            case "2":
                payTypeStr.append("- 支付宝");
                break;
            default:
                break;
        }
        tvPayType.setText(payTypeStr.toString());
    }

    @Override
    public void setItemPrice(String s) {
        tvItemPrice.setText(s);
    }

    @Override
    public void setShipPrice(String s) {
        tvShipPrice.setText(s);
    }

    @Override
    public void setFullSubOrDiscountPrice(String s) {
        // Hides the full-reduction row whatever value is passed.
        rlFullSub.setVisibility(View.GONE);
    }

    @Override
    public void setCouponPrice(String s) {
        // An empty or null value hides the coupon row; otherwise only the text is set and
        // visibility is left as it is.
        if (TextUtils.isEmpty(s)) {
            rlCoupon.setVisibility(View.GONE);
        } else {
            tvCouponPrice.setText(s);
        }
    }

    @Override
    public void setRedBagPrice(String s) {
        // Same rule as the coupon row: empty or null hides it, otherwise only the text is set.
        if (TextUtils.isEmpty(s)) {
            rlRedBag.setVisibility(View.GONE);
        } else {
            tvRedBagPrice.setText(s);
        }
    }

    @Override
    public void setTotalPrice(String s) {
        tvTotalPrice.setText(s);
    }

    @Override
    public void setLogisticsType(String s) {
        // "2" shows the pickup section; any other value, null included, shows the shipping
        // section.
        if ("2".equals(s)) {
            llTake.setVisibility(View.VISIBLE);
            llShipping.setVisibility(View.GONE);
        } else {
            llTake.setVisibility(View.GONE);
            llShipping.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written by setBottomButtons and read by the app bar listener, so collapse and expand only
     * toggle the countdown for status "-2".
     */
    private boolean timeVisiable = false;

    @Override
    public void setBottomButtons(String orderStatus) {
        // Only status "-2" shows the countdown
        if ("-2".equals(orderStatus)) {
            tvTime_1.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            timeVisiable = true;
        } else {
            tvTime_1.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            timeVisiable = false;
        }
        // "-3" and "-2" show cancel and pay. "-1" shows cancel only and disables the status row.
        // "0" and "1" hide the bar. "2" to "5" hide the bar and both button groups. Unknown
        // statuses hide the bar. A null status throws on the switch.
        switch (orderStatus) {
            case "-3":
            case "-2":
                llBottom.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.GONE);
                llPay.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                break;
            case "-1":
                rlDesc.setEnabled(false);
                llBottom.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.GONE);
                llPay.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.GONE);
                break;
            case "0":
            case "1":
                llBottom.setVisibility(View.GONE);
                break;
            case "2":
            case "3":
            case "4":
                llBottom.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                llPay.setVisibility(View.GONE);
                break;
            case "5":
                llBottom.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                llPay.setVisibility(View.GONE);
                break;
            default:
                llBottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void toReminder() {

    }

    @Override
    public void toDeleteOrder() {

    }

    @Override
    public void toBuyAgain() {

    }

    @Override
    public void toComment() {

    }

    @Override
    public void setReasonList(CancelReasonBean.DataBean data) {
        // Opens the reason picker for the current orderId.
        showCancelReasons(data.getReasonList(), orderId);
    }

    public void showCancelReasons(List<CancelReasonBean.Reason> cancelReasons, String orderBean) {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_show_cancel_order))
                .setGravity(Gravity.BOTTOM).setCancelable(true).create();

        View dialogView = dialog.getHolderView();
        // Without a checked reason a toast is shown and the dialog stays open.
        dialogView.findViewById(R.id.bt_sure).setOnClickListener(v -> {
            if(cancelAdapter.getCheckReason()==null){
                ToastUtils.showShort("请赐予一个理由吧");
                return;
            }
            // The cancel request is sent before the dialog is dismissed and the keyboard hidden.
            toCancelOrder(orderBean, cancelAdapter.getCheckReason());
            // 隐藏键盘
            if (dialog.isShowing()) {
                dialog.dismiss();
                KeyBoardUtils.hideSoftInput(OrderDetailActivity.this);
            }
        });
        // Closes the picker without cancelling, hiding the keyboard as well.
        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            // 隐藏键盘
            if (dialog.isShowing()) {
                dialog.dismiss();
                KeyBoardUtils.hideSoftInput(OrderDetailActivity.this);
            }
        });
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_cancel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter per dialog, so an earlier choice is not carried over.
        cancelAdapter = new CancelAdapter(this, cancelReasons);
        recyclerView.setAdapter(cancelAdapter);
        dialog.show();
    }

    /**
     * Set by the presenter through setCancelOrderId; an empty value means nothing was cancelled
     * and finish sets no result.
     */
    private String cancelOrderId="";

    @Override
    public void toCancelOrder(String orderCode, CancelReasonBean.Reason reason) {
        // Replaces orderId, so retries, reloads and payment after this use the passed code.
        orderId=orderCode;
        // The presenter receives the order code and the reason's name and id.
        presenter.cancelOrder(orderCode,reason.getReasonName(),reason.getReasonId());
    }

    @Override
    public void setCancelOrderId(String s) {
        this.cancelOrderId = s;
    }

    @Override
    public void setReduceAmount(String s) {
        // Unlike the coupon and red-bag rows, this row is shown again when a value arrives.
        if (TextUtils.isEmpty(s)) {
            rlReduce.setVisibility(View.GONE);
        } else {
            rlReduce.setVisibility(View.VISIBLE);
            tvReduce.setText(s);
        }
    }

    @Override
    public void toPayOrder(String category, String price) {
        // The pay screen gets the current orderId, the order code from the model, and the category
        // and price passed in.
        ARouter.getInstance().build("/huyaobang/order/pay")
                .withString("intent_param_order_id", orderId)
                .withString("intent_param_order_code", presenter.getPModelImpl().getOrderCode())
                .withString("merchantCategoryId", category)
                .withString("intent_param_order_price", price)
                .navigation();
    }

    @Override
    public void finish() {
        // The result is set only after a cancel: RESULT_OK with the cancelled id under
        // "intent_param_cancel_order_id".
        if (!TextUtils.isEmpty(cancelOrderId)) {
            Intent intent = new Intent();
            intent.putExtra("intent_param_cancel_order_id", cancelOrderId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Calling finish first makes the cancel result be set before the default back handling.
        finish();
        super.onBackPressed();
    }

    @Override
    public OrderDetailActivity getViewSelf() {
        return this;
    }

    @Override
    protected int setContentLayout() {
        // Layout inflated for this screen; every id looked up in initView must exist in it.
        return R.layout.activity_order_detail;
    }
}
