/*
 * Lets the user pick a delivery address for an order and is reachable by route. initData reads the
 * cart type, merchant id and current address id from the intent. onResume asks the presenter to
 * load addresses, and the results come back through hasData and setData. setData splits the
 * addresses into inside and outside the merchant area, except for cart type "2", where all count
 * as inside, and builds a new adapter each time. Picking an inside address stores it in
 * AccountManager and returns it as the result; an outside one opens a confirm dialog that stores
 * it and routes to the main screen.
 */
package com.garneno.huyaobang.ui.order.orderaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.model.LatLng;
import com.google.common.collect.Lists;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.newaddress.NewAddressActivity;
import com.garneno.huyaobang.ui.address.newaddress.b2c.NewAddressB2CActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.manager.AccountManager;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/huyaobang/order/select/address")
public class OrderAddressActivity extends BaseActivity implements OrderAddressContract.View {

    /**
     * Edit-mode flag toggled by the title's right button. It survives reloads because setData
     * hands it to each new adapter.
     */
    private boolean isEdit;
    private String cartType;
    private DefaultLayout dlError;
    private RecyclerView rv;
    private LinearLayout llBottom;
    private TextView tvNewAddress;
    private String merchantId;
    private OrderAddressContract.Presenter presenter;
    private OrderAddressAdapter oAdapter;
    /**
     * Id of the currently chosen address as received in the intent; it is passed to every adapter
     * built in setData.
     */
    private String addrId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order_address;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    protected void initData() throws NullPointerException {
        Intent intent = getIntent();
        cartType = intent.getStringExtra("intent_param_order_type");
        merchantId = intent.getStringExtra("merchantIds");
        addrId = intent.getStringExtra("param_address_id");
    }

    @Override
    protected void initView() {
        initTitle(4, R.string.title_order_select_address, new titleClick() {
            @Override
            public void rightClick(View view) {
                // Changes the button label and the adapter's edit state together. oAdapter is null
                // until setData runs, but the button stays hidden until then.
                if (!isEdit) {
                    tRightBtn.setText("完成");
                    oAdapter.setEdit(true);
                } else {
                    tRightBtn.setText("管理");
                    oAdapter.setEdit(false);
                }
                isEdit = !isEdit;
            }

            @Override
            public void leftClick() {
                finish();
            }
        }, R.string.title_MyAddressActivity_right);
        // Hidden until setData gets addresses, which also ensures oAdapter exists before
        // rightClick can run.
        tRightBtn.setVisibility(View.GONE);
        dlError = findViewById(R.id.dl_error);
        rv = findViewById(R.id.rv);
        llBottom = findViewById(R.id.ll_bottom);
        tvNewAddress = findViewById(R.id.tv_new_address);
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderAddressPresenter(this);
    }

