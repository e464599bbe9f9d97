/*
 * Shows the outcome of a paid order after the order-status request for the id in the launch intent
 * returns. Each onResume builds a fresh presenter and reloads the status, which comes back through
 * initLayout. A pay status of "0" ends the screen with an error result. Any other status fills in
 * prices, delivery, payment kind, a share dialog shown once, and a join-member button. The back
 * key does nothing and the back and done icons are hidden, so the home and order buttons are the
 * ways out.
 */
package com.garneno.huyaobang.ui.order.orderpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.huyaobang.widget.OrderShareDialog;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.OrderStatusBean;
import com.garneno.hybbase.utils.NumberUtils;

@Route(path = "/huyaobang/order/pay/success")
public class OrderPaySuccessActivity extends BaseActivity implements OrderPaySuccessContract.View {


    private ImageView ivBack;
    private TextView tvTime;
    private TextView tvPayType;
    private TextView tvPrice;
    private TextView tvReducePricePre;
    private TextView tvReducePrice;
    private TextView tvDeliveryType;
    private TextView tvHome;
    private TextView tvOrder;
    private TextView tvDone;
    private TextView tvOutTip;
    private ImageView ivAddMember;
    /**
     * Read once in initData and used by every status reload and by the order detail route;
     * getStringExtra gives null when the launcher sent no such extra.
     */
    String orderId;
    OrderPaySuccessContract.Presenter presenter;
    /**
     * Stays null until a status with a non-cash pay type and a non-empty activity id arrives; once
     * set, later reloads cannot open a second dialog.
     */
    private OrderShareDialog shareDialog;

    @Override
    protected void initData() throws NullPointerException {
        orderId = getIntent().getStringExtra("intent_param_order_id");
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvReducePricePre = (TextView) findViewById(R.id.tv_reduce_price_pre);
        tvReducePrice = (TextView) findViewById(R.id.tv_reduce_price);
        tvDeliveryType = (TextView) findViewById(R.id.tv_delivery_type);
        tvHome = (TextView) findViewById(R.id.tv_home);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvDone = (TextView) findViewById(R.id.tv_done);
        tvOutTip = (TextView) findViewById(R.id.tv_reduce_price_out_tip);
        ivAddMember = (ImageView) findViewById(R.id.iv_add_member);

        // With these hidden and the back key ignored, the screen has no close control of its own;
        // the user leaves through the home or order buttons.
        ivBack.setVisibility(View.GONE);
        tvDone.setVisibility(View.GONE);
        ivAddMember.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvHome.setOnClickListener(v ->
                ARouter.getInstance().build("/huyaobang/main")
                        .withInt("intent_param_main_type", 0)
                        .navigation()
        );
        // Opens the detail screen for the same order id this screen loaded and flags it as reached
        // from payment.
        tvOrder.setOnClickListener(v ->
                ARouter.getInstance().build("/huyaobang/order/detail")
                        .withString("intent_param_order_id", orderId)
                        .withBoolean("intent_param_from_pay", true)
                        .navigation()
        );
        tvDone.setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreated on every resume, so coming back to this screen refetches the status and
        // replaces the previous presenter.
        presenter = new OrderPaySuccessPresenter(this);
        presenter.loadData(orderId);
    }

