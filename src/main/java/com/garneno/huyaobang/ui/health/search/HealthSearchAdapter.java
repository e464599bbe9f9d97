/*
 * Adapter for health search rows showing an image, a title and a read count. The activity creates
 * it with the first page and later calls setData to replace or extend the list. The activity also
 * sends the change notification itself. Rows are filled in the two-argument onBindViewHolder.
 */
package com.garneno.huyaobang.ui.health.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.HealthSearchList;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthSearchAdapter extends BaseAdapter<RecyclerView.ViewHolder, HealthSearchList.DataBean.ItemsBean> {
    HealthSearchAdapter(Context context, List<HealthSearchList.DataBean.ItemsBean> beans) {
        mContext = context;
        mData = beans;
    }

    public List<HealthSearchList.DataBean.ItemsBean> getData() {
        return this.mData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payload) {
        // Only forwards to the superclass; row contents are set in the two-argument overload.
        super.onBindViewHolder(holder, position, payload);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only SearchHealthViewHolder rows are filled, which is the only kind onCreateViewHolder
        // creates.
        if (holder instanceof SearchHealthViewHolder) {
            GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getTitle_img(), ((SearchHealthViewHolder) holder).ivImg);
            ((SearchHealthViewHolder) holder).tvName.setText(mData.get(position).getTitle());
            ((SearchHealthViewHolder) holder).tvTimes.setText("阅读量 " + mData.get(position).getRead_count());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHealthViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_health_result, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is left to BaseAdapter.
        return super.getItemCount();
    }

    class SearchHealthViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvTimes;

        SearchHealthViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_item_health_img);
            tvName = itemView.findViewById(R.id.tv_item_health_name);
            tvTimes = itemView.findViewById(R.id.tv_item_health_shop);
        }
    }

    /**
     * With isReset, the old list is dropped for a new one before adding; otherwise items are added
     * in place to the current list, which after construction is the list the activity passed in.
     * The caller must notify the change afterwards.
     */
    public void setData(List<HealthSearchList.DataBean.ItemsBean> beans, boolean isReset) {
        if (isReset) {
            mData = new ArrayList<>();
        }
        mData.addAll(beans);
    }
}
