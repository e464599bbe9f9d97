/*
 * Shows an order's code and price, lets the user pick WeChat, Alipay or offline payment, and runs
 * the chosen payment. Tapping the pay button sends the order id and selected type through the
 * presenter, which stores the server's reply in its model and calls back pay(). pay() then hands
 * that reply to the matching payment method. Alipay and offline success both end in
 * callback(true), which after a two-second delay either opens the success screen or, for orders
 * begun from a video call, rechecks the order status and logs into IM to start the call. The most
 * recent instance is kept in a static holder between initData and onDestroy.
 */
package com.garneno.huyaobang.ui.order.orderpay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.bean.OrderPayBean;
import com.garneno.hybbase.bean.OrderStatusBean;
import com.garneno.hybbase.bean.PatientInfoBean;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.netease.nim.avchatkit.DemoCache;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * @describe : 支付订单
 */
@Route(path = "/huyaobang/order/pay")
public class OrderPayActivity extends BaseActivity implements OrderPayContract.View {

    /**
     * Returns the instance that most recently ran initData; null until one has, or once that
     * instance is destroyed.
     */
    public static OrderPayActivity getInstance() {
        return SingleHolder.INSTANCE;
    }
    /**
     * Holds the instance reference; INSTANCE is written by initData and cleared by onDestroy, so
     * it points at whichever activity last ran initData.
     */
    private static class SingleHolder {
        public static OrderPayActivity INSTANCE;
    }

    /**
     * Marks Alipay results posted to mHandler; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;    //支付宝  标识code
    private TextView tvOrderId, tvOrderPrice, tvPay, tvReducePrice;
    private RelativeLayout rlWx, rlZfb, rlOffline;
    private RadioButton rbWx, rbZfb, rbOffline;
    private LinearLayout llOfflineContent;

    private OrderPayPresenter presenter;


    /**
     * True when the order was opened from a video call; it picks the pay endpoint in toPay and the
     * post-payment path in toSuccess.
     */
    private boolean fromAVChat;

