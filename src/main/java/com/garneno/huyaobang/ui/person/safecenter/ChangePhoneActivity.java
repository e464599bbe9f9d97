/*
 * Runs the two-step phone change. Opened from the safety center with fromSafe true, it shows the
 * current number masked and locked, and submits a code check for it; on success toNext reopens
 * this same route without extras, so the second pass has fromSafe false and takes a new number.
 * The send-code button, a one-minute countdown and a send time kept on HYBApplication work
 * together so that reopening the screen resumes an unfinished countdown instead of allowing
 * another request.
 */
package com.garneno.huyaobang.ui.person.safecenter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.huyaobang.widget.CountDownUtils;
import com.garneno.hybbase.ClearEditText;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.utils.ToastUtils;

import java.lang.ref.WeakReference;

@Route(path = "/huyaobang/changePhone")
public class ChangePhoneActivity extends BaseActivity implements ChangeContract.View {

  private ClearEditText etPhone;
  private EditText etVCode;
  private Button btnLogin;
  private Button btVCode;

  private static final int PHONE_LENGTH = 11;
  /**
   * Full countdown length in milliseconds, used when startCountDown receives -1.
   */
  private static final long DEFAULT_TIME_IN = 60 * 1000L;//1min
  private static final int DEFAULT_TIME_VALUE = -1;

  private String imageCode = "";

  private String phone;
  private boolean fromSafe;
  /**
   * True while a countdown runs; it stops phone-field edits from re-enabling the send-code button
   * until finishShow clears it.
   */
  private boolean vCodeStatus;
  private TimeCount timeCount;

  private AlertDialog vCodeDialog;
  private ChangePresenter cPresenter;

  @Override
  protected void initData() throws NullPointerException {
    phone = getIntent().getStringExtra("intent_user_phone");
    fromSafe = getIntent().getBooleanExtra("intent_from_safe", false);

    // A fresh entry (the second step) forgets the previous send time, so getVcodeTimeIntervals
    // finds no pending countdown and the new number can request a code at once.
    if (!fromSafe) {
      HYBApplication.changePhoneVCodeTime = 0;
    }
  }

  @Override
  protected int setContentLayout() {
    return R.layout.activity_change_phone;
  }

  @Override
  protected void initView() {
    initTitle(2, R.string.change_phone_title);

    etPhone = findViewById(R.id.cl_change_phone);
    etVCode = findViewById(R.id.et_change_verCode);
    btnLogin = findViewById(R.id.btn_change_submit);
    btVCode = findViewById(R.id.bt_change_verCode);

    // In the first step the number cannot be edited; only the stored one is verified.
    etPhone.setEnabled(!fromSafe);
    if (phone != null) {
      etPhone.setText(
          StringFormatUtils.getHideContent(phone, "****", 3, 11));
    }
    etPhone.setClearIconVisible(false);
    etPhone.hideIcon(true);
    // Must run after the views are bound, because it restarts the countdown on btVCode and reads
    // etPhone.
    getVcodeTimeIntervals();
  }

