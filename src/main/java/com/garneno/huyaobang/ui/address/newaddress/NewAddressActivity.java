/*
 * Hosts the form for creating or editing a delivery address. The intent supplies either an
 * existing address to edit or none for a new one, plus optional pharmacy and shipping ids. Tapping
 * the location icon or the rough-address field opens a map chooser for a result, and the returned
 * POI fills the rough field and the coordinates. Submit validates the fields and then hands them
 * to the presenter. The presenter disables the button while its request runs and finishes this
 * screen with RESULT_OK on success.
 */
package com.garneno.huyaobang.ui.address.newaddress;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;

/**
 * 新建
 */

@Route(path = "/huyaobang/newOAddress")
public class NewAddressActivity extends BaseActivity implements NewAddressContract.View {
    /**
     * Request code that onActivityResult matches to recognize the map chooser's answer.
     */
    private static final int SELECT_ADDRESS = 1;
    private NewAddressPresenter iPresenter;
    private EditText etName;
    private EditText etPhone;
    private EditText etRough;
    private View llRough;
    private View ivLocation;
    private EditText etAddDetails;
    /**
     * Coordinates of the chosen location; they stay null until a chooser result arrives or the
     * stored address has both coordinates above zero, and submission is refused while they are
     * null.
     */
    private LatLng latlon;
    /**
     * True when no address came in the intent; it picks the title, the phone prefill and whether
     * the chooser gets starting coordinates.
     */
    private boolean isNewAddress;
    private String addressId = "";//修改地址
    private Button btSubmit;
    private String pharmacyId = "";//门店id
    private String shippingId = "";//快递id

    /**
     * Address being edited, read from the intent; null means a new address.
     */
    private DeliveryAddress.DataBean address;
    /**
     * POI returned by the chooser; it is null until the user picks one, and in that case an update
     * falls back to the stored address.
     */
    private PoiItem bdAddressVO;

    @Override
    protected void initData() throws NullPointerException {
        // getSerializableExtra returns null when the extra is absent, and that null is what marks
        // the new-address case.
        address = (DeliveryAddress.DataBean) getIntent().getSerializableExtra("intent_param_address");
        isNewAddress = address == null;

        pharmacyId = getIntent().getStringExtra("intent_param_pharmacy_id");
        shippingId = getIntent().getStringExtra("intent_param_shipping_id");
    }

    /**
     * Opens the map chooser for a result under SELECT_ADDRESS; when editing it also passes the
     * stored coordinates under "LatLng" so the map can start there.
     */
    private void getPermission() {
        if (isNewAddress) {
            ARouter.getInstance().build("/huyaobang/newOAddressChoose")
                    .withBoolean("intent_param_from_address", true).navigation(this, SELECT_ADDRESS);
        } else {
            ARouter.getInstance().build("/huyaobang/newOAddressChoose")
                    .withBoolean("intent_param_from_address", true)
                    .withParcelable("LatLng", new LatLng(address.getLat(), address.getLng())).navigation(this, SELECT_ADDRESS);
        }
    }

    @Override
    protected void initView() {
        // Title type 2, with a left-click handler that behaves like the back key; the right click
        // does nothing.
        initTitle(2, isNewAddress ? R.string.title_NewAddressActivity :
                        R.string.title_ChangeAddressActivity,
                new BaseActivity.titleClick() {
                    @Override
                    public void leftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void rightClick(View v) {

                    }
                });
        etName = (EditText) findViewById(R.id.et_new_O2O_name);
        etPhone = (EditText) findViewById(R.id.et_new_O2O_phone);
        etRough = (EditText) findViewById(R.id.et_new_O2O_rough);
        etAddDetails = (EditText) findViewById(R.id.et_new_O2O_detail);
        ivLocation = findViewById(R.id.iv_to_location);
        llRough = findViewById(R.id.ll_new_O2O_rough);
        btSubmit = (Button) findViewById(R.id.btn_new_O2O_submit);
        if (isNewAddress) {
            // New addresses start with the logged-in account's phone number.
            etPhone.setText(AccountManager.getInstance().getPhoneNum());
        } else {

            addressId = address.getUser_addr_id();
            etName.setText(address.getName());
            etPhone.setText(address.getMobile());

            // Prefers the specific address text and falls back to the general address when it is
            // empty.
            etRough.setText(TextUtils.isEmpty(address.getUser_specific_addr()) ? address.getUser_addr() : address.getUser_specific_addr());
            etAddDetails.setText(address.getUser_addr_detail());
            // Coordinates of zero or less are treated as absent: for example, lat 0 keeps latlon
            // null, so submit asks the user to pick the location again.
            if (address.getLat() > 0 && address.getLng() > 0) {
                latlon = new LatLng(address.getLat(), address.getLng());
            }
        }
    }