    /**
     * Not calling super keeps the activity open when the back key is pressed, so the payment
     * screens beneath cannot be reached this way.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键
    }

    @Override
    public void initLayout(OrderStatusBean orderStatusBean) {

        // An unpaid status ends the screen at once: the caller gets result code 111 with the
        // server message as the failure reason, and nothing else is drawn.
        if (orderStatusBean.getData().getPayStatus().equals("0")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("intent_param_order_pay_failure_reason", orderStatusBean.getMsg());
            setResult(111, resultIntent);
            finish();
            return;
        }
        // Every paid status, including reloads after resume, reports success to the caller before
        // the views are filled.
        setResult(RESULT_OK);
        tvPrice.setVisibility(View.VISIBLE);
        tvPrice.setText(String.format("¥%s", NumberUtils.orderPrice(orderStatusBean.getData().getPayAmount())));
        // The first-sale tip takes priority over the discounted price. When a tip exists, the
        // discount label and value turn INVISIBLE, keeping their space, and the tip is shown.
        // Without a tip, the discount row appears only if salePrice is non-empty.
        if (TextUtils.isEmpty(orderStatusBean.getData().getFirstSaleOutTip())) {
            tvOutTip.setVisibility(View.GONE);
            if (TextUtils.isEmpty(orderStatusBean.getData().getSalePrice())) {
                tvReducePricePre.setVisibility(View.GONE);
                tvReducePrice.setVisibility(View.GONE);
            } else {
                tvReducePricePre.setVisibility(View.VISIBLE);
                tvReducePrice.setVisibility(View.VISIBLE);
                tvReducePrice.setText(String.format("¥%s", NumberUtils.orderPrice(orderStatusBean.getData().getSalePrice())));
            }
        } else {
            tvOutTip.setVisibility(View.VISIBLE);
            tvReducePricePre.setVisibility(View.INVISIBLE);
            tvReducePrice.setVisibility(View.INVISIBLE);
            tvOutTip.setText(orderStatusBean.getData().getFirstSaleOutTip());
        }


        tvDeliveryType.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        // Type 1 shows the store delivery label and an arrival time formatted from sendTime. Type
        // 2 shows the pickup label and a fixed pickup prompt. Any other value makes both views
        // visible but leaves their text as the layout defines it.
        switch (orderStatusBean.getData().getShippingType()) {
            case 1:
                tvDeliveryType.setText("门店配送");
                tvTime.setText(String.format("大约%s送达", orderStatusBean.getData().getSendTime()));
                break;
            case 2:
                tvDeliveryType.setText("到店自取");
                tvTime.setText("请尽快提货");
                break;
            default:
                break;
        }

        tvPayType.setVisibility(View.VISIBLE);
        // The pay type is a string here: "0" gets the cash label, "1" and "2" share the online
        // label, and other values keep the layout text.
        switch (orderStatusBean.getData().getPayType()) {
            case "0":
                tvPayType.setText("现金支付");
                break;
            case "1":
            case "2":
                tvPayType.setText("在线支付");
                break;
            default:
                break;
        }

        /**
         * 非现金支付时显示分享弹窗
         */
        if (!"0".equals(orderStatusBean.getData().getPayType())) {
            // This runs on every initLayout call, but the dialog is opened only once per screen.
            String activityId = orderStatusBean.getData().getActivityId();
            // A null or empty activity id skips the dialog without setting shareDialog, so a later
            // reload that carries an activity id can still open it once.
            if (!TextUtils.isEmpty(activityId) && shareDialog == null) {
                shareDialog = new OrderShareDialog(this, activityId);
                shareDialog.show();
            }
        }
        // An isMember of 1 keeps the icon hidden. Any other value shows it and binds a new click
        // listener on each reload, replacing the earlier one.
        if (1 == orderStatusBean.getData().getIsMember()) {
            ivAddMember.setVisibility(View.INVISIBLE);
        } else {
            ivAddMember.setVisibility(View.VISIBLE);
            ivAddMember.setOnClickListener(v -> {
                MerchantMemberCouponUtils.getInstance().addMember(OrderPaySuccessActivity.this, orderStatusBean.getData().getMerchantId(),
                        new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                    @Override
                    public void addMemberSuccess() {
                        // The reload runs initLayout again, which hides the icon once the server
                        // reports membership.
                        presenter.loadData(orderId);
                    }

                    @Override
                    public void getCouponSuccess() {

                    }

                    @Override
                    public void refreshThenGetCoupon() {

                    }
                });
            });
        }
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
