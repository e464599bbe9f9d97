/*
 * Binds coupon rows for a RecyclerView from a list supplied through setCouponList, one
 * item_merchant_coupon_get layout per coupon. The isGet value picks the row state. A value of 1
 * shows a "领取" button that forwards the coupon to the registered OnGetClickListener, 2 shows the
 * claimed background with no button, and any other value uses the disabled backgrounds, with grey
 * text only for 3. userLimit switches claimable and claimed rows to member styling.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.bean.GoodsBaseModel;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class GoodsCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoodsBaseModel.DataBean.CouponListBean> couponList;
    private Context mContext;

    public GoodsCouponAdapter(Context context) {
        mContext=context;
    }

    /**
     * Replaces the list without notifying, so the caller must notify the adapter. The list must be
     * set before the RecyclerView asks for getItemCount, which reads its size with no null check.
     */
    public void setCouponList(List<GoodsBaseModel.DataBean.CouponListBean> couponList) {
        this.couponList = couponList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_merchant_coupon_get,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsBaseModel.DataBean.CouponListBean couponListBean=couponList.get(position);
        initHolder((CouponHolder) holder,couponListBean);
    }

    private void initHolder(CouponHolder holder, GoodsBaseModel.DataBean.CouponListBean couponListBean) {

        // The price is converted to text, passed through NumberUtils, then resized by
        // StringFormatUtils.
        holder.tvPrice.setText(NumberUtils.subZeroAndDot(String.valueOf(couponListBean.getCouponPrice())));
        StringFormatUtils.setCardPriceSize(holder.tvPrice);
        holder.tvPriceDes.setText(couponListBean.getCouponDes());
        holder.tvName.setText(couponListBean.getActivityName());
        holder.tvTime.setText(couponListBean.getTimeDes());
        holder.tvDesc.setText(couponListBean.getNote());
        // Grey is applied only when isGet is 3; other disabled values such as 0 keep normal text
        // colours over the disabled background.
        holder.tvName.setTextColor(mContext.getResources().getColor(couponListBean.getIsGet()==3?R.color.coupon_disable_color:R.color.coupon_text_color));
        holder.tvTime.setTextColor(mContext.getResources().getColor(couponListBean.getIsGet()==3?R.color.coupon_disable_color:R.color.coupon_des_color));
        holder.tvDesc.setTextColor(mContext.getResources().getColor(couponListBean.getIsGet()==3?R.color.coupon_disable_color:R.color.coupon_des_color));

        if (couponListBean.getIsGet() == 1){
            holder.llCoupon.setBackgroundResource(couponListBean.getUserLimit()? R.drawable.coupon_bg_vip : R.drawable.coupon_bg_left);
            holder.rlCouponRight.setBackgroundResource(R.drawable.coupon_right_bg_divider);
            holder.tvUse.setVisibility(View.VISIBLE);
            holder.tvUse.setText("领取");
            holder.tvUse.setTextColor(mContext.getResources().getColor(couponListBean.getUserLimit()?R.color.vip_style_color:R.color.main_color));
            // The listener field is read at tap time, so it must be set before a claim button is
            // pressed.
            holder.tvUse.setOnClickListener(v->onGetClickListener.onGetClick(couponListBean));
        } else if (couponListBean.getIsGet() == 2) {
            holder.llCoupon.setBackgroundResource(couponListBean.getUserLimit()? R.drawable.coupon_bg_vip : R.drawable.coupon_bg_left);
            holder.rlCouponRight.setBackgroundResource(R.drawable.coupon_bg_get);
            // INVISIBLE keeps the button's space, so claimed and disabled rows stay aligned with
            // claimable ones.
            holder.tvUse.setVisibility(View.INVISIBLE);
        } else {
            holder.llCoupon.setBackgroundResource(R.drawable.coupon_bg_disable_left);
            holder.rlCouponRight.setBackgroundResource(R.drawable.coupon_bg_no_left);
            holder.tvUse.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    public void setOnGetClickListener(OnGetClickListener onGetClickListener) {
        this.onGetClickListener = onGetClickListener;
    }

    private OnGetClickListener onGetClickListener;

    public interface OnGetClickListener {
        void onGetClick(GoodsBaseModel.DataBean.CouponListBean couponListBean);
    }

    class CouponHolder extends RecyclerView.ViewHolder {
        private LinearLayout llCoupon;
        TextView tvPrice;
        TextView tvPriceDes;
        TextView tvName;
        TextView tvTime;
        TextView tvDesc;
        TextView tvUse;
        private RelativeLayout rlCouponRight;

        public CouponHolder(View itemView) {
            super(itemView);
            llCoupon=itemView.findViewById(R.id.ll_coupon);
            tvPrice=itemView.findViewById(R.id.tv_price);
            tvPriceDes=itemView.findViewById(R.id.tv_price_desc);
            tvName=itemView.findViewById(R.id.tv_name);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvDesc=itemView.findViewById(R.id.tv_desc);
            tvUse=itemView.findViewById(R.id.tv_use);
            rlCouponRight=itemView.findViewById(R.id.rightLayout);

        }
    }
}
