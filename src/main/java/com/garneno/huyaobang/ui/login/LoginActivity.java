/*
 * Runs the phone-and-SMS-code login screen. Watchers on the phone and code fields enable the
 * request-code and submit buttons, and clicks pass the typed values to LoginPresenter, which
 * answers through the LoginContract.View methods. A code request stamps HYBApplication.vCodeTime
 * and starts a 60-second countdown on the button, and initView uses that stamp to resume any
 * countdown still running. On success a refresh broadcast is sent and the local cart is uploaded
 * before the screen closes. The static instance lets LoginBindActivity reach this screen, and
 * onDestroy fires any pending callback taken from LoginCallbackManager in initData.
 */
package com.garneno.huyaobang.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.widget.CountDownUtils;
import com.garneno.huyaobang.wxapi.WXUtils;
import com.garneno.hybbase.ClearEditText;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.garneno.hybbase.utils.ToastUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/huyaobang/login")
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity;
     * LoginBindActivity.cancel calls loginFailed through it to dismiss this screen's progress
     * dialog.
     */
    public static LoginActivity instance;

    /**
     * Exact digit count the phone field must have before code requests and login are allowed.
     */
    private static final int PHONE_LENGTH = 11;

    private LoginPresenter lPresenter;

    private AlertDialog vCodeDialog;

    private ClearEditText etPhone;

    private View divider;

    private View phoneDivider;

    private View codeDivider;

    private ClearEditText etVCode;

    /**
     * Measured width of the phone divider, filled in only after layout by the post in initView.
     */
    private int width;

    private String imageCode = "";

    private Button btVCode;

    private int ivCodeTemp = 0;

    private TimeCount timeCount;
    private TextView account;
    /**
     * Callback moved here from LoginCallbackManager.callback in initData; it is fired at most
     * once, from onDestroy, and only when an account is logged in.
     */
    private LoginCallbackManager.LoginCallback loginCallback;
    private TextView tvLogin;

    /**
     * Keeps an existing static instance and only falls back to this activity when none is set.
     */
    public LoginActivity getInstance() {
        if (instance == null) {
            instance = this;
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites any earlier value, so the most recently created login screen is the one other
        // screens reach.
        instance = this;
    }

    /**
     * Full countdown length in milliseconds, 60 000 ms.
     */
    private static final long DEFAULT_TIME_IN = 60 * 1000;

    /**
     * Sentinel for startCountDown meaning "use the full DEFAULT_TIME_IN" rather than a remaining
     * time.
     */
    private static final int DEFAULT_TIME_VALUE = -1;

    /**
     * True while a countdown runs; the phone watcher then leaves the request button alone, so
     * typing cannot re-enable it mid-count.
     */
    private boolean vCodeStatus;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() throws NullPointerException {
        // The static callback is cleared right after being read, so this activity alone owns it
        // and a later login screen will not fire it again.
        LoginCallbackManager.getInstance();
        loginCallback = LoginCallbackManager.callback;
        LoginCallbackManager.callback = null;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.cl_login_phone);
        divider = findViewById(R.id.view_phone_divider);
        phoneDivider = findViewById(R.id.phone_divider);
        etVCode = findViewById(R.id.et_login_verCode);
        codeDivider = findViewById(R.id.code_divider);
        tvLogin = findViewById(R.id.tv_login_submit);
        btVCode = findViewById(R.id.bt_login_verCode);
        account = findViewById(R.id.tv_login_account);
        account.setPaintFlags(account.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Must come after etPhone is found, because resetVCodeButton reads its text.
        getVcodeTimeIntervals();
        // Deferred with post so the divider has been laid out and getMeasuredWidth returns its
        // real width.
        divider.post(() -> {
            width = divider.getMeasuredWidth();
            etPhone.addDivider(phoneDivider, width);
            etVCode.addDivider(codeDivider, width);
        });
    }

    @Override
    protected void initListener() {
        tvLogin.setOnClickListener(this);
        btVCode.setOnClickListener(this);
        findViewById(R.id.iv_login_close).setOnClickListener(this);
        account.setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        // The request button turns on only at exactly 11 digits, e.g. 10 digits disables it.
        // Submit needs 11 digits plus a code of at least 4 characters.
        etPhone.setTextChangeListener((s, start, before, count) -> {
            if (!vCodeStatus) {
                if (s.length() == 11) {
                    resetVCodeButton(true);
                } else {
                    resetVCodeButton(false);
                }
            }
            if (s.length() == 11 && etVCode.getText().toString().length() >= 4) {
                refreshLoginBtnStatus(true);
            } else {
                refreshLoginBtnStatus(false);
            }
        });
        etVCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher so the submit state is right whichever field changes
                // last.
                if (s.length() >= 4 && etPhone.getText().toString().length() == 11) {
                    refreshLoginBtnStatus(true);
                } else {
                    refreshLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        lPresenter = new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login_submit:
                // Re-checks the same limits as the watchers and shows a toast instead of calling
                // the presenter when they fail.
                if (etPhone.getText().toString().length() != PHONE_LENGTH) {
                    ToastUtils.showShort("请输入11位手机号码");
                    return;
                }
                if (etVCode.getText().toString().length() < 4) {
                    ToastUtils.showShort("请输入4位验证码");
                    return;
                }
                // The progress dialog opened here is closed by the cart-update callbacks after
                // success or by loginFailed.
                showDialog();
                lPresenter.quickLogin(etPhone.getText().toString(), etVCode.getText().toString());
                break;
            case R.id.bt_login_verCode:
                // Disabled until the presenter reports back through btnImageRequestResults or
                // setBtnStatus, which blocks repeated requests.
                btVCode.setEnabled(false);
                lPresenter.isNeedToGetImageCode(etPhone.getText().toString());
                break;
            case R.id.iv_login_wx:
                // Static flag set before WeChat auth starts, marking the auth as started from the
                // login screen.
                HYBApplication.WX_FROM_LOGIN = true;
                WXUtils.auth(this);
                break;
            case R.id.tv_login_account:
                ARouter.getInstance()
                        .build("/huyaobang/web")
                        .withString("INTENT_PARAM_WEB_URL",
                                "http://admin.example/templates/agreement/our_one.html")
                        .navigation();
                break;
            case R.id.iv_login_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * CountDownUtils callback. nextShow shows whole seconds left by integer division, e.g. 42 500
     * ms shows 42. finishShow restores the label, re-enables the button only for an 11-digit phone
     * and clears vCodeStatus.
     */
    public class TimeCount implements CountDownUtils.CountDownCallBack {

        @Override
        public void nextShow(CountDownUtils.TimeUnit timeUnit, View v) {
            ((TextView) v).setText((timeUnit.getFlashSaleTime() / 1000) + "秒");
        }

        @Override
        public void finishShow(View v) {
            ((TextView) v).setText("获取验证码");
            resetVCodeButton(etPhone.getText().toString().length() == PHONE_LENGTH);
            vCodeStatus = false;
        }
    }

    /**
     * Compares the dialog input with a fixed code; on a match it starts WeChat auth behind a
     * progress dialog and dismisses that dialog if auth returns false, otherwise it shows an error
     * toast.
     */
    private void showCode() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vcode, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false).setView(view);

        vCodeDialog = builder.create();

        final EditText codeInput = view.findViewById(R.id.et_vCode_input);
        Button left = view.findViewById(R.id.btn_vCode_left);
        Button right = view.findViewById(R.id.btn_vCode_right);
        left.setOnClickListener(v -> vCodeDialog.dismiss());
        right.setOnClickListener(v -> {
            if ("600998".equals(codeInput.getText().toString())) {

                vCodeDialog.dismiss();

                HYBApplication.WX_FROM_LOGIN = true;

                showDialog();

                if (!WXUtils.auth(this)) {
                    delDialog();
                }
            } else {

                vCodeDialog.dismiss();

                ToastUtils.showShort("邀请码错误");
            }
        });
        vCodeDialog.show();
        // Focus and keyboard are requested in a post so the dialog's views are attached first.
        codeInput.post(() -> {
            codeInput.requestFocus();
            KeyBoardUtils.showKeyBoard(codeInput);
        });
    }

    @Override
    public void btnImageRequestResults() {
        btVCode.setEnabled(true);
    }

    /**
     * The start time is stored in the application object so that reopening this screen within 60 s
     * resumes the countdown via getVcodeTimeIntervals.
     */
    @Override
    public void setBtnStatus() {
        vCodeStatus = true;
        resetVCodeButton(false);
        HYBApplication.getInstance();
        HYBApplication.vCodeTime = System.currentTimeMillis();
        startCountDown(DEFAULT_TIME_VALUE);
    }

    @Override
    public void startCountDown(long timeOut) {
        timeCount = new TimeCount();
        // DEFAULT_TIME_VALUE maps to 60 000 ms, and any other value is used as the remaining
        // milliseconds.
        long countTime = timeOut == DEFAULT_TIME_VALUE ? DEFAULT_TIME_IN : timeOut;
        Log.e("剩余倒数时间:", "" + timeOut);

        CountDownUtils countDownUtils = new CountDownUtils(countTime, new WeakReference<>(btVCode), timeCount);
        countDownUtils.start();
    }

    @Override
    public void stopCountDown() {
        if (timeCount != null) {
            // Stops the countdown for the same button and the latest TimeCount.
            CountDownUtils.sotpCountDown(new WeakReference<>(btVCode), timeCount);
        }
    }

    @Override
    public void showVCodeDialog(String imgUrl) {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vcode, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false).setView(view);

        vCodeDialog = builder.create();

        final EditText codeInput = view.findViewById(R.id.et_vCode_input);
        Button left = view.findViewById(R.id.btn_vCode_left);
        Button right = view.findViewById(R.id.btn_vCode_right);
        left.setOnClickListener(v -> vCodeDialog.dismiss());
        right.setOnClickListener(v -> {
            if (codeInput.getText().toString().equals("")) {
                ToastUtils.showShort("邀请码不能为空");
                return;
            }
            lPresenter.getVerify(codeInput.getText().toString(), etPhone.getText().toString());
            vCodeDialog.dismiss();
        });
        vCodeDialog.show();
        codeInput.post(() -> {
            codeInput.requestFocus();
            KeyBoardUtils.showKeyBoard(codeInput);
        });
    }

    @Override
    public void loginSuccess() {
        // The broadcast goes out first, and the screen closes only after the cart upload returns.
        RefreshBroadCast.sendMustRefreshBroadcast(this, RefreshBroadCast.ACTION_REFRESH_LOGIN);
        updateLocalCart();
    }

    private void updateLocalCart() {
        // The local cart JSON is posted through localCartUpdate. All three outcomes dismiss the
        // dialog, set shopChange and finish, but only onSuccess clears the local cart, so a failed
        // upload keeps its items.
        LocalCartUtils.getInstance()
                .getLocalCartJson(param -> HttpUtils.getInstance()
                        .getApi()
                        .localCartUpdate(param)
                        .enqueue(new JztNetCallback<EmptyDataModel>()
                                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                                    @Override
                                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int requestId)
                                            throws Exception {
                                        LocalCartUtils.getInstance().delAll();
                                        delDialog();
                                        HYBApplication.shopChange = true;
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(Call<EmptyDataModel> call, Throwable t, int requestId) {
                                        delDialog();
                                        HYBApplication.shopChange = true;
                                        finish();
                                    }

                                    @Override
                                    public void onSpecial(Response<EmptyDataModel> response, int responseCode, int requestId) {
                                        delDialog();
                                        HYBApplication.shopChange = true;
                                        finish();
                                    }
                                }).build()));
    }

    @Override
    public void loginFailed() {
        // Waits one second before dismissing the progress dialog.
        new Handler().postDelayed(() -> delDialog(), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the request and result codes as a toast.
        ToastUtils.showShort(requestCode + " <==> " + resultCode);
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    public void refreshLoginBtnStatus(boolean isBtnEnable) {
        tvLogin.setEnabled(isBtnEnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback fires only if an account is logged in, so closing without logging in drops
        // it unused.
        stopCountDown();
        if (loginCallback != null && AccountManager.getInstance().hasLogin()) {
            loginCallback.loginSuccess();
            loginCallback = null;
        }
        // The identity check keeps a newer login screen's instance from being cleared by an older
        // one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 修改验证码按钮字体颜色
     */
    private void resetVCodeButton(boolean isBtnEnable) {
        // Enabled state follows the argument alone, but the highlighted colour and border need
        // both the argument and an 11-digit phone.
        boolean isCellphone = etPhone.getText().toString().length() == PHONE_LENGTH;
        btVCode.setEnabled(isBtnEnable);
        btVCode.setTextColor(getResources().getColor(
                isBtnEnable && isCellphone ?
                        R.color.main_color : R.color.enable_color));
        btVCode.setBackground(getResources().
                getDrawable(isBtnEnable && isCellphone ?
                        R.drawable.bg_corners_maincolor_stroke :
                        R.drawable.bg_corners_enable_stroke));
    }

    /**
     * Remaining time is 60 000 minus the elapsed time since vCodeTime. A request 20 s ago gives 40
     * 000, which resumes the countdown. One 70 s ago gives -10 000, so no countdown runs.
     */
    private String getVcodeTimeIntervals() {
        long currentTimeMillis = System.currentTimeMillis();
        HYBApplication.getInstance();
        long timeIntervals = DEFAULT_TIME_IN - (currentTimeMillis - HYBApplication.vCodeTime);
        if (0 <= timeIntervals && timeIntervals < (DEFAULT_TIME_IN)) {
            startCountDown(timeIntervals);
            vCodeStatus = true;
        }
        // timeIntervals exceeds 60 000 only if the stamp is later than now, so normally this
        // passes false and the button stays off until the phone watcher enables it.
        resetVCodeButton(timeIntervals > DEFAULT_TIME_IN &&
                etPhone.getText().toString().length() == PHONE_LENGTH);
        return timeIntervals > DEFAULT_TIME_IN ? "获取验证码" : "";
    }
}
