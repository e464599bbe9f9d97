/*
 * Renders the first-level categories as a vertical list, highlights the selected row and passes
 * each tapped index to the activity. Rows read their names straight from the shared model, and
 * refreshData moves the highlight and redraws every row.
 */
package com.garneno.huyaobang.ui.category;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class FirstAdapter extends RecyclerView.Adapter<FirstAdapter.FirstHolder> {
    private CategoryActivity activity;
    private CategoryModelImpl impl;
    /**
     * Highlighted row index. It starts at 0, matching the first category loaded on startup, and
     * changes only through refreshData.
     */
    private int currentPosition = 0;

    public FirstAdapter(CategoryActivity activity, CategoryModelImpl impl) {
        this.activity = activity;
        this.impl = impl;
    }

    @Override
    public FirstHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FirstHolder(LayoutInflater.from(activity)
                .inflate(
                        R.layout.item_first_category_content,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(FirstHolder holder, int position) {
        holder.tvName.setText(impl.getFirstCategoryName(position));
        // Both branches set the text color and background because a recycled holder keeps the
        // styling of the row it showed before.
        if (position == currentPosition){
            holder.tvName.setTextColor(Color.parseColor("#0185fe"));
            holder.tvName.setBackgroundResource(R.drawable.bg_category_clicked);
        }else {
            holder.tvName.setTextColor(Color.parseColor("#181818"));
            holder.tvName.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The position captured at bind time is what the activity receives; each full redraw
        // rebinds every row with its current index.
        holder.tvName.setOnClickListener(view -> activity.FirstClick(impl,position));
    }

    @Override
    public int getItemCount() {
        // The adapter is created only after startToLoad found a non-empty first-level list.
        return impl.getFirstCategoryList().size();
    }

    public class FirstHolder extends RecyclerView.ViewHolder {


        private TextView tvName;

        public FirstHolder(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
        }
    }

    public void refreshData(int position){
        // Selecting the same index returns early and skips a full redraw.
        if (position == currentPosition){
            return;
        }
        currentPosition = position;
        notifyDataSetChanged();
    }

    public interface FirstCallback {
        void FirstClick(CategoryModelImpl impl, int position);
    }
}
