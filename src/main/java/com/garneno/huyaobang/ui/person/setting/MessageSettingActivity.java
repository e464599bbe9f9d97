/*
 * Shows two message-notification switches for the logged-in account and keeps them in step with
 * the server through MessageSettingPresenter. initData puts mobile and userType into the shared
 * param map, and initPresenter reads those two keys to load the current settings. Each switch tap
 * adds msgType and status to the same map and sends it. The presenter writes results back through
 * setOrderSwitch, setSysSwitch and changeCheck.
 */
package com.garneno.huyaobang.ui.person.setting;

import android.content.Context;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.manager.AccountManager;

import java.util.HashMap;

@Route(path = "/huyaobang/messageSetting")
public class MessageSettingActivity extends BaseActivity implements MessageSettingContract.View {

    private Switch sOrder;
    private Switch sSys;

    private MessageSettingPresenter mPresenter;
    /**
     * Reused for every request, so the last tap's msgType and status stay in it until the next tap
     * overwrites them.
     */
    private HashMap<String, String> param = new HashMap<>();

    @Override
    protected void initData() throws NullPointerException {
        param.put("mobile", AccountManager.getInstance().getPhoneNum());
        param.put("userType", "0");
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.message_setting_title);
        sOrder = findViewById(R.id.sw_msg_setting_order);
        sSys = findViewById(R.id.sw_msg_setting_sys);
    }

    @Override
    protected void initListener() {
        sOrder.setOnClickListener(view -> {
            param.put("msgType", "1");
            // A Switch flips its checked state before the click listener runs, so isChecked
            // already holds the new value: turning the switch on sends status 1. The presenter's
            // setChecked calls trigger no click, so loading values sends nothing back.
            param.put("status", sOrder.isChecked() ? "1" : "0");
            mPresenter.updateSetting(param);
        });

        sSys.setOnClickListener(view -> {
            param.put("msgType", "0");
            param.put("status", sSys.isChecked() ? "1" : "0");
            mPresenter.updateSetting(param);
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MessageSettingPresenter(this);
        mPresenter.getMessageSetting(param.get("mobile"), param.get("userType"));
    }

    @Override
    public void setOrderSwitch(boolean isOn) {
        sOrder.setChecked(isOn);
    }

    @Override
    public void setSysSwitch(boolean isOn) {
        sSys.setChecked(isOn);
    }

    @Override
    public void changeCheck(String type) {
        // Type 1 is the order switch and type 0 the system switch, the same codes the listeners
        // send; any other value changes nothing.
        if("1".equals(type)) {sOrder.toggle();}
        else if("0".equals(type)) {sSys.toggle();}
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_msg_setting;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
