/*
 * Binds pharmacy rows for the merchant list: each BuyExecuteBean fills one inflated row through
 * MerchantHolder.initMerchant. A row shows a plain or member-style title chosen by isAddMember, a
 * delivery line, an optional coupon strip and one activity line taken from the first entries of
 * couponInfo, and a closed or out-of-range status. Closed merchants are faded to half opacity.
 * setData replaces the list, addData and clear change it in place, and setNoMore decides whether
 * the last row shows the no-more footer. Taps on the titles, description, coupons or activity open
 * the merchant detail screen through ARouter, the last two on tab 1.
 */
package com.garneno.huyaobang.ui.main.moremerchant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.main.buymedicine.BuyExecuteBean;
import com.garneno.huyaobang.widget.LinearEllipsisLayout;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;
import java.util.Locale;

public class MoreMerchantAdapter extends BaseAdapter<MoreMerchantAdapter.MerchantHolder, BuyExecuteBean> {

    /**
     * True when no further page exists; read only when binding the last row.
     */
    private boolean noMore;

    public MoreMerchantAdapter(Context mContext) {
        // No list is assigned here; addData and clear use mData directly, so setData has to come
        // first.
        this.mContext = mContext;

    }

    @Override
    public MerchantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MerchantHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_buy_merchant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MerchantHolder holder, int position) {
        // getItemCount() - 1 is the last index, which together with noMore decides the footer row.
        holder.initMerchant(mData.get(position), position, getItemCount() - 1,noMore);
    }

    public void setData(List<BuyExecuteBean> list) {
        // Keeps the caller's list object itself, so later addData and clear change that same list.
        mData = list;
        notifyDataSetChanged();
    }

    public String getMerchantId(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mData.get(position).getMerchant_id();
    }

    public void addData(List<BuyExecuteBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * Looks up every subview once per inflated row; initMerchant resets visibility, alpha, text
     * and listeners on each bind because rows are reused.
     */
    class MerchantHolder extends RecyclerView.ViewHolder {
        private View vDivider;
        private LinearLayout llMerchantTitle;
        private ImageView ivMerchant;
        private TextView tvMerchantName;
        private TextView tvMerchantDistance;
        private LinearLayout llMemberMerchantTitle;
        private ImageView ivMemberMerchant;
        private TextView tvMemberMerchantName;
        private TextView tvMemberMerchantDistance;
        private TextView tvMerchantDes;
        private TextView tvMerchantStatus;
        private RelativeLayout rlMerchantCoupons;
        private LinearEllipsisLayout lelCoupon;
        private LinearLayout llActivity;
        private TextView tvActivityContent;
        private TextView tvActivityCount;
        private RelativeLayout rlNoMore;
        private ImageView ivActivityType;
        private LinearLayout llMerchantDes;

        public MerchantHolder(View itemView) {
            super(itemView);
            vDivider = itemView.findViewById(R.id.v_divider);
            llMerchantTitle = (LinearLayout) itemView.findViewById(R.id.ll_merchant_title);
            ivMerchant = (ImageView) itemView.findViewById(R.id.iv_merchant);
            tvMerchantName = (TextView) itemView.findViewById(R.id.tv_merchant_name);
            tvMerchantDistance = (TextView) itemView.findViewById(R.id.tv_merchant_distance);
            llMemberMerchantTitle = (LinearLayout) itemView.findViewById(R.id.ll_member_merchant_title);
            ivMemberMerchant = (ImageView) itemView.findViewById(R.id.iv_member_merchant);
            tvMemberMerchantName = (TextView) itemView.findViewById(R.id.tv_member_merchant_name);
            tvMemberMerchantDistance = (TextView) itemView.findViewById(R.id.tv_member_merchant_distance);
            tvMerchantDes = (TextView) itemView.findViewById(R.id.tv_merchant_des);
            tvMerchantStatus = (TextView) itemView.findViewById(R.id.tv_merchant_status);
            rlMerchantCoupons = (RelativeLayout) itemView.findViewById(R.id.rl_merchant_coupons);
            lelCoupon = (LinearEllipsisLayout) itemView.findViewById(R.id.lel_coupon);
            llActivity = (LinearLayout) itemView.findViewById(R.id.ll_activity);
            tvActivityContent = (TextView) itemView.findViewById(R.id.tv_activity_content);
            tvActivityCount = (TextView) itemView.findViewById(R.id.tv_activity_count);
            rlNoMore = itemView.findViewById(R.id.rl_no_more);
            ivActivityType = itemView.findViewById(R.id.iv_activity_type);
            llMerchantDes = itemView.findViewById(R.id.ll_merchant_des);
        }

        /**
         * @param merchant 商家的基本信息
         * @param postion 商家所处集合中得位置
         * @param lastPosition 最后一家商家在集合中的位置
         * @param noMore 是否没有下一页
         */
        public void initMerchant(BuyExecuteBean merchant, int postion, int lastPosition, boolean noMore) {
            // Example: with 10 rows and noMore true, only position 9 shows the footer.
            rlNoMore.setVisibility(postion == lastPosition&&noMore?View.VISIBLE:View.GONE);

            // The first row has no divider above it.
            vDivider.setVisibility(postion==0?View.GONE:View.VISIBLE);

            // isAddMember 0 shows the plain title and 1 the member title; any other value hides
            // both.
            llMerchantTitle.setVisibility(merchant.getIsAddMember()==0?View.VISIBLE:View.GONE);
            //显示商家名称
            tvMerchantName.setText(merchant.getMerchant_name());
            //显示商家距离公里数
            tvMerchantDistance.setText(merchant.getDistance_text());

            //显示会员专享商家
            llMemberMerchantTitle.setVisibility(1==merchant.getIsAddMember()?View.VISIBLE:View.GONE);
            //显示商家图标
            ivMemberMerchant.setImageResource(R.drawable.icon_member_merchant);
            //显示商家名称
            tvMemberMerchantName.setText(merchant.getMerchant_name());
            //显示商家距离公里数
            tvMemberMerchantDistance.setText(merchant.getDistance_text());

            //显示配送费和送达时间,若是支持医保配送，则同时显示是否支持医保
            tvMerchantDes.setText(1==merchant.getIs_insurance()?String.format("1小时送达 ∣ 配送费%s元 ∣ 到店医保",merchant.getShipping_price()):
                    String.format("1小时送达 ∣ 配送费%s元",merchant.getShipping_price()));

            //设置活动显示文字颜色
            tvActivityContent.setTextColor(1==merchant.getIsAddMember()?0xFF5F4B22:0xFF4E4E4E);
            // Member rows use the same brown for both activity texts; other rows use grey content
            // and a blue count.
            tvActivityCount.setTextColor(1==merchant.getIsAddMember()?0xFF5F4B22:0xFF007AFF);

            //判断优惠券和活动图标是否显示
            List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfo = merchant.getCouponInfo();
            // A null or empty couponInfo hides both the coupon strip and the activity line.
            if (couponInfo==null||couponInfo.size()==0){
                rlMerchantCoupons.setVisibility(View.GONE);
                llActivity.setVisibility(View.GONE);
            }else {
                // Example: first entry of type 1 with a second entry shows the strip from the
                // first and the activity line from the second; a first entry of any other type
                // becomes the activity line with no strip.
                if (couponInfo.get(0).getPromotion_type()==1) {
                    rlMerchantCoupons.setVisibility(View.VISIBLE);
                    initCoupon(lelCoupon, merchant);

                    if (couponInfo.size()>1){
                        llActivity.setVisibility(View.VISIBLE);
                        initActivity(merchant.getPromotionNum(),ivActivityType, tvActivityContent,tvActivityCount,couponInfo.get(1));
                    }else {
                        llActivity.setVisibility(View.GONE);
                    }
                }else {
                    rlMerchantCoupons.setVisibility(View.GONE);
                    llActivity.setVisibility(View.VISIBLE);

                    initActivity(merchant.getPromotionNum(),ivActivityType, tvActivityContent,tvActivityCount,couponInfo.get(0));
                }
            }

            //判断商家是否是打烊状态，用以设置图标图样式和文字
            if (merchant.getIs_business() == 0) {
                //休息中状态，设置图标和文字
                if (merchant.getIs_business() == 0) {
                    // Set explicitly because a reused row may have had the status hidden by an
                    // earlier bind.
                    tvMerchantStatus.setVisibility(View.VISIBLE);
                    tvMerchantStatus.setText("休息中");

                    // The drawable goes at the start of the status text at its intrinsic size.
                    Drawable drawable = ApplicationForModule.appContext.getDrawable(R.drawable.icon_merchant_break);
                    tvMerchantStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                //修改商家图标和文字灰色遮罩
                ivMemberMerchant.setAlpha(0.5f);
                // The plain-title icon is swapped rather than faded; the open branch swaps it
                // back, just as it resets every alpha set here to 1.0.
                ivMerchant.setImageResource(R.drawable.icon_merchant_disable);
                tvMerchantName.setAlpha(0.5f);
                tvMerchantDistance.setAlpha(0.5f);
                tvMemberMerchantName.setAlpha(0.5f);
                tvMemberMerchantDistance.setAlpha(0.5f);
                tvMerchantDes.setAlpha(0.5f);
                rlMerchantCoupons.setAlpha(0.5f);
                llActivity.setAlpha(0.5f);
            } else {
                //在营业状态下，判断是否超出配送距离，然后设置样式来显示文字
                if (merchant.getDistributable() == 0) {
                    tvMerchantStatus.setVisibility(View.VISIBLE);
                    tvMerchantStatus.setText("超出配送 仅限自提");
                    Drawable drawable = ApplicationForModule.appContext.getDrawable(R.drawable.icon_merchant_out);
                    tvMerchantStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    // Hidden here because a reused row may still show a status from an earlier
                    // bind.
                    tvMerchantStatus.setVisibility(View.GONE);
                }
                //让商家图标和文字恢复原色
                ivMemberMerchant.setAlpha(1.0f);
                ivMerchant.setImageResource(R.drawable.icon_merchant_enable);
                tvMerchantName.setAlpha(1.0f);
                tvMerchantDistance.setAlpha(1.0f);
                tvMemberMerchantName.setAlpha(1.0f);
                tvMemberMerchantDistance.setAlpha(1.0f);
                tvMerchantDes.setAlpha(1.0f);
                rlMerchantCoupons.setAlpha(1.0f);
                llActivity.setAlpha(1.0f);
            }

            //所有的可点击的控件都跳转至商家详情
            llMemberMerchantTitle.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                        .withString("merchantIds", merchant.getMerchant_id()).navigation());

            // Listeners are replaced on every bind so each one captures the merchant now shown in
            // this row.
            llMerchantTitle.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                        .withString("merchantIds", merchant.getMerchant_id()).navigation());

            llMerchantDes.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", merchant.getMerchant_id()).navigation());


            // Coupon and activity taps add tab 1; the title and description taps open the detail
            // screen without a tab.
            rlMerchantCoupons.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", merchant.getMerchant_id()).withInt("intent_param_merchant_tab",1).navigation());

            llActivity.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", merchant.getMerchant_id()).withInt("intent_param_merchant_tab",1).navigation());
        }

        //显示活动的具体内容
        private void initActivity(int activityCount,ImageView ivType, TextView tvContent,TextView tvCount, MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo couponInfo) {
            //活动数量小于2个，隐藏活动数量
            if (activityCount < 2) {
                // Example: activityCount 3 shows "3个活动  >"; 0 or 1 hides the count.
                tvCount.setVisibility(View.GONE);
            }else {
                tvCount.setVisibility(View.VISIBLE);
                // A fixed locale keeps the %d digits in the same form whatever the device locale.
                tvCount.setText(String.format(Locale.CHINA,"%d个活动  >",activityCount));
            }
            //获取活动内容的文字集合
            List<String> content = couponInfo.getContent();
            //判断活动作用范围进行不同的展示
            tvContent.setText(1 == couponInfo.getAvailable_item() ? "全场" + content.get(0) : "指定商品" + content.get(0));
            //根据活动类型选择不同的展示
            switch (couponInfo.getPromotion_type()) {
                // Types 3, 4, 12 and 13 set their icon. Other types get the layout's icon_zk.
                case 3:
                    ivType.setImageResource(R.drawable.icon_manz);
                    break;
                case 4:
                    ivType.setImageResource(R.drawable.icon_zk);
                    break;
                case 13:
                    ivType.setImageResource(R.drawable.icon_tj);
                    break;
                case 12:
                    ivType.setImageResource(R.drawable.icon_maiz);
                    break;
                default:
                    ivType.setImageResource(R.drawable.icon_zk);
                    break;
            }
        }

        //显示商家的优惠券
        private void initCoupon(LinearEllipsisLayout lelCoupon, BuyExecuteBean merchant) {
            // Removes chips from an earlier bind before adding one chip per content string.
            lelCoupon.removeAllViews();
            // Reads the first couponInfo entry again; initMerchant calls this only when that entry
            // exists and has promotion type 1.
            List<String> coupon = merchant.getCouponInfo().get(0).getContent();
            for (String couponContent : coupon) {
                TextView tvCoupon = new TextView(ApplicationForModule.appContext);

                //判断是否是会员商家，选择相应的优惠券背景样式
                tvCoupon.setBackgroundResource(1 == merchant.getIsAddMember() ? R.drawable.member_merchant_coupon_bg : R.drawable.normal_merchant_coupon_bg);

                // Example: content "5" is shown as "5元".
                tvCoupon.setText(String.format("%s元", couponContent));
                tvCoupon.setTextSize(11);
                tvCoupon.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tvCoupon.setTextColor(0xFF5D4B1D);
                // 3dp side padding and a 30dp minimum width keep short amounts from shrinking the
                // chip.
                tvCoupon.setPadding(DensityUtil.dip2px(3), 0, DensityUtil.dip2px(3), 0);
                tvCoupon.setMinWidth(DensityUtil.dip2px(30));
                //创建并设置margin
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every chip, the first included, gets a 9dp start margin.
                layoutParams.setMarginStart(DensityUtil.dip2px(9));
                lelCoupon.addView(tvCoupon, layoutParams);
            }

        }
    }
}
