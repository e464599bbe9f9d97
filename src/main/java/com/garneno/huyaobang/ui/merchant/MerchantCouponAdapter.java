/*
 * Binds merchant coupons into a RecyclerView list, styling each row by its isGet state and
 * reporting taps on the take button through GetCouponListener. setData swaps the whole list and
 * redraws every row. mContext and mData are fields inherited from BaseAdapter.
 */
package com.garneno.huyaobang.ui.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class MerchantCouponAdapter extends BaseAdapter<RecyclerView.ViewHolder, MerchantBean.Coupon> {

    private GetCouponListener listener;

    public MerchantCouponAdapter(Context mContext, List<MerchantBean.Coupon> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_show_coupon, viewGroup, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MerchantBean.Coupon coupon = mData.get(i);
        CouponHolder holder = (CouponHolder) viewHolder;
        holder.tvAmount.setText(NumberUtils.subZeroAndDot(String.valueOf(coupon.getCouponPrice())));
        holder.tvCondition.setText(coupon.getCouponDes());
        holder.tvTitle.setText(coupon.getCouponName());
        holder.tvTime.setText(coupon.getCouponTimeDes());
        holder.tvDes.setText(coupon.getCouponMark());

        // isGet must be non-null, since equals is called on it. Only "1" gets the active left
        // background and a visible take button.
        holder.llLeft.setBackgroundResource(coupon.getIsGet().equals("1") ? R.drawable.coupon_bg_left : R.drawable.coupon_bg_disable_left);
        holder.tvGet.setVisibility(coupon.getIsGet().equals("1") ? View.VISIBLE : View.INVISIBLE);
        // A value other than "1", "2" or "3" matches no case and leaves llRight's background as it
        // was, so a recycled row keeps the previous coupon's look.
        switch (coupon.getIsGet()) {
            case "1":
                /*领取*/
                holder.llRight.setBackgroundResource(R.drawable.coupon_right_bg_divider);
                break;
            case "2":
                /*去使用*/
                holder.llRight.setBackgroundResource(R.drawable.coupon_bg_get);

                break;
            // Value "3" also has tvGet hidden by the check above and uses its own right
            // background.
            case "3":
                holder.llRight.setBackgroundResource(R.drawable.coupon_bg_no_left);
                break;
        }

        /*领取*/
        holder.tvGet.setOnClickListener(v -> {
            // listener is read at click time, so setListener may be called after rows are bound.
            if (listener != null) {
                listener.onGetCouponClick(coupon.getCouponType(), coupon.getCouponId());
            }
        });
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which is needed because the whole list
     * reference is replaced.
     */
    public void setData(List<MerchantBean.Coupon> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setListener(GetCouponListener listener) {
        this.listener = listener;
    }

    interface GetCouponListener {

        void onGetCouponClick(boolean couponType, String couponId);
    }

    static class CouponHolder extends RecyclerView.ViewHolder {

        LinearLayout llLeft, llRight;
        private TextView tvAmount, tvCondition, tvTitle, tvTime, tvDes, tvGet;

        public CouponHolder(View view) {
            super(view);
            tvAmount = view.findViewById(R.id.tv_coupon_amount);
            tvCondition = view.findViewById(R.id.tv_coupon_condition);
            tvTitle = view.findViewById(R.id.tv_coupon_use_name);
            tvTime = view.findViewById(R.id.tv_coupon_use_time);
            tvDes = view.findViewById(R.id.tv_coupon_use_desc);
            tvGet = view.findViewById(R.id.tv_coupon_use_get);
            llLeft = view.findViewById(R.id.ll_coupon_left);
            llRight = view.findViewById(R.id.ll_coupon_right);
        }
    }
}
