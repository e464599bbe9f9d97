/*
 * Shows a list of VIP merchants in a RecyclerView, plus an expand row for any entry whose merchant
 * name is null. setShopList must run before the list is laid out, because getItemCount,
 * getItemViewType and onBindViewHolder read shopList directly. Binding first resets the row's
 * recycled state, then adds coupon chips and a gift or discount line from the entry's coupon info,
 * and finally applies status overlays. Taps are passed to OnItemClickCallback with an area code: 0
 * for the name and description views, 1 for the coupon and gift areas. Taps on the expand row go
 * to onMoreItemClick.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.widget.LinearEllipsisLayout;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.bean.VipMerchantBean;
import com.garneno.hybbase.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class VipMerchantMoreAdapter extends BaseAdapter<VipMerchantMoreAdapter.VipMerchantMoreHolder, MainShopListBean.DataBeans.MerchantInfoListBean> {
    /**
     * May stay null; rows bound while it is null get no click handlers and keep any handlers left
     * from earlier binds.
     */
    private OnItemClickCallback<VipMerchantBean.DataBean.MerchantInfoListBean> onClickListener;
    private Context mContext;
    private List<VipMerchantBean.DataBean.MerchantInfoListBean> shopList;

    public VipMerchantMoreAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(OnItemClickCallback<VipMerchantBean.DataBean.MerchantInfoListBean> listener) {
        onClickListener = listener;
    }


    public void setShopList(List<VipMerchantBean.DataBean.MerchantInfoListBean> shopList) {
        this.shopList = shopList;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the expand row and type 0 a normal merchant. onCreateViewHolder and
        // onBindViewHolder both rely on this same null-name test.
        if (shopList.get(position).getMerchant_name() == null) return 1;
        return 0;
    }

    @Override
    public VipMerchantMoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new VipMerchantMoreHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.vip_merchant_more_item, parent, false));
        } else {
            return new VipMerchantMoreHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.vip_merchant_expand_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(VipMerchantMoreHolder holder, int position) {
        VipMerchantBean.DataBean.MerchantInfoListBean info = shopList.get(position);
        // Expand rows only wire the expand text and skip all merchant binding below.
        if (info.getMerchant_name() == null) {
            if (onClickListener != null) {
                holder.expandMoreText.setOnClickListener((View v) -> onClickListener.onMoreItemClick(v));
            }
            return;
        }
        FrameLayout.LayoutParams pp = (FrameLayout.LayoutParams) holder.rootView.getLayoutParams();
        // The first row gets a 15dp top margin and every other row 5dp. Both branches set the
        // margin because holders are reused across positions.
        if (position == 0) {
            pp.topMargin = DensityUtil.dip2px(15);
        } else {
            pp.topMargin = DensityUtil.dip2px(5);
        }
        holder.rootView.setLayoutParams(pp);
        // Both promotion areas are hidden first because holders are recycled; handleActivityType
        // and handlePromotion show them again only when this entry has matching data.
        holder.couponMainLayout.setVisibility(View.GONE);
        holder.giveMainLayout.setVisibility(View.GONE);
        holder.couponLayout.setMarginSpace(DensityUtil.dip2px(8));
        // The coupon and promotion handlers run only when coupon info is non-null, so a merchant
        // without it keeps both areas hidden.
        if (JavaUtils.isNoNull(info.getCouponInfo())) {
            handleActivityType(holder, info.getCouponInfo());
            handlePromotion(holder, info);
        }

        // mutate gives this row its own drawable state, so the setColor calls below do not change
        // the same background in other rows. Layer 0 of the background is cast to a
        // GradientDrawable.
        final LayerDrawable ld = (LayerDrawable) mContext.getDrawable(R.drawable.vip_merchant_item_bg).mutate();
        GradientDrawable gd = (GradientDrawable) ld.getDrawable(0);
        gd.setColor(0xfffff6cd);
        holder.itemContentLayout.setBackground(ld);
        holder.merchantName.setText(info.getMerchant_name());
        holder.distanceText.setText(info.getDistance_text());
        // The "#0.00" pattern always shows two decimals. For example, 5 becomes "5.00" and 0.5
        // becomes "0.50".
        holder.postageText.setText(String.format("配送费%s元", new DecimalFormat("#0.00").format(info.getShipping_price())));
        holder.shopInsureText.setVisibility(info.getIs_insurance() == 1 ? View.VISIBLE : View.GONE);
        // The overlay and status label are reset before the checks so recycled rows don't keep an
        // earlier merchant's state.
        holder.disableLayer.setVisibility(View.GONE);
        holder.merchantStatus.setVisibility(View.GONE);
        // The three checks run in order and each overwrites the label and icon. A closed, offline
        // merchant therefore shows the offline text, which wins over resting, which wins over out
        // of range. Only resting and offline show the overlay and grey background.
        if (info.getDistributable() == 0) {
            holder.merchantStatus.setVisibility(View.VISIBLE);
            holder.merchantStatus.setText("超出配送 仅限自提");
            holder.merchantStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.location_icon), null, null, null);
            holder.merchantStatus.setCompoundDrawablePadding(10);
            holder.itemContentLayout.setBackground(ld);
        }
        if (info.getIs_business() != 1) {
            holder.disableLayer.setVisibility(View.VISIBLE);
            holder.merchantStatus.setVisibility(View.VISIBLE);
            holder.merchantStatus.setText("休息中");
            holder.merchantStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.close_icon), null, null, null);
            holder.merchantStatus.setCompoundDrawablePadding(10);
            gd.setColor(0xffeeeded);
            holder.itemContentLayout.setBackground(ld);
        }
        if (info.getIs_online() == 0) {
            holder.disableLayer.setVisibility(View.VISIBLE);
            holder.merchantStatus.setVisibility(View.VISIBLE);
            holder.merchantStatus.setText("已闭店");
            holder.merchantStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.rest_icon), null, null, null);
            holder.merchantStatus.setCompoundDrawablePadding(10);
            gd.setColor(0xffeeeded);
            holder.itemContentLayout.setBackground(ld);
        }

        if (onClickListener != null) {
            // The third argument is an area code, not the adapter position: 0 for name and
            // description, 1 for coupon and gift.
            holder.nameView.setOnClickListener((View v) -> onClickListener.onItemClick(v, info, 0));
            holder.desView.setOnClickListener((View v) -> onClickListener.onItemClick(v, info, 0));
            holder.couponMainLayout.setOnClickListener((View v) -> onClickListener.onItemClick(v, info, 1));
            holder.giveMainLayout.setOnClickListener((View v) -> onClickListener.onItemClick(v, info, 1));
        }
    }

    // Shows the first promotion of a known type
    private void handlePromotion(VipMerchantMoreHolder holder, VipMerchantBean.DataBean.MerchantInfoListBean info) {
        // The activity count label appears only when there is more than one promotion.
        if (info.getPromotionNum() > 1) {
            holder.actCountText.setVisibility(View.VISIBLE);
            holder.actCountText.setText(String.format(Locale.CHINA,"%d个活动",info.getPromotionNum()));
        } else {
            holder.actCountText.setVisibility(View.GONE);
        }
        // Stops at the first entry of type 3, 4, 12 or 13 and skips any other type. Each of these
        // cases fills the gift row the same way and differs only in its icon. The text prefix is
        // "全场" when available_item is 1 and "指定商品" otherwise, followed by the first content
        // string, so an empty content list throws.
        for (int i = 0; i < info.getCouponInfo().size(); i++) {
            VipMerchantBean.DataBean.MerchantInfoListBean.CouponInfoBean bean = info.getCouponInfo().get(i);
            int type = bean.getPromotion_type();
            switch (type) {
                case 3:
                    //满赠
                    holder.giveIcon.setImageResource(R.drawable.icon_manz);
                    holder.giveMainLayout.setVisibility(View.VISIBLE);
                    holder.giveText.setText(1 == bean.getAvailable_item() ? "全场" + bean.getContent().get(0) : "指定商品" + bean.getContent().get(0));
                    return;
                case 4:
                    //折扣
                    holder.giveIcon.setImageResource(R.drawable.icon_zk);
                    holder.giveMainLayout.setVisibility(View.VISIBLE);
                    holder.giveText.setText(1 == bean.getAvailable_item() ? "全场" + bean.getContent().get(0) : "指定商品" + bean.getContent().get(0));
                    return;
                case 12:
                    //买赠
                    holder.giveIcon.setImageResource(R.drawable.icon_maiz);
                    holder.giveMainLayout.setVisibility(View.VISIBLE);
                    holder.giveText.setText(1 == bean.getAvailable_item() ? "全场" + bean.getContent().get(0) : "指定商品" + bean.getContent().get(0));
                    return;
                case 13:
                    //特价
                    holder.giveIcon.setImageResource(R.drawable.icon_tj);
                    holder.giveMainLayout.setVisibility(View.VISIBLE);
                    holder.giveText.setText(1 == bean.getAvailable_item() ? "全场" + bean.getContent().get(0) : "指定商品" + bean.getContent().get(0));
                    return;
            }
        }
    }

    private void handleActivityType(VipMerchantMoreHolder holder, List<VipMerchantBean.DataBean.MerchantInfoListBean.CouponInfoBean> list) {
        // Each type-1 entry calls showCoupouView, which clears the chip layout first, so only the
        // last type-1 entry's coupons stay visible.
        for (int i = 0; i < list.size(); i++) {
            VipMerchantBean.DataBean.MerchantInfoListBean.CouponInfoBean bean = list.get(i);
            int type = bean.getPromotion_type();
            switch (type) {
                case 1:
                    //优惠券
                    showCoupouView(holder, bean.getContent());
                    break;
            }
        }
    }

    private void showCoupouView(VipMerchantMoreHolder holder, List<String> couponList) {
        // The layout is cleared before the empty check so a recycled row drops old chips. A null
        // or empty list leaves the coupon area hidden.
        holder.couponLayout.removeAllViews();
        if (!JavaUtils.isHasCollectionData(couponList)) {
            return;
        }
        holder.couponMainLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < couponList.size(); i++) {
            initMerchantCoupon(holder.couponLayout, couponList.get(i));
        }
    }

    private void initMerchantCoupon(LinearEllipsisLayout layout, final String couponData) {
        // Builds one chip per coupon amount, with "元" appended, a 30dp minimum width and a 5dp
        // start margin from the previous chip.
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.member_merchant_coupon_bg);
        textView.setText(couponData + "元");
        textView.setTextSize(11);
        textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        textView.setTextColor(0xff5d4b1d);
        textView.setPadding(DensityUtil.dip2px(3), DensityUtil.dip2px(1), DensityUtil.dip2px(3), DensityUtil.dip2px(1));
        textView.setMinWidth(DensityUtil.dip2px(30));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DensityUtil.dip2px(5));
        layout.addView(textView, layoutParams);
    }


    /**
     * T is the row's data item. onItemClick receives the area code from onBindViewHolder as its
     * position argument.
     */
    public interface OnItemClickCallback<T> {
        void onItemClick(View view, T data, int position);

        void onMoreItemClick(View view);
    }

    @Override
    public int getItemCount() {
        // Throws if setShopList has not been called or was given null.
        return shopList.size();
    }


    /**
     * One holder type serves both layouts. findViewById returns null for any id missing from the
     * inflated layout, so fields used only by merchant rows can be null on expand rows.
     */
    static class VipMerchantMoreHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private View itemContentLayout;
        private TextView merchantName;
        private TextView postageText;
        private View couponMainLayout;
        private LinearEllipsisLayout couponLayout;
        private TextView shopInsureText;
        private TextView merchantStatus;
        private TextView vipText;
        private TextView distanceText;
        private TextView actCountText;
        private TextView activityText;
        private TextView expandMoreText;
        private View disableLayer;
        private ConstraintLayout giveMainLayout;
        private ImageView giveIcon;
        private TextView giveText;
        private RelativeLayout nameView;
        private LinearLayout desView;

        public VipMerchantMoreHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            itemContentLayout = itemView.findViewById(R.id.itemContentLayout);
            merchantName = (TextView) itemView.findViewById(R.id.merchant_name_text);
            postageText = (TextView) itemView.findViewById(R.id.postageText);
            couponMainLayout = itemView.findViewById(R.id.couponMainLayout);
            couponLayout = (LinearEllipsisLayout) itemView.findViewById(R.id.takeCouponLayout);
            shopInsureText = (TextView) itemView.findViewById(R.id.shopInsure);
            merchantStatus = (TextView) itemView.findViewById(R.id.merchantStatus);
            vipText = (TextView) itemView.findViewById(R.id.g_item_subTitle);
            distanceText = (TextView) itemView.findViewById(R.id.distanceText);
            actCountText = (TextView) itemView.findViewById(R.id.activityCountText);
            expandMoreText = (TextView) itemView.findViewById(R.id.expand_view);
            disableLayer = itemView.findViewById(R.id.disableLayer);
            giveMainLayout = (ConstraintLayout) itemView.findViewById(R.id.giveMainLayout);
            giveIcon = (ImageView) itemView.findViewById(R.id.giveIcon);
            giveText = (TextView) itemView.findViewById(R.id.giveText);
            nameView = (RelativeLayout) itemView.findViewById(R.id.merchant_name_view);
            desView = (LinearLayout) itemView.findViewById(R.id.merchantDesView);
        }

    }
}
