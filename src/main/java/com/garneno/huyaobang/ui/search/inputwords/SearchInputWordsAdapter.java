/*
 * Lists search suggestions read straight from `SearchInputWordsModelImpl` and forwards a tapped
 * suggestion to the owning fragment. Row count and row text both come from the model, so the
 * adapter shows whatever response the model currently holds.
 */
package com.garneno.huyaobang.ui.search.inputwords;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class SearchInputWordsAdapter extends RecyclerView.Adapter<SearchInputWordsAdapter.SearchInputWordsViewHolder> {

    private SearchInputWordsFragment fragment;
    private SearchInputWordsModelImpl data;

    public SearchInputWordsAdapter(SearchInputWordsFragment fragment, SearchInputWordsModelImpl data) {
        this.fragment = fragment;
        // Stores the model object itself, so a later `setModel` on it changes what this adapter
        // reads.
        this.data = data;
    }

    @Override
    public SearchInputWordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchInputWordsViewHolder(LayoutInflater.from(fragment.getBaseAct()).inflate(R.layout.item_input_words, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchInputWordsViewHolder holder, final int position) {
        holder.tvInputName.setText(data.getName(position));
        holder.tvInputName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the name again at click time using the bound position, so the model must
                // still have an entry there.
                fragment.clickKeywords(data.getName(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // `getSize` returns 0 when the response has no list, so a response with no list shows no
        // rows.
        return data.getSize();
    }

    public class SearchInputWordsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvInputName;


        public SearchInputWordsViewHolder(View itemView) {
            super(itemView);
            tvInputName = itemView.findViewById(R.id.tv_input_name);
        }
    }

    /**
     * Implemented by `SearchInputWordsFragment`, which starts a search with the tapped keyword.
     */
    public interface ClickCallback {
        void clickKeywords(String keywords);
    }
}
