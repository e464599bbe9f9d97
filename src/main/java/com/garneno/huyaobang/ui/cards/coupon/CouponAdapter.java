/*
 * Binds coupon records to card-shaped list rows and passes a tap on a row's use button to the
 * owning CouponFragment through onItemClickListener. Each row's look comes from the coupon's
 * activity state: 0 shows the use button with active colours, while 1 and 2 hide it and grey the
 * text over different right-hand backgrounds. The state is also returned as the view type, so rows
 * of different states are recycled in separate pools. The presenter appends later pages through
 * setData.
 */
package com.garneno.huyaobang.ui.cards.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.utils.DateUtils;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    List<CardBean.Coupon> list;
    Context context;
    onItemClickListener listener;

    /**
     * The fragment supplies both the context and the click listener. It must be attached, because
     * the context comes from its host activity.
     */
    public CouponAdapter(List<CardBean.Coupon> list, CouponFragment baseFragment) {
        this.list = list;
        context = baseFragment.getBaseAct();
        listener = baseFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mycard_coupon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CardBean.Coupon coupon = list.get(i);
        // Visibility is set on every bind, but the colours and backgrounds below are set only in
        // the branch for each state. This holds up because getItemViewType keeps every recycled
        // holder within a single state.
        viewHolder.tvUse.setVisibility(coupon.getActivityState() == 0 ? View.VISIBLE : View.GONE);
        if (coupon.getActivityState() == 0) {
            viewHolder.rightView.setBackgroundResource(R.drawable.coupon_bg_get_divider);
            // The lambda captures this coupon's merchant id, and each rebind replaces the previous
            // listener with the current row's id.
            viewHolder.tvUse.setOnClickListener(view -> {
                listener.toUse(coupon.getMerchantId());
            });
            // Coupon type 2 gets the vip colour and vip left background; every other type gets the
            // red colour and the default left background.
            viewHolder.tvUse.setTextColor(context.getResources().getColor(coupon.getCouponType() == 2 ? R.color.vip_style_color : R.color.vip_red_color));
            viewHolder.leftView.setBackgroundResource(coupon.getCouponType() == 2 ? R.drawable.coupon_bg_vip : R.drawable.coupon_bg_left);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.coupon_text_color));
            viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.coupon_des_color));
            viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.coupon_des_color));
        } else if (coupon.getActivityState() == 1) {
            viewHolder.rightView.setBackgroundResource(R.drawable.coupon_bg_overtime);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.coupon_disable_color));
            viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.coupon_disable_color));
            viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.coupon_disable_color));
        } else if (coupon.getActivityState() == 2) {
            viewHolder.rightView.setBackgroundResource(R.drawable.coupon_bg_useless);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.coupon_disable_color));
            viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.coupon_disable_color));
            viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.coupon_disable_color));
        }

        viewHolder.tvPrice.setText(NumberUtils.subZeroAndDot(coupon.getAgio()));
        StringFormatUtils.setCardPriceSize(viewHolder.tvPrice);
        viewHolder.tvPriceDesc.setText(coupon.getThresholdAmount());
        viewHolder.tvName.setText(coupon.getActivity_name());
        // Shows the validity window as the start and end dates, each formatted with
        // DateUtils.PATTERN_DAY and joined by a hyphen.
        viewHolder.tvTime.setText(String.format("%s-%s", DateUtils.format(coupon.getEffectiveStartTime(), DateUtils.PATTERN_DAY), DateUtils.format(coupon.getEffectiveEndTime(), DateUtils.PATTERN_DAY)));
        viewHolder.tvDesc.setText(coupon.getNote());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built and attached before any coupons
        // exist.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getActivityState();
    }

    /**
     * Appends the coupon array of one more page and redraws every row. The list must be non-null
     * and the bean must carry data and a coupon array.
     */
    public void setData(CardBean bean) {
        list.addAll(bean.getData().getCouponarry());
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View leftView, rightView;
        TextView tvUse;
        TextView tvPrice;
        TextView tvPriceDesc;
        TextView tvName;
        TextView tvTime;
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUse = (TextView) itemView.findViewById(R.id.tv_use);
            leftView = itemView.findViewById(R.id.couponLeftView);
            rightView = itemView.findViewById(R.id.myCouponRightView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPriceDesc = (TextView) itemView.findViewById(R.id.tv_price_desc);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * CouponFragment implements this; toUse receives the coupon's merchant id.
     */
    public interface onItemClickListener {
        void toUse(String id);
    }
}
