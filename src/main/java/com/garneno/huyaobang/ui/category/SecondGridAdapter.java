/*
 * Fills the header grid with every second-level name, shortened for display. Each tap reports the
 * full name and its second-level index so the activity can scroll to that section.
 */
package com.garneno.huyaobang.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class SecondGridAdapter extends RecyclerView.Adapter<SecondGridAdapter.SecondHolder> {
    private CategoryActivity activity;
    private CategoryModelImpl impl;

    public SecondGridAdapter(CategoryActivity activity, CategoryModelImpl impl) {
        this.activity = activity;
        this.impl = impl;
    }

    @Override
    public SecondHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SecondHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_second_category_gird,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(SecondHolder holder, int position) {
        String title = impl.getSecondCategoryName(position);
        // Names longer than four characters keep their first three plus an ellipsis, so a
        // five-character name shows three characters and "...". A name of exactly four is shown
        // whole.
        if (title.length()>4){
            title = title.substring(0,3) + "...";
        }
        holder.tvName.setText(title);
        holder.tvName.setOnClickListener(view -> {
            // The full, untruncated name is read again from the model at tap time.
            activity.secondClick(impl.getSecondCategoryName(position),position);
        });
    }

    @Override
    public int getItemCount() {
        // Counts every second-level entry. This adapter is created only for SecondAdapter's header
        // row, which exists only when that list is non-null.
        return impl.getSecondCategoryList().size();
    }

    public class SecondHolder extends RecyclerView.ViewHolder {


        private TextView tvName;

        public SecondHolder(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
        }
    }

    /**
     * Implemented by CategoryActivity. The index passed is a second-level index without the header
     * offset.
     */
    interface SecondCallback{
        void secondClick(String title, int position);
    }
}
