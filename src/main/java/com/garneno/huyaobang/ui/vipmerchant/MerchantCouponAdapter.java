/*
 * Binds merchant coupons to rows of item_merchant_coupon_get. getIsGet selects the state of each
 * row: "2" shows the use label, "1" shows the take label, and "3" greys the texts and switches to
 * the disabled backgrounds. getCouponType picks the VIP or the normal colors and background for
 * the first two states. CouponItemHolder caches the row views and the right panel's original
 * background, so each bind can restore it.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class MerchantCouponAdapter extends BaseAdapter<MerchantCouponAdapter.CouponItemHolder, MerchantBean.Coupon> {

    private Context mContext;
    /**
     * Kept by reference without copying; null is allowed and shows no rows.
     */
    private List<MerchantBean.Coupon> coupons;

    public MerchantCouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Does not notify; callers set the list before attaching, or notify themselves.
     */
    public void setCoupons(List<MerchantBean.Coupon> couponList) {
        this.coupons = couponList;
    }

    @Override
    public CouponItemHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_coupon_get, viewGroup, false);
        CouponItemHolder couponItemHolder = new CouponItemHolder(view);
        return couponItemHolder;
    }

    @Override
    public void onBindViewHolder(CouponItemHolder couponItemHolder, int i) {
        MerchantBean.Coupon coupon = coupons.get(i);
        // The price goes through NumberUtils.subZeroAndDot, and setCardPriceSize then restyles the
        // same view.
        couponItemHolder.tvPrice.setText(NumberUtils.subZeroAndDot(coupon.getCouponPrice()));

        //价格样式控制
        StringFormatUtils.setCardPriceSize(couponItemHolder.tvPrice);
        couponItemHolder.tvPriceDes.setText(coupon.getCouponDes());

        couponItemHolder.tvName.setText(coupon.getCouponName());
        couponItemHolder.tvTime.setText(coupon.getCouponTimeDes());
        couponItemHolder.tvDesc.setText(coupon.getCouponMark());

        // getIsGet must be non-null, since equals is called on it. Only state "3" switches these
        // three texts to the disabled color.
        couponItemHolder.tvName.setTextColor(mContext.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_text_color));
        couponItemHolder.tvTime.setTextColor(mContext.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_des_color));
        couponItemHolder.tvDesc.setTextColor(mContext.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_des_color));

        // Reset on every bind because rows are recycled: a row last bound as "3" would otherwise
        // keep coupon_bg_no_left.
        couponItemHolder.rightLayout.setBackgroundDrawable(couponItemHolder.rightLayoutBg);
        //已领取
        if (coupon.getIsGet().equals(String.valueOf(2))) {
            couponItemHolder.tvUse.setText(mContext.getString(R.string.coupon_use));
            couponItemHolder.tvUse.setTextColor(mContext.getResources().getColor(coupon.getCouponType() ?  R.color.vip_style_color : R.color.vip_red_color));
            couponItemHolder.llCoupon.setBackgroundResource(coupon.getCouponType() ? R.drawable.coupon_vip_bg : R.drawable.coupon_bg_left);
        } else if (coupon.getIsGet().equals(String.valueOf(1))) {
            couponItemHolder.tvUse.setText(mContext.getString(R.string.coupon_take));
            couponItemHolder.tvUse.setTextColor(mContext.getResources().getColor(coupon.getCouponType() ? R.color.vip_style_color : R.color.main_color));
            couponItemHolder.llCoupon.setBackgroundResource(coupon.getCouponType() ? R.drawable.coupon_vip_bg : R.drawable.coupon_bg_left);
        } else if (coupon.getIsGet().equals(String.valueOf(3))) {//无券可领取
            couponItemHolder.rightLayout.setBackgroundResource(R.drawable.coupon_bg_no_left);
            couponItemHolder.tvUse.setText("");
            couponItemHolder.llCoupon.setBackgroundResource(R.drawable.coupon_bg_disable_left);
        }
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public static class CouponItemHolder extends RecyclerView.ViewHolder{
        private LinearLayout llCoupon;
        private View rightLayout;
        /**
         * Captured once from the inflated layout, before any bind can replace it.
         */
        private Drawable rightLayoutBg;
        private TextView tvPrice;
        private TextView tvPriceDes;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvDesc;
        private TextView tvUse;

        public CouponItemHolder(View itemView) {
            super(itemView);
            llCoupon = itemView.findViewById(R.id.ll_coupon);
            rightLayout = itemView.findViewById(R.id.rightLayout);
            rightLayoutBg = rightLayout.getBackground();
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceDes = itemView.findViewById(R.id.tv_price_desc);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvUse = itemView.findViewById(R.id.tv_use);
        }
    }
}
