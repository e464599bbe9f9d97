/*
 * Binds a list of map points into rows that each show a title and a snippet. The first row is
 * drawn as the highlighted current location, with the accent colour, a GPS icon and an extra
 * marker; every other row is drawn in gray. A tap on any row is passed back as a position to
 * RoughAddressActivity, but only when the adapter's context is that activity.
 */
package com.garneno.huyaobang.ui.address.roughaddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garneno.huyaobang.R;

import java.util.List;

public class RoughListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Kept by reference from the constructor, so getItemCount and every bind read whatever list
     * the caller holds at that moment.
     */
    private List<PoiItem> mData;

    public RoughListAdapter(Context context, List<PoiItem> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new mViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rough_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mViewHolder mViewHolder = (RoughListAdapter.mViewHolder) holder;
        mViewHolder.tv_address_title.setText(mData.get(position).getTitle());
        mViewHolder.tv_address_content.setText(mData.get(position).getSnippet());
        // Row 0 is the only highlighted row: accent colours, GPS icon and the extra marker made
        // visible.
        if(position == 0){
            mViewHolder.tv_address_title.setTextColor(mContext.getResources().getColor(R.color.main_color));
            mViewHolder.tv_address_content.setTextColor(mContext.getResources().getColor(R.color.main_color));
            mViewHolder.iv_loc_mark.setImageResource(R.drawable.main_title_gps);
            mViewHolder.iv_loc_mark_def.setVisibility(View.VISIBLE);
        } else {
            // Every style is set again here because RecyclerView reuses holders; without this
            // branch a recycled former row 0 would keep its highlight.
            mViewHolder.tv_address_title.setTextColor(mContext.getResources().getColor(R.color.base_color_title_text));
            mViewHolder.tv_address_content.setTextColor(mContext.getResources().getColor(R.color.normal_deep_gray_text));
            mViewHolder.iv_loc_mark.setImageResource(R.mipmap.ic_location_gray);
            mViewHolder.iv_loc_mark_def.setVisibility(View.GONE);
        }

        // The listener captures the position given to this bind; with any other context type the
        // tap does nothing.
        mViewHolder.ll_item_rough_address.setOnClickListener(v -> {
            if (mContext instanceof RoughAddressActivity)
                ((RoughAddressActivity) mContext).clickRoughAddressItem(position);
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up each child view once per holder so that binding only sets values.
     */
    private class mViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_address_title;
        public TextView tv_address_content;
        private ImageView iv_loc_mark;
        private android.view.View ll_item_rough_address;
        private ImageView iv_loc_mark_def;

        public mViewHolder(View itemView) {
            super(itemView);
            tv_address_title = itemView.findViewById(R.id.tv_address_title);
            tv_address_content = itemView.findViewById(R.id.tv_address_content);
            iv_loc_mark = itemView.findViewById(R.id.iv_loc_mark);
            ll_item_rough_address = itemView.findViewById(R.id.ll_item_rough_address);
            iv_loc_mark_def = itemView.findViewById(R.id.iv_loc_mark_def);

        }
    }
}
