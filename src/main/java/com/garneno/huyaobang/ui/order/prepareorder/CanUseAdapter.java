/*
 * Lists the coupons that can be applied to an order. Each row shows the price, description, name,
 * validity text and remark, and a tap reports the coupon's contact id and raw price to a listener.
 * Rows come from the list passed to the constructor, which setData appends to rather than
 * replaces. Each bound price is restyled by setPriceSize right after its text is set.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.OrderChooseCouponBean;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;

public class CanUseAdapter extends RecyclerView.Adapter<CanUseAdapter.ViewHolder> {
    /**
     * The same list object the caller passed in; setData adds to it, so the caller's list grows
     * too.
     */
    private List<OrderChooseCouponBean.Coupon> couponList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    class ViewHolder extends RecyclerView.ViewHolder{

         TextView tvPrice;
         TextView tvPriceDesc;
         TextView tvMerchantName;
         TextView tvUseTime;
         TextView tvUseDesc;
        private RelativeLayout rlItem;
        LinearLayout llLeft;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPriceDesc = (TextView) itemView.findViewById(R.id.tv_price_desc);
            tvMerchantName = (TextView) itemView.findViewById(R.id.tv_merchant_name);
            tvUseTime = (TextView) itemView.findViewById(R.id.tv_use_time);
            tvUseDesc = (TextView) itemView.findViewById(R.id.tv_use_desc);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item_can_use);
            llLeft=(LinearLayout) itemView.findViewById(R.id.ll_left);
        }
    }

    public CanUseAdapter(Context context, List<OrderChooseCouponBean.Coupon> couponList) {
        this.couponList = couponList;
        this.context = context;
    }

    /**
     * Appends and never clears, so calling it twice with the same coupons shows them twice; the
     * whole list is redrawn afterwards.
     */
    public void setData(List<OrderChooseCouponBean.Coupon> couponList) {
        this.couponList.addAll(couponList);
        this.notifyDataSetChanged();
    }

    @Override
    public CanUseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_can_use_coupon, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CanUseAdapter.ViewHolder holder, int position) {
        OrderChooseCouponBean.Coupon bean = couponList.get(position);
        // setPriceSize reads this text back, so it must follow this call. Each bind sets fresh
        // text first, so the ¥ is never prefixed twice.
        holder.tvPrice.setText(bean.getCouponPrice());
        setPriceSize(holder.tvPrice);
        holder.tvPriceDesc.setText(bean.getCouponDes());
        holder.tvMerchantName.setText(bean.getCouponName());
        holder.tvUseTime.setText(bean.getCouponTimeDes());
        holder.tvUseDesc.setText(bean.getCouponMark());
        // The listener is looked up at click time, so it can be registered after rows are bound.
        // The price sent is the raw coupon price, not the ¥-prefixed display text.
        holder.rlItem.setOnClickListener(v->{
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(bean.getContact_id(),bean.getCouponPrice());
            }
        });
        // Both branches set a background, so a recycled row never keeps the type-2 background of
        // an earlier coupon.
        if(2==bean.getCouponType()){
            holder.llLeft.setBackgroundResource(R.drawable.coupon_vip_bg);
        }else{
            holder.llLeft.setBackgroundResource(R.drawable.coupon_bg_left);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (couponList != null && couponList.size() != 0) {
            return couponList.size();
        } else {
            return 0;
        }
    }

    /**
     * Prefixes ¥ to the view's current text and bolds everything after the ¥. Only the part before
     * the first dot gets the 20sp size, converted to pixels. For "12.50" the string becomes
     * "¥12.50": bold covers "12.50" (indices 1 to 6) and the large size covers "12" (indices 1 to
     * 3). For "5" both spans cover "5".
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
    //设置回调接口
    public interface OnItemClickListener{
        void onItemClick(String id,String couponPrice);
    }
    /**
     * Replaces any earlier listener; setting null makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
