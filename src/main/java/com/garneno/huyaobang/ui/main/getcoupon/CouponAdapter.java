/*
 * Shows coupon rows in a RecyclerView. Position 0 uses the banner layout and every other position
 * uses the coupon layout; both holders find the same view ids. Every position, including 0, is
 * bound from couponList. Each coupon's isGet value picks its look and action: 1 lets it be claimed
 * through the listener, 2 opens the merchant list filtered by that coupon, and 3 shows it as
 * finished. setData appends items, and notifyChange moves one item to state 2.
 */
package com.garneno.huyaobang.ui.main.getcoupon;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.bean.HomeDiscount;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private static final int TYPE_BANNER_ITEM = 0;
    private static final int TYPE_COUPON_ITEM = 1;
    /**
     * Held by reference rather than copied, so setData's addAll also grows the list the caller
     * passed in.
     */
    List<HomeDiscount.CouponInfo> couponList;
    Context context;
    private LayoutInflater inflater;
    private OnGetCouponClickListener onGetCouponClickListener;

    public CouponAdapter(List<HomeDiscount.CouponInfo> couponList, Context context) {
        this.couponList = couponList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is 0 only for position 0.
        switch (viewType) {
            case TYPE_BANNER_ITEM:
                return new BannerHolder(inflater.inflate(R.layout.item_coupon_banner, parent, false));
            case TYPE_COUPON_ITEM:
                return new CouponHolder(inflater.inflate(R.layout.item_coupon, parent, false));
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Data is read by the same position for the banner row at 0 as for coupon rows.
        final HomeDiscount.CouponInfo bean = couponList.get(position);
        holder.tvPriceDesc.setText(bean.getCouponDes());
        holder.tvName.setText(bean.getCouponName());
        holder.tvTime.setText(bean.getCouponTimeDes());
        holder.tvDesc.setText(bean.getCouponMark());
        holder.tvPrice.setText(bean.getCouponPrice());
        StringFormatUtils.setCardPriceSize(holder.tvPrice);
        // Values other than 1, 2 or 3 change none of the views below, so a recycled holder keeps
        // the state from its last binding.
        switch (bean.getIsGet()) {
            case 1:
                holder.llCoupon.setBackgroundResource(R.drawable.bg_red_bag);
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.space.setVisibility(View.GONE);
                holder.tvAction.setText("立即领取");
                holder.tvAction.setTextColor(Color.parseColor("#ff344d"));
                // The captured position is the one at bind time. Without a listener set, a tap
                // does nothing.
                holder.tvAction.setOnClickListener(v -> {
                    if (onGetCouponClickListener != null)
                        onGetCouponClickListener.onClick(bean.getCouponId(), position);
                });
                break;
            case 2:
                holder.llCoupon.setBackgroundResource(R.drawable.bg_use_coupon);
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.space.setVisibility(View.GONE);
                holder.tvAction.setText("去使用");
                holder.tvAction.setTextColor(Color.parseColor("#0084ff"));
                // Opens the more-merchant route with this coupon's id as the
                // "intent_param_coupon_id" extra.
                holder.tvAction.setOnClickListener(v ->
                        ARouter.getInstance().build("/huyaobang/main/moreMerchant").withString("intent_param_coupon_id", bean.getCouponId()).navigation());
                break;
            case 3:
                holder.llCoupon.setBackgroundResource(R.drawable.bg_finished_coupon);
                // A finished coupon has no action; the space takes its place.
                holder.tvAction.setVisibility(View.GONE);
                holder.space.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return couponList == null ? 0 : couponList.size();
    }

    /**
     * Adds the reply's coupons after any existing items without clearing them, then redraws the
     * whole list.
     */
    public void setData(final HomeDiscount body) {
        couponList.addAll(body.getData().getCouponInfoList());
        notifyDataSetChanged();
    }

    /**
     * Sets the item to state 2 and rebinds only that row, which redraws it with the blue "use"
     * action.
     */
    public void notifyChange(int position) {
        couponList.get(position).setIsGet(2);
        notifyItemChanged(position);
    }

    public void setOnGetCouponClickListener(OnGetCouponClickListener onGetCouponClickListener) {
        this.onGetCouponClickListener = onGetCouponClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_BANNER_ITEM : TYPE_COUPON_ITEM;
    }

    class BannerHolder extends ViewHolder {
        public BannerHolder(View itemView) {
            super(itemView);
        }
    }

    class CouponHolder extends ViewHolder {

        public CouponHolder(View itemView) {
            super(itemView);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvPriceDesc;
        TextView tvName;
        TextView tvTime;
        TextView tvDesc;
        TextView tvAction;
        LinearLayout llCoupon;
        Space space;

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

    /**
     * The position given here is the adapter position bound at that time, which is what
     * notifyChange takes.
     */
    public interface OnGetCouponClickListener {
        void onClick(String id, int position);
    }
}
