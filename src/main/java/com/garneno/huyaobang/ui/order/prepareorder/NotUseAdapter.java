/*
 * Lists the coupons that cannot be used for an order. Each row has the same price, description,
 * name, validity and remark as the usable list, plus the reason the coupon is unavailable. Rows
 * have no click handling. Data comes from the list given to the constructor, extended by setData,
 * and each price is restyled by setPriceSize right after it is set.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.OrderChooseCouponBean;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;

public class NotUseAdapter extends RecyclerView.Adapter<NotUseAdapter.ViewHolder>{
    /**
     * Held by reference, so rows added by setData also appear in the caller's list.
     */
    private List<OrderChooseCouponBean.Coupon> couponList;
    private Context context;
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvPrice;
        TextView tvPriceDesc;
        TextView tvMerchantName;
        TextView tvUseTime;
        TextView tvUseDesc;
        TextView tvReason;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPriceDesc = (TextView) itemView.findViewById(R.id.tv_price_desc);
            tvMerchantName = (TextView) itemView.findViewById(R.id.tv_merchant_name);
            tvUseTime = (TextView) itemView.findViewById(R.id.tv_use_time);
            tvUseDesc = (TextView) itemView.findViewById(R.id.tv_use_desc);
            tvReason=(TextView) itemView.findViewById(R.id.tv_cannot_reason);
        }
    }

    public NotUseAdapter(Context context, List<OrderChooseCouponBean.Coupon> couponList){
        this.context = context;
        this.couponList=couponList;
    }

    /**
     * Adds to the existing rows rather than replacing them, then redraws everything; repeated
     * calls with the same data duplicate rows.
     */
    public void setData(List<OrderChooseCouponBean.Coupon> couponList){
        this.couponList.addAll(couponList);
        notifyDataSetChanged();
    }

    @Override
    public NotUseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_not_use_coupon, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotUseAdapter.ViewHolder holder, int position) {
        OrderChooseCouponBean.Coupon bean=couponList.get(position);
        // setPriceSize reads this text back, so these two calls must stay in this order. Each bind
        // sets fresh text first, which keeps the ¥ from being prefixed twice.
        holder.tvPrice.setText(bean.getCouponPrice());
        setPriceSize(holder.tvPrice);
        holder.tvPriceDesc.setText(bean.getCouponDes());
        holder.tvMerchantName.setText(bean.getCouponName());
        holder.tvUseTime.setText(bean.getCouponTimeDes());
        holder.tvUseDesc.setText(bean.getCouponMark());
        holder.tvReason.setText(bean.getCouponReason());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(couponList!=null && couponList.size()!=0){
            return couponList.size();
        }else{
            return 0;
        }
    }

    /**
     * Same styling as the usable list: ¥ goes in front, everything after it is bold, and only the
     * digits before the first dot get the 20sp size in pixels. "8.00" becomes "¥8.00", with "8.00"
     * bold and only "8" enlarged.
     */
    public void setPriceSize(TextView textView) {
        String price = "¥" + textView.getText();
        int myLength = price.toString().length();
        int length = myLength;
        if (price.toString().contains(".")) {
            int index = price.toString().indexOf(".");
            length = index;
        }
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, myLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(20)), 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
