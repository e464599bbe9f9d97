/*
 * Renders the categories of an InfoCategoryBean as tappable titles for a popup grid, coloring the
 * selected category differently from the rest. setNowTitle stores the selected category id. A tap
 * is reported through the base adapter's item click listener together with the tapped position.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.InfoCategoryBean;

import java.util.List;

public class HealthCategoryAdapter extends BaseAdapter<HealthCategoryAdapter.Holder, InfoCategoryBean.DataBean.ListBean> {
    /**
     * Selected category id; when it is null or empty, the item at position 0 is treated as
     * selected.
     */
    private String cId;

    public HealthCategoryAdapter(Context c, InfoCategoryBean infoCategoryBean) {
        mContext = c;
        mData = infoCategoryBean.getData().getList();
    }

    public void setNowTitle(String categoryId) {
        cId = categoryId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_health_pop, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {
        holder.tvTitle.setText(mData.get(i).getName());
        // Selection rule: with no id, only position 0 gets the highlight color; otherwise only
        // items whose category_id equals cId get it. For example, cId "7" highlights just the
        // entry with id "7", and nothing is highlighted if no entry matches.
        if (TextUtils.isEmpty(cId)) {
            if (i == 0) {
                holder.tvTitle.setTextColor(0xFF0084FF);
            } else {
                holder.tvTitle.setTextColor(0xFF666666);
            }
        } else {
            if (cId.equals(mData.get(i).getCategory_id())) {
                holder.tvTitle.setTextColor(0xFF0084FF);
            } else {
                holder.tvTitle.setTextColor(0xFF666666);
            }
        }
        // The listener is replaced on every bind, so the captured position i matches what the
        // holder currently shows. ic is read at tap time, so a listener set after binding still
        // receives clicks.
        holder.tvTitle.setOnClickListener(v -> {
            ic.click(i, v);
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_health_category);
        }
    }

}