    /**
     * Request code for the success screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_ORDER_PAY = 222;
    private String price = "0";
    private String orderId = "";
    private String orderCode = "";
    private String shipType = "-1";

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Published first, so getInstance returns this screen as soon as its intent data is read.
        SingleHolder.INSTANCE = this;
        final Intent intent = getIntent();
        orderId = intent.getStringExtra("intent_param_order_id");
        orderCode = intent.getStringExtra("intent_param_order_code");
        shipType = intent.getStringExtra("merchantCategoryId");
        price = intent.getStringExtra("intent_param_order_price");

        // Defaults to false, so an intent without this extra takes the ordinary order path.
        fromAVChat = intent.getBooleanExtra("INTENT_PARAM_ORDER_FROM_AVCHAT", false);
    }

    @Override
    protected void initView() {
        initTitle(2,R.string.title_pay_order, new titleClick() {
            @Override
            public void leftClick() {
               showBack();
            }

            @Override
            public void rightClick(View view) {

            }
        });

        tvOrderId = findViewById(R.id.tv_order_id);
        tvOrderPrice = findViewById(R.id.tv_order_price);
        rlWx = findViewById(R.id.rl_wx);
        rbWx = findViewById(R.id.rb_wx);
        rlZfb = findViewById(R.id.rl_zfb);
        rbZfb = findViewById(R.id.rb_zfb);
        llOfflineContent = findViewById(R.id.ll_offline_content);
        rlOffline = findViewById(R.id.rl_offline);
        rbOffline = findViewById(R.id.rb_offline);
        tvPay = findViewById(R.id.tv_pay);
        tvReducePrice = findViewById(R.id.tv_reduce_price);

        // offline_pay
        llOfflineContent.setVisibility(View.GONE);

        // data
        tvOrderId.setText(orderCode);
        // The same formatted price fills both the price line and the pay button label.
        tvOrderPrice.setText(String.format("¥ %s", NumberUtils.orderPrice(price)));
        tvPay.setText(String.format("确认支付%s元", NumberUtils.orderPrice(price)));
    }

    @Override
    protected void initListener() {
        // Each option is bound on both its radio button and its surrounding row, so a tap on
        // either selects the same type: "1" WeChat, "2" Alipay, "0" offline.
        rbWx.setOnClickListener((v) -> {
            changePayType("1");
        });
        rlWx.setOnClickListener((v) -> {
            changePayType("1");
        });
        rbZfb.setOnClickListener((v) -> {
            changePayType("2");
        });
        rlZfb.setOnClickListener((v) -> {
            changePayType("2");
        });
        rbOffline.setOnClickListener((v) -> {
            changePayType("0");
        });
        rlOffline.setOnClickListener((v) -> {
            changePayType("0");
        });

        tvPay.setOnClickListener((v) -> {
            // The current payType is sent with the request; pay() reads the field again when the
            // reply arrives, so its branch follows whatever is selected at that moment.
            toPay(orderId, payType);
        });

    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirm dialog as the title's left button instead of
        // closing at once.
        showBack();
    }

    /**
     * 退出dialog
     */
    private void showBack() {
        //创建 DialogPlus对象
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_exit_pay))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .setCancelable(true)
                .create();

        //获取 DialogPlus的View
        View view = dialog.getHolderView();
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(v -> {
            //dialog 添加 隐藏功能
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        });
        // Confirm dismisses the dialog, opens the "/huyaobang/order" route and then finishes this
        // screen.
        tv_sure.setOnClickListener(v -> {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            ARouter.getInstance().build("/huyaobang/order").navigation();
            finish();
        });
        dialog.show();
    }

    /**
     * Selected payment type as sent to the server; it stays "1" (WeChat) until changePayType runs.
     */
    private String payType = "1";
    /**
     * All three marks are reset to unchecked first, so exactly one ends checked for "1", "2" or
     * "0"; any other value leaves all three unchecked while payType still takes it.
     */
    private void changePayType(String type) {
        payType = type;
        //reset
        rbWx.setButtonDrawable(R.drawable.pay_uncheck);
        rbZfb.setButtonDrawable(R.drawable.pay_uncheck);
        rbOffline.setButtonDrawable(R.drawable.pay_uncheck);

        //select
        switch (type) {
            case "1":
                rbWx.setButtonDrawable(R.drawable.pay_checked);
                break;
            case "2":
                rbZfb.setButtonDrawable(R.drawable.pay_checked);
                break;
            case "0":
                rbOffline.setButtonDrawable(R.drawable.pay_checked);
                break;
        }
    }

    @Override
    public void toPay(String orderId, String payType) {
        // fromAVChat sends the request to the presenter's video-call endpoint; both presenter
        // paths end by calling pay().
        if (fromAVChat) {
            presenter.payAVChat(orderId, payType);
        } else {
            presenter.toPay(orderId, payType);
        }
    }

    @Override
    public void pay() {
        // Called by the presenter after it stores the server reply; an unknown payType matches no
        // case and nothing happens. The bean may be null on an empty body, and each pay method
        // checks for that.
        switch (payType) {
            case "1":
                WeixinPay(presenter.getPModelImpl().getBean());
                break;
            case "2":
                Alipay(presenter.getPModelImpl().getBean());
                break;
            case "0":
                offlinePay(presenter.getPModelImpl().getBean());
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderPayPresenter(this);

        // 获取满减
        presenter.orderReduce(orderId);
    }

    /**
     * 支付宝支付业务
     * @param bean
     */
    @Override
    public void Alipay(OrderPayBean bean) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the
        // result map goes back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // A null bean, null data or null order string shows the generic error toast
                // instead of starting Alipay.
                if (bean != null   && bean.getData() != null && bean.getData().getOrderString() != null) {
                    if (bean.getStatus()) {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(OrderPayActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(bean.getData().getOrderString(), true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);

                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } else {
                    ToastUtils.showShort("支付出错");
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付业务
     * @param bean
     */
    @Override
    public void WeixinPay(OrderPayBean bean) {
        // The WeChat API is created and registered before the install check; without WeChat
        // installed the method stops after a toast.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(OrderPayActivity.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean isPaySupported = wxApi.isWXAppInstalled();
        if (!isPaySupported) {
            ToastUtils.showShort("请先下载微信应用程序");
            return;
        }

        if (bean != null   && bean.getData() != null) {
            if (bean.getStatus()) {
                // Every signed prepay field comes from the server reply; this method only sends
                // the request and does not itself call callback.
                PayReq req = new PayReq();
                req.appId			= bean.getData().getAppid();
                req.partnerId		= bean.getData().getPartnerid();
                req.prepayId		= bean.getData().getPrepayid();
                req.packageValue	= bean.getData().getWx_package();
                req.nonceStr		= bean.getData().getNoncestr();
                req.timeStamp		= bean.getData().getTimestamp();
                req.sign			= bean.getData().getSign();
                IWXAPI msgApi = WXAPIFactory.createWXAPI(OrderPayActivity.this, null);
                msgApi.registerApp("YOUR_WECHAT_APP_ID");

                msgApi.sendReq(req);
            } else {
                ToastUtils.showShort(bean.getMsg());
            }
        } else {
            ToastUtils.showShort("支付出错");
        }

    }

    @Override
    public void offlinePay(OrderPayBean bean) {
        // Offline payment needs no external app: the server message is shown in every non-null
        // case, and a true status alone counts as paid.
        if (bean != null) {
            ToastUtils.showShort(bean.getMsg());

            if (bean.getStatus()) {
                // 支付成功
                callback(true);
            }
        } else {
            ToastUtils.showShort("支付出错");
        }
    }

    /**
     * 返回  跳转
     */
    public void callback(boolean isPass) {
        // The progress dialog stays up through toSuccess's two-second delay and is dismissed
        // inside the delayed task; on false it is dismissed at once.
        showDialog();
        if (isPass) {
            toSuccess();
        } else {
            delDialog();
            ToastUtils.showShort("支付失败");
        }
    }

    private void toSuccess() {
        if (fromAVChat) {
            // For video-call orders the order status is queried after the delay;
            // setQueryOrderStatus continues only when payStatus is "1".
            tvPay.postDelayed(() -> {
                delDialog();
                presenter.queryOrderStatus(orderId);

            }, 2000);
        } else {
            // Otherwise the success screen opens for a result with REQUEST_CODE_ORDER_PAY, and
            // RESULT_OK is set with the original intent for whoever started this screen.
            tvPay.postDelayed(() -> {
                delDialog();
                ARouter.getInstance()
                        .build("/huyaobang/order/pay/success")
                        .withString("intent_param_order_id", orderId)
                        .navigation(this, REQUEST_CODE_ORDER_PAY);
                setResult(RESULT_OK, getIntent());
            }, 2000);
        }
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there even though Alipay
     * results are sent from the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    // Only the status code decides the outcome: success calls callback, failure
                    // only shows a toast, and resultInfo is not used further.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");


                        // 支付成功
                        callback(true);
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success screen's request code is handled; other request codes fall through
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_ORDER_PAY:
                // Result code 111 shows the failure reason the success screen returned, while
                // RESULT_OK closes this screen as well.
                if (resultCode == 111) {
                    // The reason comes with the returned result, not with this screen's own intent.
                    ToastUtils.showShort(data == null ? null : data.getStringExtra("intent_param_order_pay_failure_reason"));
                } else if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void setQueryOrderStatus(OrderStatusBean bean) {
        // A payStatus of "1" leads to the IM login and call; any other value shows the server
        // message.
        if (bean.getData().getPayStatus().equals("1")) {
            loginNIM();
        }else {
            ToastUtils.showShort(bean.getMsg());
        }
    }

    /**
     * 设置满减
     * @param price
     */
    @Override
    public void setOrderReduce(String price) {
        // The tag becomes visible only once a reduction reply arrives, and it shows the server's
        // message text.
        tvReducePrice.setVisibility(View.VISIBLE);
        tvReducePrice.setText(price);
    }

    /**
     * 登陆IM
     */
    private void loginNIM() {
        showDialog();

        // Patient details come from the JSON cached under "patient_info", while the IM token and
        // doctor come from this screen's own intent extras.
        final String json = (String) MLSPUtil.get("patient_info", "");
        PatientInfoBean patientInfo = new Gson().fromJson(json, PatientInfoBean.class);
        final String tsc = getIntent().getStringExtra("intent_param_nim_token");
        final DoctorListBean.DataBean.DoctorListsBean doctorBean = (DoctorListBean.DataBean.DoctorListsBean) getIntent().getSerializableExtra("intent_param_doctor");

        // Logs into IM as the current member. On success the account and context are cached in
        // DemoCache before the incoming call screen opens and this screen finishes. Failure or
        // exception only dismisses the dialog, so the user stays here.
        NimUIKit.login(new LoginInfo(AccountManager.getInstance().getMemberId(), tsc), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {

                delDialog();

                DemoCache.setAccount(param.getAccount());
                DemoCache.setContext(getApplicationContext());


                AVChatActivity.incomingCall(OrderPayActivity.this.getApplicationContext(), doctorBean, patientInfo.getName(), orderId, true, 0);
                finish();
            }

            @Override
            public void onFailed(int code) {
                delDialog();
            }

            @Override
            public void onException(Throwable exception) {
                delDialog();
            }
        });
    }


    @Override
    public OrderPayActivity getViewSelf() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clears the holder only if it still points here, so a newer instance that already
        // replaced it is not erased.
        if (SingleHolder.INSTANCE == this) {
            SingleHolder.INSTANCE = null;
        }
        super.onDestroy();
    }
}
