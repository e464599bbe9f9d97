/*
 * Binds a WeChat account to a phone number. The intent extras carry the WeChat nickname, avatar
 * URL and union id, and submit sends them with the phone and SMS code to the presenter's
 * wxLoginBind. Code requests and the countdown work as on the login screen but stamp
 * HYBApplication.bindCodeTime, so the two screens count separately. Leaving through cancel
 * finishes this screen and calls loginFailed on LoginActivity.instance to close that screen's
 * progress dialog.
 */
package com.garneno.huyaobang.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.CountDownUtils;
import com.garneno.hybbase.ClearEditText;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.garneno.hybbase.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@Route(path = "/huyaobang/login/bind")
public class LoginBindActivity extends BaseActivity implements LoginBindContract.View {

    private static final int PHONE_LENGTH = 11;

    private LoginBindContract.Presenter presenter;

    private AlertDialog vCodeDialog;

    private ImageView ivBack;

    private ImageView ivImg;

    private ClearEditText clLoginPhone;

    private ClearEditText etLoginVerCode;

    private Button btLoginVerCode;

    private TextView tvLoginSubmit;

    private String imageCode = "";

    private int ivCodeTemp = 0;

    /**
     * nickName, headerImgurl and unionId come from the intent in initData and are sent unchanged
     * in the bind request.
     */
    private String nickName;
    private String headerImgurl;
    private String unionId;
    private TimeCount timeCount;

    private static final long DEFAULT_TIME_IN = 60 * 1000;

    private static final int DEFAULT_TIME_VALUE = -1;

