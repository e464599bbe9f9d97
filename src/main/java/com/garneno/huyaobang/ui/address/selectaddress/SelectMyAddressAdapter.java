/*
 * Binds saved delivery addresses to RecyclerView rows and sends row taps to the hosting screen.
 * The constructor casts the context to SelectAddressContract.View, so the adapter can only be
 * built from a context that implements it. A tap on the edit button calls editItem with the row
 * position, and a tap on the row calls clickListItem with that row's address. The rows come from
 * mData, held in BaseAdapter, which delItem, clearData and setData change in place.
 */
package com.garneno.huyaobang.ui.address.selectaddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.DeliveryAddress;

import java.util.ArrayList;

public class SelectMyAddressAdapter extends BaseAdapter<SelectMyAddressAdapter.mViewHolder, DeliveryAddress.DataBean> {
    private Context mContext;
    /**
     * Same object as mContext, cast once in the constructor.
     */
    SelectAddressContract.View callBack;

    class mViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvConsigneeAddress;
        private View llItemMyAddress;
        private View btnEdit;
        private View tvDefault;

        public mViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_my_address_consignee_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_my_address_consignee_phone);
            tvConsigneeAddress = (TextView) itemView.findViewById(R.id.tv_my_address_consignee_address);

            llItemMyAddress = itemView.findViewById(R.id.ll_item_my_address_sel);
            btnEdit = itemView.findViewById(R.id.btn_my_address_edit);
            tvDefault = itemView.findViewById(R.id.tv_my_address_default);

        }
    }

    public SelectMyAddressAdapter(Context mContext, ArrayList<DeliveryAddress.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        callBack = (SelectAddressContract.View) mContext;
    }

    /**
     * Besides the removal, the rows after it are marked changed so they rebind with their new
     * positions; for example, removing position 1 from five items leaves four and rebinds
     * positions 1 to 3 (size 4 minus 1 gives 3 rows).
     */
    public void delItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new mViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_my_address, parent, false));

    }

    @Override
    public void onBindViewHolder(mViewHolder holder, final int position) {
        holder.tvName.setText(mData.get(position).getName());
        holder.tvPhone.setText(mData.get(position).getMobile());
        // The address text is user_addr followed directly by user_addr_detail, with no separator.
        holder.tvConsigneeAddress.setText(String.format("%s%s", mData.get(position).getUser_addr(), mData.get(position).getUser_addr_detail()));
        // The position is captured at bind time and stays correct only while rows are rebound
        // after each removal, as delItem does.
        holder.btnEdit.setOnClickListener(v -> {
            callBack.editItem(position);
        });
        holder.llItemMyAddress.setOnClickListener(v -> {
            callBack.clickListItem(mData.get(position));
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public void clearData() {
        // Nothing is notified here, so the RecyclerView redraws only when something else notifies
        // it.
        mData.clear();
    }

    public void setData(ArrayList<DeliveryAddress.DataBean> data) {
        // Appends to the current rows without clearing them and without notifying.
        mData.addAll(data);
    }
}
