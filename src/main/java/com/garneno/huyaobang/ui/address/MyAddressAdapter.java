/*
 * RecyclerView adapter for a list of DeliveryAddress.DataBean rows. Each row shows name and
 * mobile, the region and detail address joined, and a checkbox for whether the address is the
 * default. Edit, delete and checkbox taps go to a MyAddressContract.View callback, which in this
 * package is MyAddressFragment; the callback then calls the presenter. The constructor stores the
 * caller's list as mData directly, so the adapter and the caller share one list.
 */
package com.garneno.huyaobang.ui.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * className：MyAddressAdapter
 * basePackage：com.garneno.huyaobang.ui.address
 *
 * 地址
 */
public class MyAddressAdapter extends BaseAdapter<MyAddressAdapter.mViewHolder, DeliveryAddress.DataBean> {

    private Context mContext;

    /**
     * Receives the row actions; set once in the constructor.
     */
    MyAddressContract.View callBack;

    /**
     * Appends to the current rows rather than replacing them, so callers that want a full refresh
     * call clearData first, as the fragment does.
     */
    public void setData(ArrayList<DeliveryAddress.DataBean> data) {
        mData.addAll(data);
    }

    public void clearData() {
        mData.clear();
    }

    MyAddressAdapter(Context mContext, ArrayList<DeliveryAddress.DataBean> list, MyAddressContract.View callBack) {
        this.mContext = mContext;
        this.mData = list;
        this.callBack = callBack;
    }

    /**
     * Caches the five row views once per inflated row so that binding does not look them up again.
     */
    class mViewHolder extends RecyclerView.ViewHolder {

        TextView tvNamePhone;

        TextView tvAdd;

        TextView tvEdit;

        TextView tvDel;

        CheckBox cbDefault;

        mViewHolder(View itemView) {
            super(itemView);
            tvNamePhone = (TextView) itemView.findViewById(R.id.tv_item_my_add_name_phone);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_item_my_add);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_item_my_add_edit);
            tvDel = (TextView) itemView.findViewById(R.id.tv_item_my_add_del);
            cbDefault = (CheckBox) itemView.findViewById(R.id.cb_item_my_add);
        }
    }

    /**
     * Removes the row at the given index from the shared list. The later rows shift up by one.
     */
    public void delItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // The click lambdas capture the position they were bound with, so the rows after the
        // removed one are rebound to pick up their new indexes. For example, with 5 rows and
        // position 1 removed, 4 remain and rows 1 to 3 are refreshed (count 4 - 1 = 3).
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the RecyclerView's layout params without
        // adding the view twice.
        return new mViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_address, parent, false));
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position, List<Object> payloads) {
        // No payload-specific handling; the base call leads to the full bind below.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        // The four spaces separate name from mobile. Region and detail on the next line are joined
        // with no separator.
        holder.tvNamePhone.setText(String.format("%s    %s"
                , mData.get(position).getName()
                , mData.get(position).getMobile()));
        holder.tvAdd.setText(String.format("%s%s"
                , mData.get(position).getUser_addr()
                , mData.get(position).getUser_addr_detail()));
        // The listeners are set again on every bind, so a recycled row always reports the item at
        // its current position.
        holder.tvEdit.setOnClickListener(v -> callBack.editItem(mData.get(position)));
        holder.tvDel.setOnClickListener(v -> callBack.delItem(mData.get(position)));
        // Only an is_main of exactly 1 counts as default. The tap handler below does not read the
        // checkbox; the presenter flips is_main from the item's value.
        holder.cbDefault.setChecked(mData.get(position).getIs_main() == 1);
        holder.cbDefault.setOnClickListener(v -> callBack.update(mData.get(position)));
    }

}