    /**
     * True while a countdown runs; the phone watcher then leaves the request button alone.
     */
    private boolean vCodeStatus;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_login_bind;
    }

    @Override
    protected void initData() throws NullPointerException {
        nickName = getIntent().getStringExtra("intent_param_wx_name");
        headerImgurl = getIntent().getStringExtra("intent_param_wx_img_url");
        unionId = getIntent().getStringExtra("intent_param_wx_unionid");
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivImg = findViewById(R.id.iv_img);
        clLoginPhone = findViewById(R.id.cl_login_phone);
        etLoginVerCode = findViewById(R.id.et_login_verCode);
        btLoginVerCode = findViewById(R.id.bt_login_verCode);
        tvLoginSubmit = findViewById(R.id.tv_login_submit);
        // Loads the WeChat avatar from the URL read in initData, which runs before initView.
        GlideUtil.initImageWithFileCache(this, headerImgurl, ivImg);
        // Must run after clLoginPhone is found, because resetVCodeButton reads its text.
        getVcodeTimeIntervals();
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> cancel());
        clLoginPhone.setTextChangeListener((s, start, before, count) -> {

            if (!vCodeStatus) {
                if (s.length() == 11) {
                    resetVCodeButton(true);
                } else {
                    resetVCodeButton(false);
                }
            }

            // Here the code must be 4 or more characters, matching the code field's own listener
            // below.
            if (s.length() == 11 && etLoginVerCode.getText().toString().length() >= 4) {
                tvLoginSubmit.setEnabled(true);
            } else {
                tvLoginSubmit.setEnabled(false);
            }
        });
        etLoginVerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 4 && clLoginPhone.getText().toString().length() == 11) {
                    tvLoginSubmit.setEnabled(true);
                } else {
                    tvLoginSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btLoginVerCode.setOnClickListener(v -> {
            // Disabled until the presenter answers through btnImageRequestResults or setBtnStatus.
            btLoginVerCode.setEnabled(false);
            presenter.isNeedToGetImageCode(clLoginPhone.getText().toString());
        });
        tvLoginSubmit.setOnClickListener(v -> {
            if (clLoginPhone.getText().toString().length() != PHONE_LENGTH) {
                ToastUtils.showShort("请输入11位手机号码");
                return;
            }
            if (etLoginVerCode.getText().toString().length() < 4) {
                ToastUtils.showShort("请输入正确验证码");
                return;
            }

            // The progress dialog is closed by loginFailed, or by LoginActivity through cancel.
            showDialog();

            // Keys are the parameter names handed to wxLoginBind. Values from missing intent
            // extras go in as null.
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", clLoginPhone.getText().toString());
            params.put("nickName", nickName);
            params.put("unionId", unionId);
            params.put("verificationCode", etLoginVerCode.getText().toString());
            params.put("wxImg", headerImgurl);

            presenter.wxLoginBind(params);

        });
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginBindPresenter(this);
    }

    @Override
    public void btnImageRequestResults() {
        btLoginVerCode.setEnabled(true);
    }

    @Override
    public void setBtnStatus() {
        vCodeStatus = true;
        resetVCodeButton(false);
        HYBApplication.getInstance();
        // A separate stamp from vCodeTime, so a running login countdown does not block a bind
        // request.
        HYBApplication.bindCodeTime = System.currentTimeMillis();
        startCountDown(DEFAULT_TIME_VALUE);
    }

    public class TimeCount implements CountDownUtils.CountDownCallBack {

        @Override
        public void nextShow(CountDownUtils.TimeUnit timeUnit, View v) {
            ((TextView) v).setText((timeUnit.getFlashSaleTime() / 1000) + "秒");
        }

        @Override
        public void finishShow(View v) {
            ((TextView) v).setText("获取验证码");
            // Unlike the login screen, this re-enables the button whatever the phone length,
            // though the highlight still needs 11 digits.
            resetVCodeButton(true);
            vCodeStatus = false;
        }
    }

    @Override
    public void startCountDown(long timeOut) {
        timeCount = new TimeCount();
        // -1 maps to the full 60 000 ms, and any other value is the remaining time.
        long countTime = timeOut == DEFAULT_TIME_VALUE ? DEFAULT_TIME_IN : timeOut;
        Log.e("剩余倒数时间:", "" + timeOut);

        CountDownUtils countDownUtils = new CountDownUtils(countTime, new WeakReference<>(btLoginVerCode), timeCount);
        countDownUtils.start();
    }

    @Override
    public void stopCountDown() {
        if (timeCount != null) {
            CountDownUtils.sotpCountDown(new WeakReference<>(btLoginVerCode), timeCount);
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
            presenter.getVerify(codeInput.getText().toString(), clLoginPhone.getText().toString());
            setBtnStatus();
            vCodeDialog.dismiss();
        });
        vCodeDialog.show();
        codeInput.post(() -> {
            codeInput.requestFocus();
            KeyBoardUtils.showKeyBoard(codeInput);
        });
    }

    @Override
    public void loginFailed() {
        delDialog();
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    /**
     * 修改验证码按钮字体颜色
     */
    private void resetVCodeButton(boolean isBtnEnable) {

        // Enabled state follows the argument, while the highlighted colour and border also need an
        // 11-digit phone.
        boolean isCellphone = clLoginPhone.getText().toString().length() == PHONE_LENGTH;

        btLoginVerCode.setEnabled(isBtnEnable);
        btLoginVerCode.setTextColor(getResources().getColor(
                isBtnEnable && isCellphone ?
                        R.color.main_color : R.color.enable_color));
        btLoginVerCode.setBackground(getResources().
                getDrawable(isBtnEnable && isCellphone ?
                        R.drawable.bg_corners_maincolor_stroke :
                        R.drawable.bg_corners_enable_stroke));
    }

    /**
     * Remaining time is 60 000 minus the elapsed time since bindCodeTime. A stamp 15 s old gives
     * 45 000 and resumes the countdown, while a negative result starts none.
     */
    private String getVcodeTimeIntervals() {
        long currentTimeMillis = System.currentTimeMillis();
        HYBApplication.getInstance();
        long timeIntervals = DEFAULT_TIME_IN - (currentTimeMillis - HYBApplication.bindCodeTime);
        if (0 <= timeIntervals && timeIntervals < (DEFAULT_TIME_IN)) {
            startCountDown(timeIntervals);
            vCodeStatus = true;
        }
        resetVCodeButton(timeIntervals > DEFAULT_TIME_IN &&
                clLoginPhone.getText().toString().length() == PHONE_LENGTH);
        return timeIntervals > DEFAULT_TIME_IN ? "获取验证码" : "";
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the activity is torn down so it stops updating the
        // button.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancel();
    }

    /**
     * Relies on LoginActivity.instance being non-null, meaning a login screen still exists when
     * the bind screen closes.
     */
    public void cancel() {
        finish();
        LoginActivity.instance.loginFailed();
    }
}
