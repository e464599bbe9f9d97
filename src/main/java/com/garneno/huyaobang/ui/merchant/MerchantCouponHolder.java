/*
 * Builds one standalone coupon view rather than a RecyclerView holder. The constructor inflates a
 * layout chosen by the coupon's isGet value, finds its child views, then fills in text, colors and
 * the action button. The inflated root is not attached to parent, so the caller adds root itself.
 * Clicks on tvUse go to an OnCouponClickListener set afterwards.
 */
package com.garneno.huyaobang.ui.merchant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.utils.NumberUtils;

public class MerchantCouponHolder {

    private OnCouponClickListener l;
    View root;

    private LinearLayout llCoupon;

    TextView tvPrice, tvPriceDes, tvName, tvTime, tvDesc, tvUse;
    private View endPadding;

    private boolean isEnd;

    public MerchantCouponHolder(Context context, ViewGroup parent, MerchantBean.Coupon coupon, boolean isEnd) {
        this.isEnd = isEnd;
        // isGet must be "1", "2" or "3". Any other value leaves root null, and the findViewById
        // calls in initView then throw NullPointerException.
        switch (coupon.getIsGet()) {
            case "1":
                /*领取*/
                root = LayoutInflater.from(context).inflate(R.layout.item_merchant_coupon_get, parent, false);
                break;
            case "2":
                /*去使用*/
                root = LayoutInflater.from(context).inflate(R.layout.item_merchant_coupon, parent, false);
                break;
            case "3":
                root = LayoutInflater.from(context).inflate(R.layout.item_merchant_coupon_finished, parent, false);
                break;
        }
        // The no-argument initView must run first, because the second one writes to the views it
        // looks up.
        initView();
        initView(context, coupon);

    }

    private void initView() {
        llCoupon = root.findViewById(R.id.ll_coupon);
        tvPrice = root.findViewById(R.id.tv_price);
        tvPriceDes = root.findViewById(R.id.tv_price_desc);
        tvName = root.findViewById(R.id.tv_name);
        tvTime = root.findViewById(R.id.tv_time);
        tvDesc = root.findViewById(R.id.tv_desc);
        tvUse = root.findViewById(R.id.tv_use);
        endPadding = root.findViewById(R.id.end_padding);
    }

    private void initView(Context context, MerchantBean.Coupon coupon) {
        tvPrice.setText(NumberUtils.subZeroAndDot(coupon.getCouponPrice()));
        StringFormatUtils.setCardPriceSize(tvPrice);
        tvPriceDes.setText(coupon.getCouponDes());
        tvName.setText(coupon.getCouponName());
        tvTime.setText(coupon.getCouponTimeDes());
        tvDesc.setText(coupon.getCouponMark());
        // State "3" greys out the name, time and description; other states use the normal text
        // colors. The third line tests the negated condition with its colors swapped, which gives
        // the same result.
        tvName.setTextColor(context.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_text_color));
        tvTime.setTextColor(context.getResources().getColor(coupon.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_disable_color : R.color.coupon_des_color));
        tvDesc.setTextColor(context.getResources().getColor(!coupon.getIsGet().equals(String.valueOf(3)) ? R.color.coupon_des_color : R.color.coupon_disable_color));
        // A true couponType selects the vip color and background for both the use and take states.
        // State "3" keeps whatever text and background the finished layout defines.
        if (coupon.getIsGet().equals(String.valueOf(2))) {
            tvUse.setText(context.getString(R.string.coupon_use));
            tvUse.setTextColor(context.getResources().getColor(coupon.getCouponType() ? R.color.vip_style_color : R.color.vip_red_color));
            llCoupon.setBackgroundResource(coupon.getCouponType() ? R.drawable.coupon_vip_bg : R.drawable.coupon_bg_left);
        } else if (coupon.getIsGet().equals(String.valueOf(1))) {
            tvUse.setText(context.getString(R.string.coupon_take));
            tvUse.setTextColor(context.getResources().getColor(coupon.getCouponType() ? R.color.vip_style_color : R.color.main_color));
            llCoupon.setBackgroundResource(coupon.getCouponType() ? R.drawable.coupon_vip_bg : R.drawable.coupon_bg_left);
        }

        // The state and listener are read when tvUse is clicked, not when it is built, so a
        // listener set after construction still receives clicks, and clicks in state "3" do
        // nothing.
        tvUse.setOnClickListener(v -> {
            if ("1".equals(coupon.getIsGet())) {
                if (l != null) {
                    l.onGetClick(coupon);
                }
            } else if ("2".equals(coupon.getIsGet())) {
                if (l != null) {
                    l.onUseClick(coupon);
                }
            }
        });
    }

    public void setOnCouponClickListener(OnCouponClickListener l) {
        this.l = l;
    }

    public interface OnCouponClickListener {

        void onGetClick(MerchantBean.Coupon coupon);

        void onUseClick(MerchantBean.Coupon coupon);
    }
}
