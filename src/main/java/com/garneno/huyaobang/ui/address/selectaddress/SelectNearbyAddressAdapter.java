/*
 * Shows the titles of nearby POIs in a list capped at six rows, with the sixth row turned into a
 * "more" entry instead of a title. Tapping any row passes its position and view to ic.click.
 * setData replaces the contents of the same list object the constructor received.
 */
package com.garneno.huyaobang.ui.address.selectaddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;

import java.util.List;

public class SelectNearbyAddressAdapter extends BaseAdapter<SelectNearbyAddressAdapter.mViewHolder, PoiItem> {
    private Context mContext;

    class mViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_address_mearby;
        private View fl_item_nearby_address;
        private View rl_address_more;

        public mViewHolder(View itemView) {
            super(itemView);
            tv_address_mearby = (TextView) itemView.findViewById(R.id.tv_address_mearby);
            fl_item_nearby_address = itemView.findViewById(R.id.fl_item_nearby_address);
            rl_address_more = itemView.findViewById(R.id.rl_address_more);
        }
    }

    public void setData(List<PoiItem> list) {
        // The list is cleared in place, so the list passed to the constructor is emptied too; no
        // notify call follows.
        mData.clear();
        mData.addAll(list);
    }

    public SelectNearbyAddressAdapter(Context mContext, List<PoiItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new mViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_nearby_address, parent, false));
    }

    // 判断poiItem[x]是否为显示更多
    private boolean isAddressMoreVisibility(int position, int size) {
        boolean bool = false;
        if ((size - 1) == position) {
            if (mData.get(position).getCityCode().equals("")) {
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at six: ten items give 6 rows and five items give 5, so only index 5 can
        // become the "more" row.
        return super.getItemCount() > 5 ? 6 : super.getItemCount();
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, final int position) {
        holder.tv_address_mearby.setText(mData.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> ic.click(position, v));
        // Both branches set both visibilities because holders are recycled; without the else, a
        // reused sixth-row holder would keep showing "more".
        if (position == 5) {
            holder.rl_address_more.setVisibility(View.VISIBLE);
            holder.tv_address_mearby.setVisibility(View.GONE);
        }else{
            holder.rl_address_more.setVisibility(View.GONE);
            // An empty title hides the text view instead of showing a blank line.
            holder.tv_address_mearby.setVisibility(mData.get(position).getTitle().equals("")?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored: the call falls through to the full bind.
        super.onBindViewHolder(holder, position, payloads);
    }
}
