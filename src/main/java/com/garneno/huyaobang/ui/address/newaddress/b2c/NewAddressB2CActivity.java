/*
 * Screen for entering a new delivery address or editing an existing one, with a contact name,
 * phone, picked region, detail line and a default flag. initData builds the region picker and
 * reads the address passed in the intent. initView then fills the form from that address, so it
 * relies on isNewAddress having been set first. The picker reports through selectArea, which
 * stores the region text and district id; addNewAddress validates the form and hands everything to
 * the presenter, which performs the network call and finishes the screen on success.
 */
package com.garneno.huyaobang.ui.address.newaddress.b2c;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.garneno.hybbase.utils.ToastUtils;

@Route(path = "/huyaobang/newBAddress")
public class NewAddressB2CActivity extends BaseActivity implements NewAddressB2CContract.View,
        NewAddressB2CContract.selectCallback {

    private EditText etName;
    private EditText etPhone;
    private TextView tvAddressArea;
    private EditText etDetails;
    private Button btSubmit;
    private boolean isNewAddress;
    private DeliveryAddress.DataBean address;
    private String addressId = "";
    /**
     * Region text joined by selectArea. It stays empty until the user picks a region on this
     * screen.
     */
    private String details = "";
    /**
     * District id from the last picker choice. An empty value means no region was picked, and
     * updateAddress then falls back to the stored division.
     */
    private String aCode = "";
    private NewAddressB2CPresenter iPresenter;
    private OptionsPickerView showAreaPickerView;
    private View ll_address_area;
    private CheckBox cb_set_default;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_new_address_b2c;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Any failure while building the picker leaves showAreaPickerView null. showAreaSelector
        // checks for that and shows the same message instead of opening the picker.
        try {
            showAreaPickerView = new AddrSelectDialogUtil().ShowAreaPickerView(this, this);
        } catch (Exception e) {
            ToastUtils.showShort("地址数据加载失败");
        }
        address = (DeliveryAddress.DataBean) getIntent().getSerializableExtra("intent_param_address");
        // A missing intent address means a new one is being created. This choice drives the title
        // and which fields get prefilled.
        isNewAddress = address == null;
    }

    @Override
    protected void initView() {
        initTitle(2, isNewAddress ? R.string.title_NewAddressActivity
                : R.string.title_ChangeAddressActivity, new titleClick() {

            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        etName = findViewById(R.id.et_b2c_name);
        etPhone = findViewById(R.id.et_b2c_phone);
        tvAddressArea = findViewById(R.id.tv_address_area);
        etDetails = findViewById(R.id.et_address_detial);
        ll_address_area = findViewById(R.id.ll_address_area);
        btSubmit = findViewById(R.id.btn_b2c_submit);
        cb_set_default = findViewById(R.id.cb_b2c_set_default);

        if (isNewAddress) {
            // A new address starts with the account's own phone number.
            etPhone.setText(AccountManager.getInstance().getPhoneNum());
        } else {
            addressId = address.getUser_addr_id();
            etName.setText(address.getName());
            etPhone.setText(address.getMobile());
            tvAddressArea.setText(address.getUser_addr());
            if (address.getUser_addr_detail() != null) {
                etDetails.setText(address.getUser_addr_detail());
            }
            // An is_main value of 1 marks the default address.
            cb_set_default.setChecked(address.getIs_main() == 1);
        }
    }

    @Override
    protected void initListener() {

        ll_address_area.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        iPresenter = new NewAddressB2CPresenter(this);
        // Passes the intent's address, which is null when creating a new one.
        iPresenter.startToLoadData(address);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ll_address_area) {
            KeyBoardUtils.hideSoftInput(this);
            showAreaSelector();

        } else if (i == R.id.btn_b2c_submit) {
            addNewAddress();
        }
    }

    public void showAreaSelector() {
        if (showAreaPickerView == null) {
            ToastUtils.showShort("地址数据加载失败");
            return;
        }
        // The wheels are reset to the first province, city and district on every opening, not to
        // the last selection.
        showAreaPickerView.setSelectOptions(0, 0, 0);
        showAreaPickerView.show();
    }

    @Override
    public void BtnSubmitEnable(boolean enable) {
        btSubmit.setEnabled(enable);
    }

    public void addNewAddress() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showShort("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.showShort("请填写电话号码");
            return;
        }
        // Measures the untrimmed text, so surrounding spaces count toward the 11 characters. Input
        // longer than 11 characters passes this check.
        if (etPhone.getText().length() < 11) {
            ToastUtils.showShort("请填写11位电话号码");
            return;
        }

        if (TextUtils.isEmpty(tvAddressArea.getText().toString().trim())) {
            ToastUtils.showShort("请选择所在区域");
            return;
        }
        if (TextUtils.isEmpty(etDetails.getText().toString().trim())) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }

        // Whether to update or create is decided by this intent flag, not by isNewAddress.
        if (getIntent().getBooleanExtra("intent_param_update_address", false)) {
            // If no region was picked during the edit, details is empty, so the area text shown
            // from the stored address is sent instead. An empty aCode likewise makes the presenter
            // fall back to the stored division. isMain is sent as "1" or "0".
            iPresenter.updateAddress(details.equals("") ? tvAddressArea.getText().toString() : details, etDetails.getText().toString(), aCode, etName.getText().toString(),
                    etPhone.getText().toString(), cb_set_default.isChecked() ? "1" : "0", (DeliveryAddress.DataBean) getIntent().getSerializableExtra("intent_param_address"));
        } else {
            // details is passed as it is, without the area-text fallback used for updates.
            iPresenter.submitAddress(details, etDetails.getText().toString(), aCode, etName.getText().toString(),
                    etPhone.getText().toString(), cb_set_default.isChecked() ? "1" : "0");
        }

    }

    public void onRelease() {
        // The presenter is cleared after its release so it is not used after destroy. A second
        // call here would throw on the null field.
        iPresenter.onRelease();
        iPresenter = null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    @Override
    public void setAreaText(String text) {
        tvAddressArea.setText(text);
    }

    @Override
    public void selectArea(B2CAssetBean.DataBean p, B2CAssetBean.DataBean c, B2CAssetBean.DataBean a) {
        // Names are joined with no separator; for example, province P, city C and district D give
        // "PCD". Only the district's id is kept as the code.
        details = p.getName() + c.getName() + a.getName();
        tvAddressArea.setText(details);
        aCode = a.getId();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