  @Override
  protected void initListener() {
    btnLogin.setOnClickListener(this);
    btVCode.setOnClickListener(this);
    etPhone.setTextChangeListener(new ClearEditText.TextChange() {
      @Override
      public void onChange(CharSequence s, int start, int before, int count) {

        // Both listeners enable submit only when the phone has 11 characters and the code has
        // exactly 4; any other length disables it.
        if (!vCodeStatus) {
          if (s.length() == PHONE_LENGTH) {
            resetVCodeButton(true);
          } else {
            resetVCodeButton(false);
          }
        }
        if (s.length() == PHONE_LENGTH && etVCode.getText().toString().length() == 4) {
          refreshLoginBtnStatus(true);
        } else {
          refreshLoginBtnStatus(false);
        }
      }
    });

    etVCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4 && etPhone.getText().toString().length() == PHONE_LENGTH) {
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
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.bt_change_verCode:
        // The button is disabled and the send time recorded before the request goes out, so a
        // repeated tap or reopening the screen within the minute cannot send again.
        vCodeStatus = true;
        resetVCodeButton(false);
        startCountDown(-1);
        HYBApplication.getInstance().changePhoneVCodeTime = System.currentTimeMillis();
        String phoneU = etPhone.getText().toString();
        // "2" asks for a code to the current number and "3" for a code to the new one. While the
        // field still shows the masked text (it contains '*'), the stored real number is sent
        // instead.
        cPresenter.getVerify(fromSafe ? "2" : "3",
            phoneU.contains("*") ? phone : phoneU);
        break;
      case R.id.btn_change_submit:

        // The length checks repeat the button-enable rules, so an invalid submit only shows a
        // toast and sends nothing.
        if (etPhone.getText().toString().length() != PHONE_LENGTH) {
          ToastUtils.showShort("请输入11位手机号码");
          return;
        }
        if (etVCode.getText().toString().length() != 4) {
          ToastUtils.showShort("请输入4位验证码");
          return;
        }
        String phoneTemp = etPhone.getText().toString();
        cPresenter.changePhone(phoneTemp.contains("*") ? phone : phoneTemp,
            etVCode.getText().toString(), fromSafe);
        break;
    }
  }

  @Override
  protected void initPresenter() {
    cPresenter = new ChangePresenter(this);
  }

  @Override
  public void startCountDown(long timeIn) {
    timeCount = new TimeCount();
    // For example, the default gives 60000 ms, while a resumed countdown passes the time left,
    // such as 40000.
    long time = timeIn == -1 ? DEFAULT_TIME_IN : timeIn;
    new CountDownUtils(time, new WeakReference<>(btVCode), timeCount)
        .start();
  }

  @Override
  public void stopCountDown() {
    if (timeCount != null) {
      // Runs only after startCountDown has created a TimeCount; otherwise there is nothing to
      // stop.
      CountDownUtils.sotpCountDown(new WeakReference<>(btVCode), timeCount);
    }
  }

  /**
   * Receives the ticks from CountDownUtils for btVCode; v is the button passed in by weak
   * reference.
   */
  public class TimeCount implements CountDownUtils.CountDownCallBack {

    @Override
    public void nextShow(CountDownUtils.TimeUnit timeUnit, View v) {
      ((TextView) v).setText(timeUnit.getFlashSaleTime() / 1000 + "秒");
    }

    @Override
    public void finishShow(View v) {
      ((TextView) v).setText("获取验证码");
      // At the end the button becomes usable again, and vCodeStatus is cleared so that phone edits
      // control it once more.
      resetVCodeButton(true);
      vCodeStatus = false;
    }
  }

  @Override
  public void refreshPhoneStatus(boolean status) {
    etPhone.setEnabled(status);

    // true unlocks and clears the phone, code and button label and forgets the send time; false
    // keeps their contents. Either way the countdown is stopped.
    etPhone.setText(
        status ? "" :
            etPhone.getText().toString());
    etVCode.setText(
        status ? "" :
            etVCode.getText().toString());
    btVCode.setEnabled(status);
    btVCode.setText(
        status ? "获取验证码" :
            btVCode.getText().toString());
    stopCountDown();
    HYBApplication.changePhoneVCodeTime =
        status ? 0 :
            HYBApplication.changePhoneVCodeTime;
    etPhone.hideIcon(!status);
  }

  @Override
  public void toNext() {
    // After the first step the same screen opens again without extras to take the new number;
    // after the second step the main screen opens with type 3.
    if (fromSafe) {
      ARouter.getInstance()
          .build("/huyaobang/changePhone")
          .navigation();
    } else {
      ARouter.getInstance()
          .build("/huyaobang/main")
          .withInt("intent_param_main_type", 3)
          .navigation();
    }
  }

  public void refreshLoginBtnStatus(boolean status) {
    btnLogin.setEnabled(status);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown so that it no longer updates a button that has been destroyed.
    stopCountDown();
  }



  private void resetVCodeButton(boolean codeStatus) {
    // The enabled state follows codeStatus alone, but the main colour is used only when the phone
    // also has 11 characters; an enabled button next to a short number keeps the muted look.
    boolean phoneStatus = etPhone.getText().toString().length() == PHONE_LENGTH;
    btVCode.setEnabled(codeStatus);
    btVCode.setTextColor(
        getResources()
            .getColor(codeStatus && phoneStatus ? R.color.main_color : R.color.enable_color));
    btVCode.setBackground(
        getResources()
            .getDrawable(codeStatus && phoneStatus ? R.drawable.bg_corners_maincolor_stroke
                : R.drawable.bg_corners_enable_stroke));
  }

  private String getVcodeTimeIntervals() {
    String temp = "";
    long time = System.currentTimeMillis();
    long min = 1000L * 60L;
    // The time left in the one-minute window: a code sent 20000 ms ago gives 60000 - 20000 =
    // 40000. A stored time of 0 gives a large negative value.
    long timeIn =
        min - (time - HYBApplication.getInstance().changePhoneVCodeTime);
    // Only a send within the last minute resumes the countdown.
    if (0L <= timeIn && timeIn < min) {
      startCountDown(timeIn);
    }
    // A window that has run out (zero or less) enables the button. A positive value within the
    // minute disables it. A value above a minute comes only from a stored time later than the
    // clock, and then the button is enabled only if the phone has 11 characters.
    resetVCodeButton(timeIn <= 0L ? true
        : (timeIn > min) && etPhone.getText().toString().length() == PHONE_LENGTH ? true : false);
    if (timeIn > min) {
      temp = "获取验证码";
    }
    return temp;
  }

  @Override
  public Context getViewSelf() {
    return this;
  }
}
