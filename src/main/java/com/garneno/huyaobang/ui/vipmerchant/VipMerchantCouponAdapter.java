/*
 * Shows a merchant's coupons, using each coupon's isGet string parsed to an int as the view type:
 * 1 claimable, 2 usable, 3 unavailable, each with its own layout. Binding fills price and texts,
 * greys the texts for 3, and for 1 or 2 sets the action label, color and background by VIP or
 * regular coupon type. A tap on the action sends onGetClick for 1 or onUseClick for 2 to the
 * listener. setCouponList stores the given list reference and sends no notify call, so the caller
 * refreshes the adapter after it.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.merchant.MerchantCouponHolder;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class VipMerchantCouponAdapter extends BaseAdapter<VipMerchantCouponAdapter.VipMerchantCouponHolder, MerchantBean.Coupon>{

    private Context mContext;
    private List<MerchantBean.Coupon> couponList;
    /**
     * Typed to MerchantCouponHolder's listener interface rather than the one declared in this
     * class.
     */
    private MerchantCouponHolder.OnCouponClickListener clickListener;

    public VipMerchantCouponAdapter(Context context) {
        mContext = context;
    }

    public void setCouponList(List<MerchantBean.Coupon> bean) {
        couponList = bean;
    }

    @Override
    public VipMerchantCouponHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type values come from getItemViewType, e.g. isGet "2" parses to 2 and inflates the
        // usable layout.
        switch (type) {
            case 1: // 可领取
                return new VipMerchantCouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_merchant_coupon_get, parent, false));
            case 2: // 可使用
                return new VipMerchantCouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_merchant_coupon, parent, false));
            case 3: // 不可用
                return new VipMerchantCouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_merchant_coupon_finished, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(VipMerchantCouponHolder holder, int position) {
        MerchantBean.Coupon coupon = couponList.get(position);

        holder.tvPrice.setText(NumberUtils.subZeroAndDot(coupon.getCouponPrice()));
        StringFormatUtils.setCardPriceSize(holder.tvPrice);

        holder.tvPriceDes.setText(coupon.getCouponDes());

        holder.tvName.setText(coupon.getCouponName());
        holder.tvTime.setText(coupon.getCouponTimeDes());
        holder.tvDesc.setText(coupon.getCouponMark());

        // isGet is compared as a String against "3"; the three texts turn grey only for
        // unavailable coupons.
        holder.tvName.setTextColor(mContext.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ?
                R.color.coupon_disable_color : R.color.coupon_text_color));
        holder.tvTime.setTextColor(mContext.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ?
                R.color.coupon_disable_color : R.color.coupon_des_color));
        holder.tvDesc.setTextColor(mContext.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ?
                R.color.coupon_disable_color : R.color.coupon_des_color));

        // Only types 1 and 2 set label, color and background; type 3 keeps what its own layout
        // defines. This holds because RecyclerView reuses a holder only for rows of the same view
        // type.
        if(coupon.getIsGet().equals(String.valueOf(2))) {
            holder.tvUse.setText(mContext.getString(R.string.coupon_use));
            // A true coupon type selects the VIP color and background, false the regular ones.
            holder.tvUse.setTextColor(mContext.getResources().getColor(coupon.getCouponType() ? R.color.vip_style_color : R.color.vip_red_color));
            holder.llCoupon.setBackgroundResource(coupon.getCouponType() ? R.drawable.coupon_vip_bg: R.drawable.coupon_bg_left);
        }else if(coupon.getIsGet().equals(String.valueOf(1))){
            holder.tvUse.setText(mContext.getString(R.string.coupon_take));
            holder.tvUse.setTextColor(mContext.getResources().getColor(coupon.getCouponType() ? R.color.vip_style_color : R.color.main_color));
            holder.llCoupon.setBackgroundResource(coupon.getCouponType() ? R.drawable.coupon_vip_bg: R.drawable.coupon_bg_left);
        }

        // isGet is read again at tap time; type 3 taps do nothing, and taps with no listener set
        // are ignored.
        holder.tvUse.setOnClickListener((view) -> {
            if("1".equals(coupon.getIsGet())) {
                if(clickListener != null){
                    clickListener.onGetClick(coupon);
                }
            }else if("2".equals(coupon.getIsGet())) {
                if(clickListener != null){
                    clickListener.onUseClick(coupon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the isGet string itself, e.g. "1" gives view type 1.
        return Integer.valueOf(couponList.get(position).getIsGet());
    }

    public void setOnCouponClickListener(MerchantCouponHolder.OnCouponClickListener listener) {
        clickListener = listener;
    }

    public interface OnCouponClickListener {
        void onGetClick(MerchantBean.Coupon coupon);

        void onUseClick(MerchantBean.Coupon coupon);
    }

    /**
     * Static so it holds no reference to the adapter; the text fields are package-visible so
     * onBindViewHolder can write them directly.
     */
    static class VipMerchantCouponHolder extends RecyclerView.ViewHolder {
        private LinearLayout llCoupon;
        TextView tvPrice, tvPriceDes, tvName, tvTime, tvDesc, tvUse;

        private View endPadding;
        private boolean isEnd;

        public VipMerchantCouponHolder(View itemView) {
            super(itemView);
            llCoupon = itemView.findViewById(R.id.ll_coupon);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceDes = itemView.findViewById(R.id.tv_price_desc);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvUse = itemView.findViewById(R.id.tv_use);
            endPadding = itemView.findViewById(R.id.end_padding);
        }
    }
}
