/*
 * Lists saved search keywords as plain text rows and reports a tapped keyword to the context
 * passed in. That context must implement `onHistoryNameCallback`, because the constructor casts it
 * and throws `ClassCastException` otherwise.
 */
package com.garneno.huyaobang.ui.search.defaults;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    private Context context;
    private onHistoryNameCallback callback;

    private List<String> data;

    public SearchHistoryAdapter(Context context, List<String> data) {
        this.context = context;
        // Keeps the caller's list itself, so the fragment refilling its `historyList` changes what
        // this adapter shows.
        this.data = data;
        this.callback = (onHistoryNameCallback) context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // The keyword is captured when the row is bound, so a click sends that row's text even if
        // the list changes later.
        final String historyName = data.get(position);
        holder.tvHistoryName.setText(historyName);
        holder.tvHistoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onHistoryNameClick(historyName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHistoryName;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tvHistoryName = itemView.findViewById(R.id.tv_history_name);
        }
    }

    /**
     * Receives the keyword of the tapped history row.
     */
    public interface onHistoryNameCallback {
        void onHistoryNameClick(String name);
    }
}