    @Override
    protected void initListener() {
        ivLocation.setOnClickListener(this);
        llRough.setOnClickListener(this);
        etRough.setOnClickListener(this);
        btSubmit.setOnClickListener(this);

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_new_address;
    }

    @Override
    protected void initPresenter() {
        iPresenter = new NewAddressPresenter(this);
        // 进行第一次加载
        iPresenter.startToloadData();
    }
    @Override
    public void onClick(View v) {
        // The superclass sees every click first; all three location targets open the same chooser.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_to_location) {//点地图按钮
            getPermission();
        } else if (id == R.id.ll_new_O2O_rough) {//点击输入框
            getPermission();
        } else if (id == R.id.et_new_O2O_rough) {//点击输入框

            getPermission();
        } else if (id == R.id.btn_new_O2O_submit) {//提交

            addNewAddress();
        }

    }

    @Override
    public void BtnSubmitEnable(boolean flag) {
        btSubmit.setEnabled(flag);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, phone, rough address,
     * then coordinates.
     */
    public void addNewAddress() {

        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showShort("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.showShort("请填写电话号码");
            return;
        } else if (etPhone.getText().length() < 11) {
            ToastUtils.showShort("请填写11位电话号码");
            return;
        }

        if (TextUtils.isEmpty(etRough.getText().toString().trim())) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        if (latlon == null) {
            ToastUtils.showShort("请重新选择所在地址");
            return;
        }
        // The update flag comes from the intent and is read separately from isNewAddress. Adding
        // uses the pharmacy/shipping overload only when both ids are non-empty, and both add paths
        // take the title from the chosen POI; "0" is sent as the isMain value.
        if (!getIntent().getBooleanExtra("intent_param_update_address", false)) {
            if (TextUtils.isEmpty(pharmacyId) || TextUtils.isEmpty(shippingId)) {
                iPresenter.submitAddress("0", bdAddressVO, etPhone.getText().toString(), etName.getText().toString(),
                        etAddDetails.getText().toString(), bdAddressVO.getTitle());
            } else {
                iPresenter.submitAddress("0", bdAddressVO, etPhone.getText().toString(), etName.getText().toString(),
                        etAddDetails.getText().toString(), bdAddressVO.getTitle(), pharmacyId, shippingId);
            }

        } else {

            // An edit with a fresh chooser result sends the new POI plus addressId; otherwise the
            // stored address is resent with the form's name, phone and detail, and its own
            // specific-address text.
            if (bdAddressVO != null) {
                iPresenter.submitUpdate("0", bdAddressVO, etPhone.getText().toString(), etName.getText().toString(),
                        etAddDetails.getText().toString(), addressId, bdAddressVO.getTitle());
            } else {

                iPresenter.submitUpdate("0", address, etPhone.getText().toString(), etName.getText().toString(),
                        etAddDetails.getText().toString(), address.getUser_specific_addr());
            }


        }

    }

    /**
     * Releases the presenter and drops the reference; this is called from onDestroy, and the
     * presenter must not be used afterwards.
     */
    public void onRelease() {
        iPresenter.onRelease();
        iPresenter = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK is handled, so a cancelled pick keeps the previous values; a
                    // successful pick replaces both the displayed title and latlon, so validation
                    // and the POI-based submit paths see the same location.
                    bdAddressVO = data.getParcelableExtra("BDADDRESSVO");
                    etRough.setText(bdAddressVO.getTitle());
                    latlon = new LatLng(bdAddressVO.getLatLonPoint().getLatitude(), bdAddressVO.getLatLonPoint().getLongitude());


                }
                break;
            default:
                break;
        }
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
