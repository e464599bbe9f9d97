/*
 * Builds a vertical list of member pharmacy cards from a MainShopListBean, or a single explanatory
 * panel when no card is shown. setData clears every child and hands the bean to showShopListView,
 * which either adds one card per merchant or calls showNoDataView with a reason and a text. Each
 * card is inflated by createMerchantItemView and wired to open the merchant page through ARouter.
 * initMemberMerchant then fills the card, using initCoupon for the discount chips and initActivity
 * for the promotion row.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.main.buymedicine.BuyActivity;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.widget.LinearEllipsisLayout;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class MainMemberMerchantView extends LinearLayout {

    /**
     * Reasons for an empty result; each value makes one of the three panels in
     * layout_main_member_merchant visible.
     */
    enum NoDataType {
        BY_USER,// 因为用户筛选的条件导致没数据
        BY_NEAR,// 因为用户位置导致附近无门店
        BY_CITY // 因为当前所在城市无门店
    }

    /**
     * These point into the most recently inflated no-data layout, because showNoDataView reassigns
     * them on every call.
     */
    private View noDataByUser;
    private View noDataByNear;
    private View noDataByCity;

    public MainMemberMerchantView(@NonNull Context context) {
        this(context, null);
    }

    public MainMemberMerchantView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainMemberMerchantView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Inflates one merchant card. Tapping the title area or the description opens the merchant
     * page with only merchantIds. Tapping the coupon row or the activity row also passes
     * intent_param_merchant_tab = 1. initMemberMerchant fills in the content last.
     */
    private View createMerchantItemView(MainShopListBean.DataBeans.MerchantInfoListBean merchantInfoListBean) {
        View contentView = View.inflate(getContext(), R.layout.item_member_merchant, null);
        contentView.findViewById(R.id.ll_member_merchant_title).setOnClickListener(v -> ARouter.getInstance()
                .build("/huyaobang/buymedicine/MerchantInfoActivity")
                .withString("merchantIds", merchantInfoListBean.getMerchant_id())
                .navigation());
        contentView.findViewById(R.id.tv_des).setOnClickListener(v -> ARouter.getInstance()
                .build("/huyaobang/buymedicine/MerchantInfoActivity")
                .withString("merchantIds", merchantInfoListBean.getMerchant_id())
                .navigation());
        contentView.findViewById(R.id.rl_coupons).setOnClickListener(v -> ARouter.getInstance()
                .build("/huyaobang/buymedicine/MerchantInfoActivity")
                .withInt("intent_param_merchant_tab", 1)
                .withString("merchantIds", merchantInfoListBean.getMerchant_id())
                .navigation());
        contentView.findViewById(R.id.ll_activity).setOnClickListener(v -> ARouter.getInstance()
                .build("/huyaobang/buymedicine/MerchantInfoActivity")
                .withInt("intent_param_merchant_tab", 1)
                .withString("merchantIds", merchantInfoListBean.getMerchant_id())
                .navigation());
        initMemberMerchant(contentView, merchantInfoListBean);
        return contentView;
    }

    /**
     * Inflates a fresh copy of the no-data layout on each call and makes one panel visible.
     * BY_USER puts content in the count text and opens BuyActivity on tap, BY_NEAR puts content in
     * the alert text, and BY_CITY ignores content.
     */
    private void showNoDataView(NoDataType noDataType, String content) {
        View parentView = inflate(getContext(), R.layout.layout_main_member_merchant, null);
        noDataByUser = parentView.findViewById(R.id.noMerchantForUser);
        noDataByNear = parentView.findViewById(R.id.noMerchantForNear);
        noDataByCity = parentView.findViewById(R.id.noMerchantForCity);
        TextView tvExpectCount = parentView.findViewById(R.id.tv_merchant_count);
        TextView tvAlert = parentView.findViewById(R.id.tv_merchant_alert);
        switch (noDataType) {
            case BY_USER:
                noDataByUser.setVisibility(View.VISIBLE);
                tvExpectCount.setText(content);
                noDataByUser.setOnClickListener(v -> getContext().startActivity(
                        new Intent(getContext(), BuyActivity.class)));
                break;
            case BY_NEAR:
                noDataByNear.setVisibility(View.VISIBLE);
                tvAlert.setText(content);
                break;
            case BY_CITY:
                noDataByCity.setVisibility(View.VISIBLE);
                break;
        }
        addView(parentView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void showShopListView(MainShopListBean mainShopListBean) {
        // Nothing is added unless the bean, its data and the merchant list all pass
        // JavaUtils.isNoNull, so the view can stay empty after setData.
        if (JavaUtils.isNoNull(mainShopListBean, mainShopListBean.getData(), mainShopListBean.getData()
                .getMerchant_info_list())) {
            List<MainShopListBean.DataBeans.MerchantInfoListBean> merchantList = mainShopListBean.getData()
                    .getMerchant_info_list();
            // An empty list is split by merchantCount. A count of 0 means there is no pharmacy and
            // shows the alert text from the data. Any other count means filtering left nothing,
            // and shows a text such as "12家药店任你选" for 12.
            if (merchantList.size() == 0) {
                if (mainShopListBean.getData().getMerchantCount() == 0) {// 无药房
                    showNoDataView(NoDataType.BY_NEAR, mainShopListBean.getData().getAlertInfo());
                } else {
                    showNoDataView(NoDataType.BY_USER,
                            String.format(Locale.CHINA, "%d家药店任你选",
                                    mainShopListBean.getData().getMerchantCount()));
                }
            } else {
                // 有门店
                for (int i = 0; i < merchantList.size(); i++) {
                    // Cards are appended in list order, full width, each wrapping its own height.
                    addView(createMerchantItemView(merchantList.get(i)),
                            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    public void setData(MainShopListBean mainShopListBean) {
        // Old cards or panels are cleared first, so each call shows only the result for the new
        // bean.
        removeAllViews();
        showShopListView(mainShopListBean);
    }

    /**
     * 初始化会员门店样式
     */
    private void initMemberMerchant(@NonNull View contentView,
                                    @NonNull MainShopListBean.DataBeans.MerchantInfoListBean merchantInfoListBean) {
        TextView tvTitle = contentView.findViewById(R.id.tv_member_merchant_name);
        TextView tvDistance = contentView.findViewById(R.id.tv_member_merchant_distance);
        TextView tvDes = contentView.findViewById(R.id.tv_des);
        RelativeLayout rlCoupons = contentView.findViewById(R.id.rl_coupons);
        LinearEllipsisLayout linearLayout = contentView.findViewById(R.id.lel_coupon);
        RelativeLayout rlActivity = contentView.findViewById(R.id.ll_activity);
        ImageView ivActivityType = contentView.findViewById(R.id.iv_activity_type);
        TextView tvActivity = contentView.findViewById(R.id.tv_activity_content);
        TextView tvActivityCount = contentView.findViewById(R.id.tv_activity_count);
        tvTitle.setText(merchantInfoListBean.getMerchant_name());
        tvDistance.setText(merchantInfoListBean.getDistance_text());
        linearLayout.setMarginSpace(DensityUtil.dip2px(9));
        // The text always starts with the delivery time and a shipping fee formatted to two
        // decimals, so 5 becomes "5.00". An is_insurance value of 1 adds a third segment.
        String des;
        if (1 == merchantInfoListBean.getIs_insurance()) {
            des = String.format("1小时送达 ∣ 配送费%s元 ∣ 到店医保",
                    new DecimalFormat("#0.00").format(merchantInfoListBean.getShipping_price()));
        } else {
            des = String.format("1小时送达 ∣ 配送费%s元",
                    new DecimalFormat("#0.00").format(merchantInfoListBean.getShipping_price()));
        }
        SpannableString spannableString = new SpannableString(des);
        // Only the separator glyphs get their own colour. The first one sits at index 6. Searching
        // from index 8 skips it, so j finds a second separator only in the three-segment text and
        // is -1 otherwise, which the check below handles.
        int i = des.indexOf("∣");
        int j = des.indexOf("∣", 8);
        spannableString.setSpan(new ForegroundColorSpan(0xffd1c69b), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (j != -1) {
            spannableString.setSpan(new ForegroundColorSpan(0xffd1c69b), j, j + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvDes.setText(spannableString);
        // Text colours follow the membership flag. An isAddMember value of 1 gives the activity
        // text its first colour and, through the inverted test, gives the count its second.
        tvActivity.setTextColor(1 == merchantInfoListBean.getIsAddMember() ? 0xff5f4b22 : 0xff4e4e4e);
        tvActivityCount.setTextColor(1 != merchantInfoListBean.getIsAddMember() ? 0xff007aff : 0xff5f4b22);
        List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfoList =
                merchantInfoListBean.getCouponInfo();
        // At most the first two coupon entries are shown. With no entries, both rows are hidden.
        // If the first entry has promotion_type 1, it fills the coupon chips, and a second entry,
        // if present, goes to the activity row. Otherwise the first entry goes to the activity row
        // and the coupon row is hidden.
        if (couponInfoList == null || couponInfoList.size() == 0) {
            rlCoupons.setVisibility(GONE);
            rlActivity.setVisibility(GONE);
        } else {
            // 判断第一个是否为满减
            if (couponInfoList.get(0).getPromotion_type() == 1) {
                // 满减
                rlCoupons.setVisibility(VISIBLE);
                initCoupon(linearLayout, merchantInfoListBean);
                // 判断第二个
                if (couponInfoList.size() > 1) {
                    rlActivity.setVisibility(VISIBLE);
                    initActivity(merchantInfoListBean.getPromotionNum(), ivActivityType, tvActivity, tvActivityCount,
                            couponInfoList.get(1));
                } else {
                    rlActivity.setVisibility(GONE);
                }
            } else {
                // 非满减
                rlCoupons.setVisibility(GONE);
                rlActivity.setVisibility(VISIBLE);
                initActivity(merchantInfoListBean.getPromotionNum(), ivActivityType, tvActivity, tvActivityCount,
                        couponInfoList.get(0));
            }
        }
        // 判断是否可配送，是否在线营业
        if (merchantInfoListBean.getIs_business() == 0
                || merchantInfoListBean.getDistributable() == 0
                || merchantInfoListBean.getIs_online() == 0) {
            // A zero in any of is_business, distributable or is_online dims the name, distance,
            // description and both promotion rows to half opacity; otherwise they are set to full
            // opacity.
            tvTitle.setAlpha(0.5F);
            tvDistance.setAlpha(0.5F);
            tvDes.setAlpha(0.5F);
            rlCoupons.setAlpha(0.5F);
            rlActivity.setAlpha(0.5F);
        } else {
            tvTitle.setAlpha(1F);
            tvDistance.setAlpha(1F);
            tvDes.setAlpha(1F);
            rlCoupons.setAlpha(1F);
            rlActivity.setAlpha(1F);
        }
    }

    /**
     * 初始化活动
     */
    private void initActivity(int promotionNum, ImageView ivActivityType, TextView tvActivity, TextView tvActivityCount,
                              MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo couponInfo) {
        // The count label appears only for two or more promotions, so 3 gives "3个活动  >" and 0 or 1
        // hides it.
        if (promotionNum < 2) {
            tvActivityCount.setVisibility(GONE);
        } else {
            tvActivityCount.setVisibility(VISIBLE);
            tvActivityCount.setText(String.format(Locale.CHINA, "%d个活动  >", promotionNum));
        }
        // An available_item value of 1 gives the prefix 全场 and any other value gives 指定商品; the
        // prefix is joined to the first content string, so content must have at least one entry.
        List<String> contentList = couponInfo.getContent();
        tvActivity.setText((1 == couponInfo.getAvailable_item() ?  "全场" : "指定商品") + contentList.get(0));
        // Only promotion types 12, 3, 4 and 13 set an icon; any other type leaves the image as the
        // layout supplies it.
        switch (couponInfo.getPromotion_type()) {
            case 12://买赠
                ivActivityType.setImageResource(R.drawable.icon_maiz);
                break;
            case 3:
                ivActivityType.setImageResource(R.drawable.icon_manz);
                break;
            case 4: // 满折
                ivActivityType.setImageResource(R.drawable.icon_zk);
                break;
            case 13: // 特价
                ivActivityType.setImageResource(R.drawable.icon_tj);
                break;
        }
    }

    /**
     * Adds one chip per content string of the first coupon entry, so "10" becomes "10元". Each chip
     * has 11sp centred text, 3dp side padding, a 30dp minimum width and a colour chosen by
     * isAddMember. The chips go into the LinearEllipsisLayout whose margin space
     * initMemberMerchant set to 9dp.
     */
    private void initCoupon(@NonNull LinearEllipsisLayout linearLayout,
                            @NonNull MainShopListBean.DataBeans.MerchantInfoListBean merchantInfoListBean) {
        for (String s : merchantInfoListBean.getCouponInfo().get(0).getContent()) {
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.member_merchant_coupon_bg);
            textView.setText(String.format("%s元", s));
            textView.setTextSize(11f);
            textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            textView.setTextColor(1 == merchantInfoListBean.getIsAddMember() ? 0xff5d4b1d : 0xff0084ff);
            textView.setPadding(DensityUtil.dip2px(3), 0, DensityUtil.dip2px(3), 0);
            textView.setMinWidth(DensityUtil.dip2px(30));
            linearLayout.addView(textView, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
