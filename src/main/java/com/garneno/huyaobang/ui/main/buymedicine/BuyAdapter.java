/*
 * Builds the rows of the buy-medicine list from one flat list of BuyExecuteBean, where each bean's
 * own type picks a banner, tip or merchant row. setBanner starts a fresh list with a single bean
 * and addDate appends more; each call redraws the whole list. setNoMore decides whether the last
 * merchant row shows its end notice. MerchantHolder does most of the work: it picks the normal or
 * member title, builds the delivery line with tinted separators, lays out coupon chips or a
 * promotion line, and dims merchants that are closed. Every tap on a merchant row opens the
 * merchant info route with that merchant's id.
 */
package com.garneno.huyaobang.ui.main.buymedicine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.main.MainHomeAdapterImageLoader;
import com.garneno.huyaobang.widget.LinearEllipsisLayout;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.utils.DensityUtil;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType. The values 1, 2 and 3 must match what each bean's
     * getType returns.
     */
    static final int VIEW_TYPE_BANNER = 1;
    static final int VIEW_TYPE_TIP = VIEW_TYPE_BANNER + 1;
    static final int VIEW_TYPE_MERCHANT = VIEW_TYPE_TIP + 1;
    /**
     * Rows in display order: a bean's index is its adapter position.
     */
    private List<BuyExecuteBean> mData = new ArrayList<>();
    /**
     * When true, the last row shows the no-more notice, but only if that row is a merchant row.
     */
    private boolean noMore;
    private Context mContext;

    void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public BuyAdapter(Context mContext) {
        mContext = this.mContext;
    }

    /**
     * Clears all rows first, so this call begins a new list. Merchants added earlier are dropped,
     * and addDate must come after it.
     */
    public void setBanner(BuyExecuteBean buyExecuteBean) {
        mData.clear();
        mData.add(buyExecuteBean);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and then redraws every row, not only the new ones.
     */
    void addDate(List<BuyExecuteBean> merchants) {
        mData.addAll(merchants);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType.
        switch (i) {
            case VIEW_TYPE_BANNER:
                return new BuyAdapter.BannerHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_buy_banner, viewGroup, false));
            case VIEW_TYPE_MERCHANT:
                return new BuyAdapter.MerchantHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.layout_buy_merchant_item, viewGroup, false));
            case VIEW_TYPE_TIP:
                return new BuyAdapter.TipHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_buy_tip, viewGroup, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Tip rows need no binding, so only banner and merchant rows reach their holders.
        switch (getItemViewType(i)) {
            case VIEW_TYPE_BANNER:
                ((BuyAdapter.BannerHolder) viewHolder).initBanner(mData.get(i).getBannerList());
                break;
            case VIEW_TYPE_MERCHANT:
                ((BuyAdapter.MerchantHolder) viewHolder).initMerchant(mData.get(i), i, getItemCount() - 1, noMore);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data, not the position, so banner, tip and merchant rows appear
        // in whatever order the data gives.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Shows its layout as it is; nothing is bound for each row.
     */
    static class TipHolder extends RecyclerView.ViewHolder {
        public TipHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_buy);
        }

        /**
         * Sets the loader before the images and start, so the banner restarts with the new list on
         * each bind.
         */
        public void initBanner(List<String> imgs) {
            banner.setImageLoader(new MainHomeAdapterImageLoader());
            banner.setImages(imgs);
            banner.start();
        }
    }

    /**
     * Holds both a normal and a member title block. initMerchant shows one of them, or neither
     * when the member flag is neither 0 nor 1.
     */
    static class MerchantHolder extends RecyclerView.ViewHolder {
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
        private ImageView ivActivityType;
        private TextView tvActivityContent;
        private TextView tvActivityCount;
        private RelativeLayout rlNoMore;
        private View vDivider;
        private LinearLayout llDes;

        public MerchantHolder(@NonNull View view) {
            super(view);
            vDivider = view.findViewById(R.id.v_divider);
            llMerchantTitle = view.findViewById(R.id.ll_merchant_title);
            ivMerchant = view.findViewById(R.id.iv_merchant);
            tvMerchantName = view.findViewById(R.id.tv_merchant_name);
            tvMerchantDistance = view.findViewById(R.id.tv_merchant_distance);
            llMemberMerchantTitle = view.findViewById(R.id.ll_member_merchant_title);
            ivMemberMerchant = view.findViewById(R.id.iv_member_merchant);
            tvMemberMerchantName = view.findViewById(R.id.tv_member_merchant_name);
            tvMemberMerchantDistance = view.findViewById(R.id.tv_member_merchant_distance);
            tvMerchantDes = view.findViewById(R.id.tv_merchant_des);
            tvMerchantStatus = view.findViewById(R.id.tv_merchant_status);
            rlMerchantCoupons = view.findViewById(R.id.rl_merchant_coupons);
            lelCoupon = view.findViewById(R.id.lel_coupon);
            llActivity = view.findViewById(R.id.ll_activity);
            ivActivityType = view.findViewById(R.id.iv_activity_type);
            tvActivityContent = view.findViewById(R.id.tv_activity_content);
            tvActivityCount = view.findViewById(R.id.tv_activity_count);
            rlNoMore = view.findViewById(R.id.rl_no_more);
            llDes = view.findViewById(R.id.ll_merchant_des);
        }

        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        public void initMerchant(BuyExecuteBean buyExecuteBean, int position, int lastPosition, boolean isNoMore) {
            // Only the final row shows the end notice, and only when noMore is set. With 5 rows,
            // position 4 shows it.
            rlNoMore.setVisibility(position == lastPosition && isNoMore ? View.VISIBLE : View.GONE);
            // The row at position 2 hides its divider; every other merchant row keeps it.
            vDivider.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            // isAddMember 0 shows the normal title and 1 shows the member title below. Both title
            // blocks get the same name and distance.
            llMerchantTitle.setVisibility(buyExecuteBean.getIsAddMember() == 0 ?
                    View.VISIBLE : View.GONE);
            tvMerchantName.setText(buyExecuteBean.getMerchant_name());
            tvMerchantDistance.setText(buyExecuteBean.getDistance_text());
            llMemberMerchantTitle.setVisibility(1 == buyExecuteBean.getIsAddMember() ?
                    View.VISIBLE : View.GONE);
            ivMemberMerchant.setImageResource(R.drawable.icon_member_merchant);
            tvMemberMerchantName.setText(buyExecuteBean.getMerchant_name());
            tvMemberMerchantDistance.setText(buyExecuteBean.getDistance_text());
            // Member merchants get dark gold text and others grey. The same 0/1 test sets the
            // later colours.
            tvMerchantDes.setTextColor(1 == buyExecuteBean.getIsAddMember() ?
                    0xFF5D4B1D : 0xFF898989);
            String str1;
            // DecimalFormat "#0.00" prints two decimals and at least one integer digit, so 5
            // becomes "5.00" and 0.5 becomes "0.50". When is_insurance is 1, a third segment is
            // added.
            if (1 == buyExecuteBean.getIs_insurance()) {
                str1 = String.format("1小时送达 ∣ 配送费%s元 ∣ 到店医保", new
                        DecimalFormat("#0.00").format(buyExecuteBean.getShipping_price()));
            } else {
                str1 = String.format("1小时送达 ∣ 配送费%s元", new
                        DecimalFormat("#0.00").format(buyExecuteBean.getShipping_price()));
            }
            SpannableString s = new SpannableString(str1);
            // The first bar is at index 6. Searching from 8 skips it and finds a second bar only
            // when the insurance segment exists. With fee "5.00" that bar sits at 17; otherwise
            // the result is -1 and only one bar is tinted.
            int firstIndex = str1.indexOf("∣");
            int lastIndex = str1.indexOf("∣", 8);
            if (1 == buyExecuteBean.getIsAddMember()) {
                // Each span covers only the bar itself (start to start + 1). Members get a pale
                // gold separator and others a light grey one.
                s.setSpan(new ForegroundColorSpan(0xFFD1C69B), firstIndex
                        , firstIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (lastIndex != -1) {
                    s.setSpan(new ForegroundColorSpan(0xFFD1C69B), lastIndex
                            , lastIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                s.setSpan(new ForegroundColorSpan(0xFFBEBEBE), firstIndex
                        , firstIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (lastIndex != -1) {
                    s.setSpan(new ForegroundColorSpan(0xFFBEBEBE), lastIndex
                            , lastIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            tvMerchantDes.setText(s);
            tvActivityContent.setTextColor(1 == buyExecuteBean.getIsAddMember() ?
                    0xFF5F4B22 : 0xFF4E4E4E);
            tvActivityCount.setTextColor(1 == buyExecuteBean.getIsAddMember() ?
                    0xFF5F4B22 : 0xFF007AFF);
            List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfoList =
                    buyExecuteBean.getCouponInfo();
            // With no coupon info, both the coupon strip and the activity line are hidden.
            if (couponInfoList == null || couponInfoList.size() == 0) {
                rlMerchantCoupons.setVisibility(View.GONE);
                llActivity.setVisibility(View.GONE);
            } else {
                // Promotion type 1 in the first entry means coupons: its contents become chips,
                // and a second entry, if present, fills the activity line. Any other first type
                // skips the chips and shows that entry as the activity.
                if (couponInfoList.get(0).getPromotion_type() == 1) {
                    rlMerchantCoupons.setVisibility(View.VISIBLE);
                    initCoupon(lelCoupon, buyExecuteBean);
                    if (couponInfoList.size() > 1) {
                        llActivity.setVisibility(View.VISIBLE);
                        initActivity(buyExecuteBean.getPromotionNum(), ivActivityType, tvActivityContent, tvActivityCount, couponInfoList.get(1));
                    } else llActivity.setVisibility(View.GONE);
                } else {
                    rlMerchantCoupons.setVisibility(View.GONE);
                    llActivity.setVisibility(View.VISIBLE);
                    initActivity(buyExecuteBean.getPromotionNum(), ivActivityType
                            , tvActivityContent, tvActivityCount, couponInfoList.get(0));
                }
            }
            // A closed merchant shows the resting status and the disabled icon, and its text and
            // offers drop to half opacity. The else branch sets all of these back to full opacity,
            // because a recycled holder may still carry the dimmed state.
            if (buyExecuteBean.getIs_business() == 0) {
                if (buyExecuteBean.getIs_business() == 0) {
                    tvMerchantStatus.setVisibility(View.VISIBLE);
                    tvMerchantStatus.setText("休息中");
                    tvMerchantStatus.setCompoundDrawablesWithIntrinsicBounds(
                            ApplicationForModule.appContext.getDrawable(R.drawable.icon_merchant_break)
                            , null, null, null);
                }
                ivMemberMerchant.setAlpha(0.5f);
                ivMerchant.setImageResource(R.drawable.icon_merchant_disable);
                tvMerchantName.setAlpha(0.5f);
                tvMerchantDistance.setAlpha(0.5f);
                tvMemberMerchantName.setAlpha(0.5f);
                tvMemberMerchantDistance.setAlpha(0.5f);
                tvMerchantDes.setAlpha(0.5f);
                rlMerchantCoupons.setAlpha(0.5f);
                llActivity.setAlpha(0.5f);
            } else {
                // An open merchant outside the delivery range is flagged as pickup only; otherwise
                // the status text is hidden.
                if (buyExecuteBean.getDistributable() == 0) {
                    tvMerchantStatus.setVisibility(View.VISIBLE);
                    tvMerchantStatus.setText("超出配送,仅限自提");
                    tvMerchantStatus.setCompoundDrawablesWithIntrinsicBounds(
                            ApplicationForModule.appContext.getDrawable(R.drawable.icon_merchant_out)
                            , null, null, null);
                } else tvMerchantStatus.setVisibility(View.GONE);
                ivMemberMerchant.setAlpha(1f);
                ivMerchant.setImageResource(R.drawable.icon_merchant_enable);
                tvMerchantName.setAlpha(1f);
                tvMerchantDistance.setAlpha(1f);
                tvMemberMerchantName.setAlpha(1f);
                tvMemberMerchantDistance.setAlpha(1f);
                tvMerchantDes.setAlpha(1f);
                rlMerchantCoupons.setAlpha(1f);
                llActivity.setAlpha(1f);
            }
            // The two title blocks and the description open the merchant page. The coupon strip
            // and activity line open it too, with tab 1.
            llMerchantTitle.setOnClickListener(view ->
                    ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                            .withString("merchantIds", buyExecuteBean.getMerchant_id())
                            .navigation());
            llMemberMerchantTitle.setOnClickListener(view ->
                    ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                            .withString("merchantIds", buyExecuteBean.getMerchant_id())
                            .navigation());
            llDes.setOnClickListener(view ->
                    ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                            .withString("merchantIds", buyExecuteBean.getMerchant_id())
                            .navigation());
            rlMerchantCoupons.setOnClickListener(view ->
                    ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                            .withString("merchantIds", buyExecuteBean.getMerchant_id())
                            .withInt("intent_param_merchant_tab", 1)
                            .navigation());
            llActivity.setOnClickListener(view ->
                    ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                            .withString("merchantIds", buyExecuteBean.getMerchant_id())
                            .withInt("intent_param_merchant_tab", 1)
                            .navigation());
        }

        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        private void initActivity(int promotionNum, ImageView ivActivityType, TextView tvActivityContent,
                                  TextView tvActivityCount, MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo couponInfo) {
            // The count shows only from two promotions up: 3 gives "3个活动  >", while 0 or 1 hides
            // it.
            if (promotionNum < 2) tvActivityCount.setVisibility(View.GONE);
            else {
                tvActivityCount.setVisibility(View.VISIBLE);
                tvActivityCount.setText(String.format(Locale.CHINA, "%d个活动" + "  >", promotionNum));
            }
            List<String> contentList = couponInfo.getContent();
            // The prefix depends on available_item: 1 gives 全场 (whole store) and any other value
            // gives 指定商品 (selected items). The content list must hold at least one entry.
            tvActivityContent.setText((1 == couponInfo.getAvailable_item() ? "全场" :
                    "指定商品") + contentList.get(0));
            // Types 3, 4, 12 and 13 set their icon. Other types get the layout's icon_zk.
            switch (couponInfo.getPromotion_type()) {
                case 3:
                    ivActivityType.setImageResource(R.drawable.icon_manz);
                    break;
                case 4:
                    ivActivityType.setImageResource(R.drawable.icon_zk);
                    break;
                case 12:
                    ivActivityType.setImageResource(R.drawable.icon_maiz);
                    break;
                case 13:
                    ivActivityType.setImageResource(R.drawable.icon_tj);
                    break;
                default:
                    ivActivityType.setImageResource(R.drawable.icon_zk);
                    break;
            }
        }

        /**
         * Uses the first coupon entry's content list. Old chips are removed first so a recycled
         * row does not keep chips from an earlier merchant.
         */
        private void initCoupon(LinearEllipsisLayout linearEllipsisLayout, BuyExecuteBean buyExecuteBean) {
            List<String> couponList = buyExecuteBean.getCouponInfo().get(0).getContent();
            linearEllipsisLayout.removeAllViews();
            for (String coupon : couponList) {
                // Each content string becomes one chip reading, for example, "10元", styled for
                // member or normal merchants.
                TextView textView = new TextView(ApplicationForModule.appContext);
                textView.setBackgroundResource(1 == buyExecuteBean.getIsAddMember() ?
                        R.drawable.member_merchant_coupon_bg : R.drawable.normal_merchant_coupon_bg);
                textView.setText(String.format("%s元", coupon));
                textView.setTextSize(11);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setTextColor(1 == buyExecuteBean.getIsAddMember() ?
                        0xFF5D4B1D : 0xFF0084FF);
                // Each chip gets 3 dp of side padding, is at least 30 dp wide and sits 9 dp after
                // the one before, all converted to pixels through dip2px.
                textView.setPadding(DensityUtil.
                        dip2px(3), 0, DensityUtil.
                        dip2px(3), 0);
                textView.setMinWidth(DensityUtil.dip2px(30));
                LinearLayout.LayoutParams layoutParams = new
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(DensityUtil.dip2px(9));
                linearEllipsisLayout.addView(textView, layoutParams);
            }
        }
    }
}
