/*
 * Shows cancellation reasons as a single-choice list with a free-text box for the reason named
 * "其他". A map from position to boolean holds the selection, with the first row chosen at the
 * start. A row click marks only that row and rebinds every row. Binding the selected "其他" row
 * shows its input, scrolls to it and opens the keyboard, and its text watcher stores the trimmed
 * text in a shared field. getCheckReason reads the map and that field to build the result.
 */
package com.garneno.huyaobang.ui.order.cancelorder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.utils.KeyBoardUtils;

import java.util.HashMap;
import java.util.List;

public class CancelAdapter extends RecyclerView.Adapter<CancelAdapter.CancelHolder> {

    private List<CancelReasonBean.Reason> data;
    private Context context;
    private String other;
    /**
     * Filled in the constructor with one entry per index of data. After construction with a
     * non-empty list, and after every click, exactly one value is true.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Taken from the parent in onCreateViewHolder. It is null until the first holder is created,
     * and onBindViewHolder uses it to scroll.
     */
    private RecyclerView mRecyclerView;

    public CancelAdapter(Context context, List<CancelReasonBean.Reason> data) {
        this.context = context;
        this.data = data;
        for (int i = 0; i < this.data.size(); i++) {
            map.put(i, i == 0);
        }
    }

    @Override
    public CancelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mRecyclerView = (RecyclerView) parent;
        return new CancelHolder(LayoutInflater.from(context).inflate(R.layout.item_cancel_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(final CancelHolder holder, final int position) {
        if (map.get(position)) {
            holder.ivCheck.setImageResource(R.drawable.check_selected);
        } else {
            holder.ivCheck.setImageResource(R.drawable.check_unselected);
        }

        if ("其他".equals(data.get(position).getReasonName()) && map.get(position)) {
            holder.rlOther.setVisibility(View.VISIBLE);
            mRecyclerView.smoothScrollToPosition(position);
            // A recycled holder still carries the watcher from its earlier bind; it is removed so
            // one EditText never has several watchers all writing to other.
            if (holder.otherWatcher != null) {
                holder.etOther.removeTextChangedListener(holder.otherWatcher);
            }
            holder.otherWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field itself, not s, and trims it; the counter shows the trimmed
                    // length, so "  ab " shows 2/30.
                    other = holder.etOther.getText().toString().trim();
                    holder.tvSum.setText(other.length() + "/30");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etOther.addTextChangedListener(holder.otherWatcher);
            // Posted so the focus and keyboard request run after the row is laid out and visible.
            holder.etOther.post(() -> {
                holder.etOther.requestFocus();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, InputMethodManager.SHOW_FORCED);
            });
        } else {
            holder.rlOther.setVisibility(View.GONE);
            // Every bind of an unselected or non-"其他" row hides the keyboard by casting context to
            // Activity, so the adapter must be built with an Activity context.
            KeyBoardUtils.hideSoftInput((Activity) context);
        }

        holder.tvReason.setText(data.get(position).getReasonName());

        // position is captured at bind time. Clicking row 2 of 4 sets the map to {0:false,
        // 1:false, 2:true, 3:false} and rebinds all rows.
        holder.llItem.setOnClickListener(view -> {
            for (int i = 0; i < data.size(); i++) {
                map.put(i, i == position);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the first selected reason. For "其他" it builds a new Reason with the row's id and the
     * typed text, or returns null when that text is null or empty. It also returns null when no
     * row is selected, as with an empty list, so callers must handle null.
     */
    public CancelReasonBean.Reason getCheckReason() {
        for (int i = 0; i < data.size(); i++) {
            if (map.get(i)) {
                if ("其他".equals(data.get(i).getReasonName())) {
                    if (TextUtils.isEmpty(other)) {
                        return null;
                    } else {
                        CancelReasonBean.Reason reason = new CancelReasonBean.Reason();
                        reason.setReasonId(data.get(i).getReasonId());
                        reason.setReasonName(other);
                        return reason;
                    }
                } else {
                    return data.get(i);
                }
            }
        }
        return null;
    }

    public class CancelHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private ImageView ivCheck;
        private TextView tvReason;
        private RelativeLayout rlOther;
        private EditText etOther;
        private TextView tvSum;
        /**
         * Kept on the holder so a later bind can detach it.
         */
        private TextWatcher otherWatcher;

        public CancelHolder(final View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvReason = itemView.findViewById(R.id.tv_reason);
            rlOther = itemView.findViewById(R.id.rl_other);
            etOther = itemView.findViewById(R.id.et_other);
            tvSum = itemView.findViewById(R.id.tv_sum);
        }
    }

}
