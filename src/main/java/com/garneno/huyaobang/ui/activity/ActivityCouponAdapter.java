/*
 * Binds activity coupons to list rows, styling each row by its gain status and filling in its
 * threshold, scope and amount text. Clicks make no network calls here. They go through the
 * OnClickListener the presenter installs, which claims a coupon, opens the use page or reloads the
 * list. After a claim, the presenter calls notifyChange, which writes the new status into the
 * shared list and rebinds only that row, so onBindViewHolder restyles it.
 */
package com.garneno.huyaobang.ui.activity;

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
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.ActivityBean;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class ActivityCouponAdapter extends BaseAdapter<ActivityCouponAdapter.CouponHolder, ActivityBean.Coupon> {

    private final LayoutInflater inflater;
    private OnClickListener listener;
    /**
     * When true, claimed coupons get the bg_ac_coupon_have background and no action button.
     */
    private boolean fromGoodsDetail;

    /**
     * Implemented by the presenter; onGetClick carries the row position so the claim result can be
     * written back to that row.
     */
    interface OnClickListener {
        void onGetClick(String activityId, int position);

        void onUseClick(String activityId);

        void refresh();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public ActivityCouponAdapter(Context mContext, List<ActivityBean.Coupon> list, boolean fromGoodsDetail) {
        this.mContext = mContext;
        // The list is held by reference, so notifyChange edits the same beans the presenter
        // received.
        mData = list;
        this.fromGoodsDetail = fromGoodsDetail;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityCouponAdapter.CouponHolder(inflater.inflate(R.layout.item_activity_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityCouponAdapter.CouponHolder holder, int position) {
        ActivityBean.Coupon coupon = mData.get(position);
        // Each branch resets the text colours, the background and the action and spacer
        // visibility, because holders are recycled and would otherwise keep the previous row's
        // look. A status outside 0 to 4 touches none of these.
        switch (coupon.getGain_status()) {
            // Statuses 0 and 4 share the red claim button.
            case 0:
            case 4:
                holder.tvPrice.setTextColor(Color.parseColor("#ff344d"));
                holder.tvPriceDesc.setTextColor(Color.parseColor("#181818"));
                holder.tvName.setTextColor(Color.parseColor("#181818"));
                holder.tvTime.setTextColor(Color.parseColor("#4e4e4e"));
                holder.tvDesc.setTextColor(Color.parseColor("#898989"));
                holder.tvAction.setTextColor(Color.parseColor("#ff344d"));
                holder.llCoupon.setBackgroundResource(R.drawable.bg_red_bag);
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.space.setVisibility(View.GONE);
                holder.tvAction.setText("立即领取");
                holder.tvAction.setOnClickListener(v -> {
                    // Logged-in users claim through the listener. Others are sent to log in, and
                    // afterwards refresh reloads the whole list instead of claiming this coupon.
                    if (AccountManager.getInstance().hasLogin()) {
                        if (listener != null) {
                            listener.onGetClick(coupon.getActivity_id(), position);
                        }
                    } else {
                        LoginCallbackManager.getInstance().loginToContinue(() -> listener.refresh());
                    }
                });
                break;
            // Status 1 shows the use button, which calls onUseClick. When opened from goods
            // detail, the button is hidden instead.
            case 1:
                holder.tvPrice.setTextColor(Color.parseColor("#ff344d"));
                holder.tvPriceDesc.setTextColor(Color.parseColor("#181818"));
                holder.tvName.setTextColor(Color.parseColor("#181818"));
                holder.tvTime.setTextColor(Color.parseColor("#4e4e4e"));
                holder.tvDesc.setTextColor(Color.parseColor("#898989"));
                holder.tvAction.setTextColor(Color.parseColor("#0084ff"));
                if (fromGoodsDetail) {
                    holder.llCoupon.setBackgroundResource(R.drawable.bg_ac_coupon_have);
                } else {
                    holder.llCoupon.setBackgroundResource(R.drawable.bg_use_coupon);
                }
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.space.setVisibility(View.GONE);
                if (fromGoodsDetail) {
                    holder.tvAction.setVisibility(View.GONE);
                } else {
                    holder.tvAction.setText("去使用");
                    holder.tvAction.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onUseClick(coupon.getActivity_id());
                        }
                    });
                }
                break;
            // Statuses 2 and 3 grey out every text and swap the action for the spacer; they differ
            // only in background.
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
            case 3:
                holder.tvPrice.setTextColor(Color.parseColor("#bebebe"));
                holder.tvPriceDesc.setTextColor(Color.parseColor("#bebebe"));
                holder.tvName.setTextColor(Color.parseColor("#bebebe"));
                holder.tvTime.setTextColor(Color.parseColor("#bebebe"));
                holder.tvDesc.setTextColor(Color.parseColor("#bebebe"));
                holder.llCoupon.setBackgroundResource(R.drawable.bg_coupon_expire);
                holder.tvAction.setVisibility(View.GONE);
                holder.space.setVisibility(View.VISIBLE);
                break;
        }
        // Threshold 2 shows the no-threshold text, 3 shows a minimum amount with a piece suffix
        // when unit is 2, and 4 shows a per-amount rule. Other values keep whatever text the
        // recycled row had.
        switch (coupon.getThreshold()) {
            case 2:
                holder.tvPriceDesc.setText("无门槛");
                break;
            case 3:
                // The amount goes through NumberUtils as a string before formatting, and unit
                // picks the suffix: 2 gives the piece suffix, anything else the plain one.
                holder.tvPriceDesc.setText(String.format("满%s%s", NumberUtils.subZeroAndDot(String.valueOf(coupon.getThreshold_amount())), coupon.getUnit() == 2 ? "件可用" : "可用"));
                break;
            case 4:
                holder.tvPriceDesc.setText(String.format("每满%s可用", NumberUtils.subZeroAndDot(String.valueOf(coupon.getThreshold_amount()))));
                break;
        }
        holder.tvName.setText(coupon.getActivity_name());
        holder.tvTime.setText(coupon.getEffective());
        // Scope text comes from available_item 1 to 3; other values keep the recycled row's text.
        switch (coupon.getAvailable_item()) {
            case 1:
                holder.tvDesc.setText("全店商品,全场商家");
                break;
            case 2:
                holder.tvDesc.setText("指定商品,指定商家参加");
                break;
            case 3:
                holder.tvDesc.setText("指定不可用商品,指定商家不参加");
                break;
        }
        // The amount is set before StringFormatUtils runs, so the view already holds this row's
        // text when it is resized.
        holder.tvPrice.setText(String.valueOf(coupon.getAgio()));
        StringFormatUtils.setActivityCouponPriceSize(holder.tvPrice);
    }

    /**
     * The position must still index mData, or get throws. Only that row is rebound, and its status
     * switch picks the new style.
     */
    public void notifyChange(int position, int gain_status) {
        mData.get(position).setGain_status(gain_status);
        notifyItemChanged(position);
    }

    /**
     * Looks up the row views once per inflated item, so binding does no view searches.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        TextView tvPrice, tvPriceDesc, tvName, tvTime, tvDesc, tvAction;
        LinearLayout llCoupon;
        Space space;

        public CouponHolder(View itemView) {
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
