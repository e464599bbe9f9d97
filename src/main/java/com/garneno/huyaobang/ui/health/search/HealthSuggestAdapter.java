/*
 * Lists suggested keywords as text rows, reading both count and names from a
 * HealthSuggestModelImpl rather than a list of its own. Tapping a row passes its name to the
 * fragment's clickKeywords. Rows are inflated with the fragment's base activity as context.
 */
package com.garneno.huyaobang.ui.health.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class HealthSuggestAdapter extends RecyclerView.Adapter<HealthSuggestAdapter.HealthSuggestViewHolder> {

   private HealthSuggestFragment fragment;
    /**
     * The model is read on every bind and count, so after it changes the adapter must be notified
     * for the rows to follow.
     */
    private HealthSuggestModelImpl data;
    public HealthSuggestAdapter(HealthSuggestFragment fragment, HealthSuggestModelImpl mData) {
        this.fragment = fragment;
      this.data=mData;
    }

    @Override
    public HealthSuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       final HealthSuggestViewHolder holder = new HealthSuggestViewHolder(LayoutInflater.from(fragment.getBaseAct()).inflate(R.layout.item_input_words, parent, false));
       return holder;
    }

    @Override
    public void onBindViewHolder(HealthSuggestViewHolder holder, final int position) {
        holder.tvInputName.setText(data.getName(position));
        // The position is captured at bind time, and the click reads the name at that index from
        // the model when tapped.
        holder.tvInputName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.clickKeywords(data.getName(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.getSize();
    }

  public class HealthSuggestViewHolder extends RecyclerView.ViewHolder{

        private TextView tvInputName;
        public HealthSuggestViewHolder(View itemView) {
            super(itemView);
            tvInputName=itemView.findViewById(R.id.tv_input_name);
        }
    }

    /**
     * Single-method callback that carries the chosen keyword.
     */
    public interface ClickCallback{
        void clickKeywords(String keyWord);
    }
}
