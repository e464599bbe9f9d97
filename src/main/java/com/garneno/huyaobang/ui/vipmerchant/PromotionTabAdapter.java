/*
 * Shows a list of promotion tabs, drawing the selected one in red and the rest in grey. setTabs
 * copies the tab beans into an owned list and redraws everything. A tap only reports its position
 * and view to the listener. The adapter never changes any tab's selected flag, so the caller
 * updates the beans and calls setTabs again to move the highlight.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PromotionTabBean> tabs;
    private OnItemClickListener listener;

    public PromotionTabAdapter() {
        tabs = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromotionTabBean bean = tabs.get(position);

        // Colors are ARGB ints with full alpha; the red marks the selected tab.
        if(bean.isSelected()) {
            ((TabHolder) holder).tvTab.setTextColor(0xFFFC0D2A);
        }else {
            ((TabHolder) holder).tvTab.setTextColor(0xFF4E4E4E);
        }

        ((TabHolder) holder).tvTab.setText(bean.getTitle());
        // The click reports the position captured at bind time; listener must be set before a tab
        // is tapped, as it is called without a null check.
        holder.itemView.setOnClickListener((view) -> {
            listener.onItemClick(position, view);
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Clears and copies rather than keeping the given list, then redraws every row.
     */
    public void setTabs(List<PromotionTabBean> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();
    }

    /**
     * 添加点击事件
     * @param listener 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class TabHolder extends RecyclerView.ViewHolder {

        private TextView tvTab;

        public TabHolder(View itemView) {
            super(itemView);
            tvTab = itemView.findViewById(R.id.tv_tab);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