    @Override
    protected void initListener() {
        tvNewAddress.setOnClickListener(view -> {
            // Cart type "2" opens one new-address route, and any other value, null included, opens
            // the other.
            if ("2".equals(cartType)) {
                ARouter.getInstance().build("/huyaobang/newBAddress").navigation();
            } else {
                ARouter.getInstance().build("/huyaobang/newOAddress").navigation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so addresses added or edited in screens opened from here show
        // up on return.
        presenter.loadData(cartType, merchantId);
    }

    @Override
    public void hasData(boolean hasData, int mark) {
        // mark chooses the empty state. 1 shows error type 32 without its button text and keeps
        // the bottom bar. 2 and 3 show error types 2 and 1 with a click that reloads, and hide the
        // bottom bar. Any other mark only swaps the error layout in for the list.
        if (!hasData) {
            dlError.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            switch (mark) {
                case 1:
                    dlError.setType(32);
                    dlError.setBtnTextVisible(false);
                    llBottom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    dlError.setType(2);
                    dlError.setClick(v -> presenter.loadData(cartType, merchantId));
                    llBottom.setVisibility(View.GONE);
                    break;
                case 3:
                    dlError.setType(1);
                    dlError.setClick(v -> presenter.loadData(cartType, merchantId));
                    llBottom.setVisibility(View.GONE);
                    break;
            }
            // The manage button is hidden in every no-data case, whatever the mark.
            tRightBtn.setVisibility(View.GONE);
        } else {
            dlError.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(ArrayList<DeliveryAddress.DataBean> datas) {
        List<DeliveryAddress.DataBean> listIn = Lists.newArrayList();
        List<DeliveryAddress.DataBean> listOut = Lists.newArrayList();

        if ("2".equals(cartType)) {
            // 所有地址都当成商户内地址处理
            listIn.addAll(datas);
        } else {
            // For other cart types, is_InMerchantRail equal to "1" goes to listIn, and any other
            // value, null included, goes to listOut.
            for (DeliveryAddress.DataBean bean : datas) {
                if ("1".equals(bean.getIs_InMerchantRail())) {
                    listIn.add(bean);
                } else {
                    listOut.add(bean);
                }
            }
        }

        // A new adapter replaces the old one on every load and takes the current isEdit, so edit
        // mode carries over.
        oAdapter = new OrderAddressAdapter(this, listIn, listOut, addrId, isEdit) {
            @Override
            void onItemClick(DeliveryAddress.DataBean bean, int position) {
                // The position argument carries the clicked view's id, not a row index, so the
                // cases compare it with view ids.
                switch (position) {
                    case R.id.ll_address_normal:
                        // Puts the chosen address on the launching intent as the result, then
                        // updates the shared location in AccountManager before finishing.
                        Intent intent = getIntent();
                        intent.putExtra("param_delivery_address", bean);
                        setResult(RESULT_OK, intent);
                        AccountManager.getInstance().setGpsText(bean.getUser_addr());
                        AccountManager.getInstance().setLatLng(new LatLng(bean.getLat(), bean.getLng()));
                        AccountManager.getInstance().setAdcode(bean.getUser_division());
                        finish();
                        break;
                    case R.id.tv_address_edit:
                        editItem(bean);
                        break;
                    case R.id.tv_address_del:
                        presenter.delItem(cartType, bean);
                        break;
                }
            }

            @Override
            void outClick(DeliveryAddress.DataBean bean, int position) {
                switch (position) {
                    case R.id.ll:
                        showOut(bean);
                        break;
                    case R.id.tv_address_out_edit:
                        editItem(bean);
                        break;
                    case R.id.tv_address_out_del:
                        presenter.delItem(cartType, bean);
                        break;
                }
            }
        };
        rv.setAdapter(oAdapter);
        // Hidden only when the load returned no addresses; otherwise the manage button appears.
        if (datas.size() <= 0 && listIn.size() <= 0) {
            tRightBtn.setVisibility(View.GONE);
        } else {
            tRightBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming an outside-area address makes it the current location and routes to the main
     * screen with it, without setting a result or finishing this screen. Cancel only closes the
     * dialog.
     */
    private void showOut(DeliveryAddress.DataBean bean) {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_address_out))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.bg_rect_radius)
                .setCancelable(true)
                .create();
        final View view = dialog.getHolderView();
        final View tvCancel = view.findViewById(R.id.tv_cancel);
        final View tvSure = view.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(view1 -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(view1 -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            AccountManager.getInstance().setGpsText(bean.getUser_addr());
            AccountManager.getInstance().setLatLng(new LatLng(bean.getLat(), bean.getLng()));
            AccountManager.getInstance().setAdcode(bean.getUser_division());
            ARouter.getInstance().build("/huyaobang/main")
                    .withSerializable("intent_param_address", bean)
                    .withInt("intent_param_main_type", 0)
                    .navigation();
        });
        dialog.show();
    }

    @Override
    public void loading() {
        showDialog();
    }

    @Override
    public void finishLoading() {
        delDialog();
    }

    /**
     * Cart type "1" edits with NewAddressActivity and any other value with NewAddressB2CActivity;
     * cartType must be non-null or equals throws. On return, onResume reloads the list.
     */
    public void editItem(DeliveryAddress.DataBean bean) {
        Intent intent;
        if (cartType.equals("1")) {
            intent = new Intent(OrderAddressActivity.this, NewAddressActivity.class);
        } else {
            intent = new Intent(OrderAddressActivity.this, NewAddressB2CActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_param_address", bean);
        intent.putExtra("intent_param_update_address", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 111);
    }
}
