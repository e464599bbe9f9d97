/*
 * Binds CardBean.Redbag entries into item_card_red_bag rows and styles each row by its activity
 * state. The presenter builds it over the model's list and may wrap it in a LoadMoreWrapper.
 * setData appends later pages to that same list object and refreshes. Only rows in state 0 get a
 * clickable action label, which passes the row's activity id to the owning fragment through
 * onItemClickListener.
 */
package com.garneno.huyaobang.ui.cards.redbag;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.utils.DateUtils;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class RedBagAdapter extends RecyclerView.Adapter<RedBagAdapter.ViewHolder> {

    /**
     * Held by reference, so appends made by setData change the list the caller passed in. It may
     * be null, which getItemCount treats as an empty list.
     */
    List<CardBean.Redbag> list;
    Context context;

    /**
     * Set from the constructor's fragment and checked for null again on every click.
     */
    onItemClickListener listener;

    /**
     * Callback for the action label; RedBagFragment implements it and navigates with the given id.
     */
    public interface onItemClickListener {
        void toUse(String couponId);
    }

    /**
     * Takes the fragment rather than a Context because the context is read from its getBaseAct(),
     * which casts getActivity(); the fragment must therefore be attached when the adapter is
     * built.
     */
    public RedBagAdapter(List<CardBean.Redbag> list, RedBagFragment listener) {
        this.list = list;
        this.context = listener.getBaseAct();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_red_bag, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each state branch sets the colours, background, action visibility and spacer because a
        // recycled holder keeps whatever its previous row set. An activityState other than 0, 1 or
        // 2 skips the switch and keeps the previous row's styling.
        final CardBean.Redbag redbag = list.get(position);
        switch (redbag.getActivityState()) {
            case 0:
                holder.tvPrice.setTextColor(Color.parseColor("#ff344d"));
                holder.tvPriceDesc.setTextColor(Color.parseColor("#181818"));
                holder.tvName.setTextColor(Color.parseColor("#181818"));
                holder.tvTime.setTextColor(Color.parseColor("#4e4e4e"));
                holder.tvDesc.setTextColor(Color.parseColor("#898989"));
                holder.tvAction.setTextColor(Color.parseColor("#0084ff"));
                holder.llCoupon.setBackgroundResource(R.drawable.bg_red_bag);
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.space.setVisibility(View.GONE);
                // In the active state the action label is shown and the spacer hidden, the reverse
                // of states 1 and 2.
                holder.tvAction.setText("去使用");
                // The listener is rebound on every bind so that a recycled holder sends the id of
                // its current row.
                holder.tvAction.setOnClickListener(view -> {
                    if (null != listener) {
                        listener.toUse(redbag.getActivity_id());
                    }
                });
                break;
            // States 1 and 2 differ only in background drawable. Both grey out the text and set
            // the action to GONE, so its old click listener cannot be tapped.
            case 1:
                holder.tvPrice.setTextColor(Color.parseColor("#bebebe"));
                holder.tvPriceDesc.setTextColor(Color.parseColor("#bebebe"));
                holder.tvName.setTextColor(Color.parseColor("#bebebe"));
                holder.tvTime.setTextColor(Color.parseColor("#bebebe"));
                holder.tvDesc.setTextColor(Color.parseColor("#bebebe"));
                holder.llCoupon.setBackgroundResource(R.drawable.bg_coupon_expire);
                holder.tvAction.setVisibility(View.GONE);
                holder.space.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvPrice.setTextColor(Color.parseColor("#bebebe"));
                holder.tvPriceDesc.setTextColor(Color.parseColor("#bebebe"));
                holder.tvName.setTextColor(Color.parseColor("#bebebe"));
                holder.tvTime.setTextColor(Color.parseColor("#bebebe"));
                holder.tvDesc.setTextColor(Color.parseColor("#bebebe"));
                holder.llCoupon.setBackgroundResource(R.drawable.bg_finished_coupon);
                holder.tvAction.setVisibility(View.GONE);
                holder.space.setVisibility(View.VISIBLE);
                break;
        }
        // Text is filled after the switch so it applies in every state; setActivityCouponPriceSize
        // is called once the price text is already in the view.
        holder.tvPrice.setText(NumberUtils.subZeroAndDot(redbag.getAgio()));
        StringFormatUtils.setActivityCouponPriceSize(holder.tvPrice);
        holder.tvPriceDesc.setText(redbag.getThresholdAmount());
        holder.tvName.setText(redbag.getActivityName());
        holder.tvDesc.setText(redbag.getNote());
        // Joins the start and end times, each formatted with DateUtils.PATTERN_DAY, between fixed
        // labels.
        holder.tvTime.setText("有效期" + DateUtils.format(redbag.getEffectiveStartTime(), DateUtils.PATTERN_DAY) + "至" +
                DateUtils.format(redbag.getEffectiveEndTime(), DateUtils.PATTERN_DAY));
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        return list == null ? 0 : list.size() > 0 ? list.size() : 0;
    }

    /**
     * Appends the next page's envelope list to the held list. The presenter then also notifies the
     * LoadMoreWrapper, which is the adapter the RecyclerView observes when paging is on.
     */
    public void setData(CardBean data) {
        list.addAll(data.getData().getEnvelopearry());
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row so that every later bind reuses the
     * references; space is the view with id s_finish.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        Space space;
        LinearLayout llCoupon;
        TextView tvPrice;
        TextView tvPriceDesc;
        TextView tvName;
        TextView tvTime;
        TextView tvDesc;
        TextView tvAction;

        public ViewHolder(View itemView) {
            super(itemView);
            llCoupon = itemView.findViewById(R.id.ll_coupon);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceDesc = itemView.findViewById(R.id.tv_price_desc);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvAction = itemView.findViewById(R.id.tv_action);
            space = itemView.findViewById(R.id.s_finish);
        }
    }
}
