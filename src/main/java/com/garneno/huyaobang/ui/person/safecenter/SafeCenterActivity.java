/*
 * Shows the account's safety center: the name, the masked phone number and whether WeChat is
 * bound. The screen first fills from AccountManager, then the presenter's server reply overwrites
 * the name, phone and bind flag through the view methods. Tapping the phone row opens the phone
 * change in its first step with the real number. Tapping the WeChat row while unbound starts
 * WeChat authorization, and a static instance lets other code reach this screen to confirm a bind
 * through showBind.
 */
package com.garneno.huyaobang.ui.person.safecenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.huyaobang.wxapi.WXUtils;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.manager.AccountManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Route(path = "/huyaobang/safe")
public class SafeCenterActivity extends BaseActivity implements SafeCenterContract.View {
    private TextView tvPhone;
    private TextView tvUserName;
    private TextView tvWeChatStatus;
    private String phone;
    private SafeCenterContract.Presenter presenter;
    private boolean bind = false;

    /**
     * Set when the views are built and cleared in onDestroy, so it is null whenever no safety
     * center is alive.
     */
    private static SafeCenterActivity instance;

    public static SafeCenterActivity getInstance() {
        return instance;
    }

    @Override
    protected void initData() throws NullPointerException {
        phone = AccountManager.getInstance().getPhoneNum();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_safe;
    }

    @Override
    protected void initView() {
        instance = SafeCenterActivity.this;
        initTitle(2, R.string.safe_center_title);
        tvPhone = findViewById(R.id.tv_safe_phone);
        tvUserName = findViewById(R.id.tv_safe_name);
        tvWeChatStatus = findViewById(R.id.tv_safe_weChat);
        try {
            // Names are stored URL-encoded; if the decode throws UnsupportedEncodingException, the
            // raw text is shown.
            tvUserName.setText(URLDecoder.decode(AccountManager.getInstance().getName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            tvUserName.setText(AccountManager.getInstance().getName());
        }
        // The raw number is kept alongside the masked text because the phone-change route needs
        // the real one.
        setPhone(StringFormatUtils.getHideContent(phone, "****", 3, 11), phone);
    }



    @Override
    protected void initListener() {
        findViewById(R.id.ll_safe_name).setOnClickListener(this);
        findViewById(R.id.ll_safe_phone).setOnClickListener(this);
        findViewById(R.id.ll_safe_weChat).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new SafeCenterPresenter(this);
        presenter.getUserInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_safe_phone:
                // fromSafe true makes ChangePhoneActivity lock the field and verify this number
                // first.
                ARouter.getInstance().build("/huyaobang/changePhone")
                        .withString("intent_user_phone", phone)
                        .withBoolean("intent_from_safe", true)
                        .navigation();
                break;
            case R.id.ll_safe_weChat:
                if (!bind) {
                    // Marks the coming WeChat authorization as a bind request from this screen
                    // rather than a login. The progress dialog is closed at once if authorization
                    // could not start.
                    HYBApplication.WX_FROM_LOGIN = false;
                    showDialog();
                    if (!WXUtils.auth(this)) {
                        delDialog();
                    }
                }
                break;
        }
    }

    public void showBind(String name, String headImageUrl, String openId) {
        // Closes the progress dialog opened for authorization before asking the user to confirm
        // the bind.
        delDialog();
        DialogPlus dialogPlus = DialogPlus.newDialog(SafeCenterActivity.this)
            .setContentHolder(new ViewHolder(R.layout.dialog_show_has_bind))
            .setGravity(Gravity.CENTER)
            .setCancelable(true)
            .setContentBackgroundResource(R.drawable.bg_rect_radius)
            .create();

        View holderView = dialogPlus.getHolderView();
        holderView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        });
        holderView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
            // Confirming passes the WeChat name, avatar URL and openId to the bind call;
            // cancelling only closes the dialog.
            WXUtils.safeBindWX(name, headImageUrl, openId);
        });

        dialogPlus.show();
    }

    @Override
    public void setPhone(String maskPhone, String phone) {
        tvPhone.setText(maskPhone);
        // Keeps the raw number so that a later tap on the phone row sends the server's latest
        // value.
        this.phone = phone;
    }

    @Override
    public void setName(String name) {
        try {
            tvUserName.setText(URLDecoder.decode(name, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            tvUserName.setText(name);
        }
    }

    @Override
    public void setWeChatStatus(boolean status) {
        // The stored flag lets taps on the WeChat row start authorization only while unbound.
        bind = status;
        if (status) {
            tvWeChatStatus.setText("已绑定");
        } else {
            tvWeChatStatus.setText("未绑定");
        }
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so a newer instance created in the
        // meantime stays reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
