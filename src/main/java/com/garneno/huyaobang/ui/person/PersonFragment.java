/*
 * Shows the account header of the "me" tab and routes its menu items. show draws the header from
 * the locally stored account. showAccount draws it at once and, when signed in, also refetches the
 * user, saves it and draws again. showAccount runs on each onResume, on the login and exit
 * broadcasts, and after a login started from the header. Every item except settings goes through
 * LoginCallbackManager.loginToContinue, which is given the action to run.
 */
package com.garneno.huyaobang.ui.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.UserInfo;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The "me" tab: the signed-in account's name and phone (reloaded from the server each time it
 * shows), or a login prompt, and the account's screens, which sign in first.
 */
public class PersonFragment extends BaseFragment<BaseActivity> implements View.OnClickListener {

    private TextView tvName;
    private TextView tvPhone;

    /**
     * A broadcast can arrive before initView, which is why show and showAccount check tvName.
     */
    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showAccount();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(RefreshBroadCast.ACTION_REFRESH_LOGIN);
        filter.addAction(RefreshBroadCast.ACTION_REFRESH_EXIT);
        // Registering in onCreate and removing in onDestroy means broadcasts are heard for the
        // fragment's whole life, not only while its view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(accountReceiver, filter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(accountReceiver);
        super.onDestroy();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initView(View view) {
        tvName = view.findViewById(R.id.tv_person_name);
        tvPhone = view.findViewById(R.id.tv_person_phone);
        show();
    }

    @Override
    protected void initListener() {
        // Each id must exist in fragment_person, since the listener is set on the result of
        // findViewById. Ids that open does not handle explicitly fall through to the order list.
        int[] ids = {R.id.ll_person_header, R.id.tv_person_info, R.id.tv_person_address,
                R.id.tv_person_card, R.id.tv_person_member_card, R.id.tv_person_order_all, R.id.tv_person_order_pay,
                R.id.tv_person_order_receive, R.id.tv_person_interrogation, R.id.tv_person_setting};
        for (int id : ids) {
            parentView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
    }

    private void showAccount() {
        // A null tvName means the view is not built yet, so no fetch is started.
        if (tvName != null && AccountManager.getInstance().hasLogin()) {
            HttpUtils.getInstance().getApi().getUserInfo().enqueue(new JztNetCallback<UserInfo>().setJztNetExecute(new JztNetExecute<UserInfo>() {
                @Override
                public void onSuccess(Call<UserInfo> call, Response<UserInfo> response, int code) {
                    // The fetched user replaces the stored account, so show reads the new name and
                    // phone.
                    AccountManager.getInstance().saveAccount(new Gson().toJson(response.body()));
                    show();
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t, int code) {
                }

                @Override
                public void onSpecial(Response<UserInfo> response, int code, int flag) {
                }
            }).setHideToast(true).build());
        }
        // Runs without waiting for the fetch, so the stored values appear at once and are redrawn
        // if the fetch succeeds.
        show();
    }

    private void show() {
        // Calls from onResume and from broadcasts may come before initView has set the views.
        if (tvName == null) {
            return;
        }
        AccountManager account = AccountManager.getInstance();
        if (account.hasLogin()) {
            tvName.setText(account.getName());
            tvPhone.setText(account.getPhoneNum());
            tvPhone.setVisibility(View.VISIBLE);
        } else {
            tvName.setText(R.string.person_login_prompt);
            tvPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_person_header) {
            // After login the header only needs redrawing, so showAccount is the action passed.
            LoginCallbackManager.getInstance().loginToContinue(this::showAccount);
        } else if (id == R.id.tv_person_setting) {
            // Settings open without requiring login.
            ARouter.getInstance().build("/huyaobang/setting").navigation();
        } else {
            // id is captured so that the chosen screen is the one opened when the action runs.
            LoginCallbackManager.getInstance().loginToContinue(() -> open(id));
        }
    }

    private void open(int id) {
        if (id == R.id.tv_person_info) {
            ARouter.getInstance().build("/huyaobang/personInfo").navigation();
        } else if (id == R.id.tv_person_address) {
            ARouter.getInstance().build("/huyaobang/myAddress").navigation();
        } else if (id == R.id.tv_person_card) {
            ARouter.getInstance().build("/huyaobang/card").navigation();
        } else if (id == R.id.tv_person_member_card) {
            ARouter.getInstance().build("/huyaobang/memberCard").navigation();
        } else if (id == R.id.tv_person_interrogation) {
            ARouter.getInstance().build("/huyaobang/interrogation_list").navigation();
        } else {
            // tv_person_order_pay passes "-2" and tv_person_order_receive passes "1".
            // tv_person_order_all, like any other id reaching here, passes an empty status.
            ARouter.getInstance().build("/huyaobang/order").withString("intent_param_order_status",
                    id == R.id.tv_person_order_pay ? "-2" : id == R.id.tv_person_order_receive ? "1" : "").navigation();
        }
    }
}
