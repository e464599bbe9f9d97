/*
 * Shows one kind of delivery address list, chosen by the "address_o2o" argument: true maps to
 * request type "1" and the O2O edit screen, false to "2" and the B2C one. initPresenter creates
 * MyAddressPresenter and starts the first load with a progress dialog. Pull-to-refresh, retry taps
 * and onResume reload without one. Results come back through initAddress and showDefaultLayout.
 * Row taps from the adapter are passed to the presenter or open an edit screen. initListener and
 * showDefaultLayout use the views found in initView, so initView has to run before them.
 */
package com.garneno.huyaobang.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.newaddress.NewAddressActivity;
import com.garneno.huyaobang.ui.address.newaddress.b2c.NewAddressB2CActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * className：MyAddressFragment
 * basePackage：com.garneno.huyaobang.ui.address
 *
 * 我的地址列表页面
 */
public class MyAddressFragment extends BaseFragment<MyAddressActivity> implements MyAddressContract.View {

    private RecyclerView rvAddress;

    private MyAddressAdapter mListAdapter;

    /**
     * Created in initPresenter; every reload, delete and update goes through it.
     */
    private MyAddressContract.Presenter iPresenter;

    private RefreshLayout refresh;

    private DefaultLayout defaultLayout;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_my_address;
    }

    @Override
    protected void initPresenter() {
        iPresenter = new MyAddressPresenter(this);
        // getArguments must not be null; MyAddressActivity always supplies a bundle with
        // "address_o2o".
        iPresenter.startToLoadData(getArguments().getBoolean("address_o2o") ? "1" : "2", true);
    }

    @Override
    protected void initListener() {
        // A pull reloads the same type without the dialog, since the refresh header already shows
        // progress.
        refresh.setOnRefreshListener(refreshLayout ->
                iPresenter.startToLoadData(getArguments().getBoolean("address_o2o") ? "1" : "2", false));
        // Only refreshing is used: load-more is disabled in initView, and these two settings keep
        // the footer from loading or moving the content.
        refresh.setEnableAutoLoadMore(false);
        refresh.setEnableFooterTranslationContent(false);
    }

    @Override
    public void showDefaultLayout(int type, boolean isShow) {
        // Called for every outcome, so the pull-to-refresh spinner stops even when the list is
        // empty or the request failed.
        refresh.finishRefresh();
        if (isShow) {
            rvAddress.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            // Type 2 (network failure) and type 3 (special response) both show a layout with a
            // retry that reloads the same type. Type 1 (empty list) shows no retry.
            if (type == 2) {
                defaultLayout.setType(2);
                defaultLayout.setClick(v -> iPresenter.startToLoadData(
                        getArguments().getBoolean("address_o2o") ? "1" : "2", false));
            } else if (type == 1) {
                defaultLayout.showDefaultLayout(48, true);
            } else if (type == 3) {
                defaultLayout.setType(1);
                defaultLayout.setClick(v -> iPresenter.startToLoadData(
                        getArguments().getBoolean("address_o2o") ? "1" : "2", false));
            }
        } else {
            defaultLayout.setVisibility(View.GONE);
            rvAddress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initView(android.view.View v) {
        defaultLayout = (DefaultLayout) v.findViewById(R.id.layout_def);
        refresh = (RefreshLayout) v.findViewById(R.id.vsrl_refresh);
        refresh.setEnableLoadMore(false);
        rvAddress = (RecyclerView) v.findViewById(R.id.rv_address);
        // Linear vertical layout: one address per row.
        rvAddress.setLayoutManager(new LinearLayoutManager(getBaseAct()));
    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }

    @Override
    public void initAddress(ArrayList<DeliveryAddress.DataBean> list) {
        refresh.finishRefresh();
        // A missing list leaves the previous rows on screen; the presenter then calls
        // showDefaultLayout with type 1.
        if (list == null) {
            return;
        }
        // The first list is handed to the adapter as its own backing list. Later loads clear it
        // and add the new rows, then redraw everything.
        if (mListAdapter == null) {
            mListAdapter = new MyAddressAdapter(getActivity(), list, this);
            rvAddress.setAdapter(mListAdapter);
        } else {
            mListAdapter.clearData();
            mListAdapter.setData(list);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delItem(DeliveryAddress.DataBean data) {
        iPresenter.delItem(getArguments().getBoolean("address_o2o") ? "1" : "2", data);
    }

    @Override
    public void editItem(DeliveryAddress.DataBean data) {
        // The same extras go to either screen; only the target class depends on the address kind.
        Intent intent = null;
        if (getArguments().getBoolean("address_o2o")) {
            intent = new Intent(getBaseAct(), NewAddressActivity.class);
        } else {
            intent = new Intent(getBaseAct(), NewAddressB2CActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_param_address", data);
        // Tells the edit screen to update the attached address instead of creating a new one.
        intent.putExtra("intent_param_update_address", true);//是否更新地址
        intent.putExtras(bundle);
        // Request code 111 is not handled in onActivityResult below; the list is reloaded in
        // onResume when this screen comes back.
        startActivityForResult(intent, 111);
    }

    @Override
    public void update(DeliveryAddress.DataBean data) {
        // Same address-kind choice as elsewhere, passed as an int 1 or 2 because Presenter.update
        // takes an int.
        iPresenter.update(getArguments().getBoolean("address_o2o") ? 1 : 2, data);
    }

    @Override
    public MyAddressActivity getBaseAct() {
        // The cast assumes the fragment is hosted by MyAddressActivity, which is the only activity
        // that adds it here.
        return (MyAddressActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so edits and additions made on other screens
        // show up on return.
        iPresenter.startToLoadData(getArguments().getBoolean("address_o2o") ? "1" : "2", false);
    }

}
