/*
 * Binds a search result list that mixes three row kinds, all held in one flat list: a merchant
 * header, that merchant's merchandise rows, and a "more" row that expands or collapses extra
 * merchandise. Each bean's type picks the row layout, and the matching init method fills the
 * recycled holder from the bean. Every branch resets visibility and alpha on each bind, because a
 * holder may arrive still showing another row's state. A "more" tap reports the current state to
 * the listener and flips the bean's flag. The caller then passes the extra rows to notifyOpen or
 * notifyClose, which edit the shared list around that merchant's "more" row.
 */
package com.garneno.huyaobang.ui.search.merchant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.LinearEllipsisLayout;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;
import java.util.Locale;

/**
 * The adapter reads and edits mData in place, so row positions and the beans' type values must
 * stay in step with what the RecyclerView has been told.
 */
public class SearchResultMerchantAdapter extends BaseAdapter<RecyclerView.ViewHolder, SearchMerchantProcessedBean> {
    /**
     * Optional callback for merchandise and "more" taps; rows bound while it is null get no click
     * handler from this adapter.
     */
    private OnClickListener onClickListener;
    private boolean isRest;

    /**
     * The list is stored by reference, not copied, so notifyOpen, notifyClose and setData also
     * change the caller's list.
     */
    public SearchResultMerchantAdapter(Context mContext, List<SearchMerchantProcessedBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setRest(boolean rest) {
        isRest = rest;
    }

    /**
     * Returns the bean's own type as the view type: 0 merchant, 1 merchandise, 2 "more";
     * onCreateViewHolder switches on these same values.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Any other type value falls back to BaseAdapter's onCreateViewHolder, and onBindViewHolder
     * then binds nothing for that row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new MerchantHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_merchant, parent, false));
            case 1:
                return new MerchandiseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_merchandise, parent, false));
            case 2:
                return new MoreHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_more, parent, false));
                default:
                    return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, so the holder created for a type
     * always reaches its own init method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MerchantHolder) {
            initMerchant((MerchantHolder) holder, position);
        } else if (holder instanceof MerchandiseHolder) {
            initMerchandise((MerchandiseHolder) holder, position);
        } else if (holder instanceof MoreHolder) {
            initMore((MoreHolder) holder, position);
        }
    }

    /**
     * Fills a merchant header: the normal or member title, the delivery line, coupon chips, one
     * promotion line, a status label and click targets.
     */
    @SuppressLint("SetTextI18n")
    private void initMerchant(MerchantHolder holder, int position) {
        // The first row of the list has no divider above it; every later merchant header shows one
        // to separate it from the merchant before.
        if (0 == position) {
            holder.vDivider.setVisibility(View.GONE);
        } else {
            holder.vDivider.setVisibility(View.VISIBLE);
        }
        SearchMerchantProcessedBean bean = mData.get(position);
        // Both title blocks are in the layout and only one is shown. With isAddMember 0 the normal
        // title shows, with 1 the member title shows, and with any other value both are hidden.
        holder.llMerchantTitle.setVisibility(0 == bean.getIsAddMember() ? View.VISIBLE : View.GONE);
        holder.tvMerchantName.setText(bean.getMerchant_name());
        holder.tvMerchantDistance.setText(bean.getDistance());
        holder.llMemberMerchantTitle.setVisibility(1 == bean.getIsAddMember() ? View.VISIBLE : View.GONE);
        holder.ivMemberMerchant.setImageResource(R.drawable.icon_member_merchant);
        holder.tvMemberMerchantName.setText(bean.getMerchant_name());
        holder.tvMemberMerchantDistance.setText(bean.getDistance());
        // Member merchants use a brown palette for text, and others use grey or blue; the same 1
        // == isAddMember test picks colours throughout this method.
        holder.tvMerchantDes.setTextColor(1 == bean.getIsAddMember() ? 0xff5d4b1d : 0xff898989);
        SpannableString spannableString;
        String source;
        // The delivery line reads "1-hour delivery ∣ delivery fee X yuan", and gains a third part
        // "∣ in-store medical insurance" only when is_insurance is 1.
        if (1 == bean.getIs_insurance()) {
            source = String.format("1小时送达 ∣ 配送费%s元 ∣ 到店医保", bean.getApp_shipping_price());
        }else {
            source = String.format("1小时送达 ∣ 配送费%s元", bean.getApp_shipping_price());
        }
        spannableString = new SpannableString(source);
        // The first separator is always at index 6, after "1小时送达 ". Searching from index 8 skips
        // it, so the second search finds only the insurance separator. For example, with a fee of
        // "5" it finds index 14, and without insurance it finds -1.
        int indexOf = source.indexOf("∣");
        int lastIndexOf = source.indexOf("∣", 8);
        // Only the separator characters are recoloured, each one character wide, so they look
        // lighter than the rest of the line.
        if (1 == bean.getIsAddMember()) {
            spannableString.setSpan(new ForegroundColorSpan(0xffd1c69b), indexOf, indexOf + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (-1 != lastIndexOf) {
                spannableString.setSpan(new ForegroundColorSpan(0xffd1c69b), lastIndexOf, lastIndexOf + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }else {
            spannableString.setSpan(new ForegroundColorSpan(0xffbebebe), indexOf, indexOf + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (-1 != lastIndexOf) {
                spannableString.setSpan(new ForegroundColorSpan(0xffbebebe), lastIndexOf, lastIndexOf + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tvMerchantDes.setText(spannableString);
        holder.tvActivityContent.setTextColor(1 == bean.getIsAddMember() ? 0xff5f4b22 : 0xff4e4e4e);
        holder.tvActivityCount.setTextColor(1 == bean.getIsAddMember() ? 0xff5f4b22 : 0xff007aff);
        // The coupon list decides the layout. When its first entry has promotion_type 1, it fills
        // the coupon chips, and a second entry, if present, becomes the promotion line. Otherwise
        // the first entry becomes the promotion line and the chip strip is hidden.
        List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfo = bean.getCouponInfo();
        // A null or empty list hides both the chip strip and the promotion line.
        if (null != couponInfo && 0 != couponInfo.size()) {
            if (1 != couponInfo.get(0).getPromotion_type()) {
                holder.rlMerchantCoupons.setVisibility(View.GONE);
                holder.llActivity.setVisibility(View.VISIBLE);
                initActivity(bean.getPromotionNum(), holder.ivActivityType, holder.tvActivityContent, holder.tvActivityCount, couponInfo.get(0));
            } else {
                // initCoupon reads entry 0 again through the bean, which is the same entry tested
                // above.
                holder.rlMerchantCoupons.setVisibility(View.VISIBLE);
                initCoupon(holder.lelCoupon, bean);
                if (1 < couponInfo.size()) {
                    holder.llActivity.setVisibility(View.VISIBLE);
                    initActivity(bean.getPromotionNum(), holder.ivActivityType, holder.tvActivityContent, holder.tvActivityCount, couponInfo.get(1));
                } else {
                    holder.llActivity.setVisibility(View.GONE);
                }
            }
        } else {
            holder.rlMerchantCoupons.setVisibility(View.GONE);
            holder.llActivity.setVisibility(View.GONE);
        }
        // Status has three outcomes. Deliverable and open shows no label at full opacity.
        // Deliverable but is_business 0 shows "resting" with most views dimmed to 0.5.
        // Distributable 0 shows "beyond delivery range, pick-up only" at full opacity.
        if (0 != bean.getDistributable()) {
            if (0 == bean.getIs_business()) {
                holder.tvMerchantStatus.setVisibility(View.VISIBLE);
                if (0 == bean.getIs_business()) {
                    holder.tvMerchantStatus.setText("休息中");
                    holder.tvMerchantStatus.setCompoundDrawablesWithIntrinsicBounds(ApplicationForModule.appContext.getDrawable(R.drawable.icon_merchant_break), null, null, null);
                }
                // Dimming also swaps the plain merchant icon for its disabled drawable; the other
                // branches restore the enabled one.
                holder.ivMemberMerchant.setAlpha(0.5f);
                holder.ivMerchant.setImageResource(R.drawable.icon_merchant_disable);
                holder.tvMerchantName.setAlpha(0.5f);
                holder.tvMerchantDistance.setAlpha(0.5f);
                holder.tvMemberMerchantName.setAlpha(0.5f);
                holder.tvMemberMerchantDistance.setAlpha(0.5f);
                holder.tvMerchantDes.setAlpha(0.5f);
                holder.rlMerchantCoupons.setAlpha(0.5f);
                holder.llActivity.setAlpha(0.5f);
            } else {
                holder.tvMerchantStatus.setVisibility(View.GONE);
                holder.ivMemberMerchant.setAlpha(1f);
                holder.ivMerchant.setImageResource(R.drawable.icon_merchant_enable);
                holder.tvMerchantName.setAlpha(1f);
                holder.tvMerchantDistance.setAlpha(1f);
                holder.tvMemberMerchantName.setAlpha(1f);
                holder.tvMemberMerchantDistance.setAlpha(1f);
                holder.tvMerchantDes.setAlpha(1f);
                holder.rlMerchantCoupons.setAlpha(1f);
                holder.llActivity.setAlpha(1f);
            }
        } else {
            // The not-deliverable branch keeps the merchant fully opaque, so only the label tells
            // the user that delivery is unavailable.
            holder.tvMerchantStatus.setVisibility(View.VISIBLE);
            if (0 == bean.getDistributable()) {
                holder.tvMerchantStatus.setText("超出配送 仅限自提");
                holder.tvMerchantStatus.setCompoundDrawablesWithIntrinsicBounds(ApplicationForModule.appContext.getDrawable(R.drawable.icon_merchant_out), null, null, null);
            }
            holder.ivMemberMerchant.setAlpha(1f);
            holder.ivMerchant.setImageResource(R.drawable.icon_merchant_enable);
            holder.tvMerchantName.setAlpha(1f);
            holder.tvMerchantDistance.setAlpha(1f);
            holder.tvMemberMerchantName.setAlpha(1f);
            holder.tvMemberMerchantDistance.setAlpha(1f);
            holder.tvMerchantDes.setAlpha(1f);
            holder.rlMerchantCoupons.setAlpha(1f);
            holder.llActivity.setAlpha(1f);
        }
        // The title blocks and the description row open the merchant page with only the merchant
        // id.
        holder.llMerchantTitle.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity").withString("merchantIds", bean.getMerchantId()).navigation());
        holder.llMemberMerchantTitle.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity").withString("merchantIds", bean.getMerchantId()).navigation());
        holder.llMerchantDes.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity").withString("merchantIds", bean.getMerchantId()).navigation());
        // The coupon strip and promotion line open the same page but also pass tab 1, so that page
        // can open on a tab other than its default.
        holder.rlMerchantCoupons.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity").withString("merchantIds", bean.getMerchantId()).withInt("intent_param_merchant_tab", 1).navigation());
        holder.llActivity.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity").withString("merchantIds", bean.getMerchantId()).withInt("intent_param_merchant_tab", 1).navigation());
    }

    /**
     * Fills one promotion line from a coupon entry: a count label, text built from the entry's
     * first content string, and an icon chosen by promotion type.
     */
    @SuppressLint("SetTextI18n")
    private void initActivity(int promotionNum, ImageView ivActivityType, TextView tvActivityContent, TextView tvActivityCount, MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo couponInfo) {
        // The "N activities >" label shows only when promotionNum is 2 or more. A value of 3, for
        // example, shows "3个活动  >", while 0 or 1 hides the label.
        if (2 > promotionNum) {
            tvActivityCount.setVisibility(View.GONE);
        } else {
            tvActivityCount.setVisibility(View.VISIBLE);
            tvActivityCount.setText(String.format(Locale.CHINA, "%d个活动  >", promotionNum));
        }
        // The entry's content must hold at least one string, because only element 0 is read.
        List<String> content = couponInfo.getContent();
        // Available_item 1 prefixes the text with "全场" (store-wide); any other value uses "指定商品"
        // (selected items).
        tvActivityContent.setText(1 == couponInfo.getAvailable_item() ? "全场" + content.get(0) : "指定商品" + content.get(0));
        // Types 3, 4, 12 and 13 set their icon. Other types get the layout's icon_zk.
        switch (couponInfo.getPromotion_type()) {
            case 3:
                ivActivityType.setImageResource(R.drawable.icon_manz);
                break;
            case 4:
                ivActivityType.setImageResource(R.drawable.icon_zk);
                break;
            case 13:
                ivActivityType.setImageResource(R.drawable.icon_tj);
                break;
            case 12:
                ivActivityType.setImageResource(R.drawable.icon_maiz);
                break;
            default:
                ivActivityType.setImageResource(R.drawable.icon_zk);
                break;
        }

    }

    /**
     * Rebuilds the coupon chips from the first coupon entry, one TextView per content string;
     * LinearEllipsisLayout holds the chips in one row.
     */
    private void initCoupon(LinearEllipsisLayout lelCoupon, SearchMerchantProcessedBean bean) {
        List<String> content = bean.getCouponInfo().get(0).getContent();

        // The layout may still hold chips from a merchant bound earlier to this recycled holder,
        // so they are cleared before new ones are added.
        lelCoupon.removeAllViews();
        for (String s : content) {
            TextView textView = new TextView(mContext);
            textView.setBackgroundResource(1 == bean.getIsAddMember() ? R.drawable.member_merchant_coupon_bg : R.drawable.normal_merchant_coupon_bg);
            // Each string is shown as an amount with a yuan suffix; for example "10" becomes
            // "10元".
            textView.setText(String.format("%s元", s));
            textView.setTextSize(11);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setTextColor(1 == bean.getIsAddMember() ? 0xff5d4b1d : 0xff0084ff);
            // DensityUtil.dip2px turns dp into pixels, so padding, minimum width and the 9dp start
            // margin scale with screen density.
            textView.setPadding(DensityUtil.dip2px(3), 0, DensityUtil.dip2px(3), 0);
            textView.setMinWidth(DensityUtil.dip2px(30));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(DensityUtil.dip2px(9));
            lelCoupon.addView(textView, layoutParams);
        }
    }

    /**
     * Fills a merchandise row: image, name and spec or brief, the price and VIP price,
     * prescription and sold-out marks, dimming, and the click handler.
     */
    @SuppressLint("SetTextI18n")
    private void initMerchandise(MerchandiseHolder holder, int position) {
        // Only the last row of the whole list draws the bottom divider.
        if ((getItemCount() - 1) == position) {
            holder.vDivider.setVisibility(View.VISIBLE);
        }else {
            holder.vDivider.setVisibility(View.GONE);
        }
        SearchMerchantProcessedBean bean = mData.get(position);
        // Group type 0 is a single goods item with a brand-prefixed name and spec line. For
        // example, brand "A" and name "B" give "[A]B", and spec "10g" with unit "box" gives "规格:
        // 10g /box".
        if (0 == bean.getGroup_type()) {
            GlideUtil.initGooodsImageWithFileCache(mContext,bean.getThumbnail_pic(),holder.ivMerchandise);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivTcPre.setVisibility(View.GONE);
            holder.tvTcName.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getBrand_name())) {
                holder.tvName.setText(bean.getItem_c_name());
            } else {
                holder.tvName.setText(String.format("[%s]%s", bean.getBrand_name(), bean.getItem_c_name()));
            }
            if (TextUtils.isEmpty(bean.getUnit())) {
                holder.tvSpec.setText(String.format("规格: %s", bean.getSpec()));
            } else {
                holder.tvSpec.setText(String.format("规格: %s /%s", bean.getSpec(), bean.getUnit()));
            }
        } else {
            // Any other group type uses a separate image loader, swaps tvName for the ivTcPre plus
            // tvTcName pair, and shows the brief in the spec slot.
            GlideUtil.initTcImageWithFileCache(mContext,bean.getThumbnail_pic(),holder.ivMerchandise);
            holder.tvName.setVisibility(View.GONE);
            holder.ivTcPre.setVisibility(View.VISIBLE);
            holder.tvTcName.setVisibility(View.VISIBLE);
            holder.tvTcName.setText(bean.getItem_c_name());
            holder.tvSpec.setText(bean.getBrief());
        }

        // Zero in any of these prices means the price is not set.
        double sales_price = bean.getSales_price(); // 规格价
        double discount_price = bean.getDiscount_price(); // 会员价或优惠价
        double special_cost = bean.getSpecial_cost(); // 专属价
        double vip_price = bean.getVip_price(); // vip价

        // The VIP price text is always written but shown only when vip_price is non-zero.
        holder.tvVipPrice.setVisibility(0 != vip_price ? View.VISIBLE : View.GONE);
        holder.tvVipPrice.setText(String.format("¥ %s", NumberUtils.orderPrice("" + vip_price)));

        // With neither discount nor special cost, the plain sales price is shown.
        if (0 == discount_price && 0 == special_cost) {
            holder.tvPrice.setText(String.format("¥ %s", NumberUtils.orderPrice("" + sales_price)));
        } else {
            if (0 != discount_price) {
                if (discount_price < sales_price) { // 会员价小于规格价显示会员价
                    holder.tvPrice.setText(String.format("¥ %s", NumberUtils.orderPrice("" + discount_price)));
                } else { // 会员价大于规格价显示规格价
                    holder.tvPrice.setText(String.format("¥ %s", NumberUtils.orderPrice("" + sales_price)));
                }
            }

            // This check runs last, so a non-zero special_cost decides the text even when a
            // discount was set above. For sales 30, discount 25 and special 20 the row shows 20.
            // With special 35 and the same other prices, it shows 30 and not the discount.
            if (0 != special_cost) {
                if (special_cost < sales_price) {
                    holder.tvPrice.setText(String.format("¥ %s", NumberUtils.orderPrice("" + special_cost)));
                } else {
                    holder.tvPrice.setText(String.format("¥ %s", NumberUtils.orderPrice("" + sales_price)));
                }
            }
        }
        // The prescription mark shows only for identification 3.
        holder.ivRx.setVisibility(3 == bean.getIdentification() ? View.VISIBLE : View.GONE);
        // Stock of zero or less shows the sold-out overlay.
        holder.ivSoldOut.setVisibility(bean.getStoreNum() > 0 ? View.GONE : View.VISIBLE);
        // A closed but deliverable merchant dims all text and images. Otherwise text stays fully
        // opaque and only the image and Rx mark dim when out of stock.
        if (0 != bean.getDistributable()) {
            if (0 == bean.getIs_business()) {
                holder.tvName.setAlpha(0.5f);
                holder.tvTcName.setAlpha(0.5f);
                holder.tvSpec.setAlpha(0.5f);
                holder.tvPrice.setAlpha(0.5f);
                holder.ivMerchandise.setAlpha(0.5f);
                holder.ivRx.setAlpha(0.5f);
                holder.tvVipPrice.setAlpha(0.5f);
            } else {
                holder.tvName.setAlpha(1f);
                holder.tvTcName.setAlpha(1f);
                holder.tvSpec.setAlpha(1f);
                holder.tvPrice.setAlpha(1f);
                if (bean.getStoreNum() > 0) {
                    holder.ivMerchandise.setAlpha(1f);
                    holder.ivRx.setAlpha(1f);
                } else {
                    holder.ivMerchandise.setAlpha(0.5f);
                    holder.ivRx.setAlpha(0.5f);
                }
                holder.tvVipPrice.setAlpha(1f);
            }
        } else {
            holder.tvName.setAlpha(1f);
            holder.tvTcName.setAlpha(1f);
            holder.tvSpec.setAlpha(1f);
            holder.tvPrice.setAlpha(1f);
            if (bean.getStoreNum() > 0) {
                holder.ivMerchandise.setAlpha(1f);
                holder.ivRx.setAlpha(1f);
            } else {
                holder.ivMerchandise.setAlpha(0.5f);
                holder.ivRx.setAlpha(0.5f);
            }
            holder.tvVipPrice.setAlpha(1f);
        }
        // The handler is attached only if a listener was set before this bind, and it reports the
        // row's merchantItemId, not the merchant id.
        if (null != onClickListener) {
            holder.rlMerchandise.setOnClickListener(v -> onClickListener.onMerchandiseClick(bean.getMerchantItemId()));
        }
    }

    /**
     * Fills the expand/collapse row and wires its tap to flip the bean's toggle flag in place.
     */
    @SuppressLint("SetTextI18n")
    private void initMore(MoreHolder holder, int position) {
        if ((getItemCount() - 1) == position) {
            holder.vDivider.setVisibility(View.VISIBLE);
        }else {
            holder.vDivider.setVisibility(View.GONE);
        }
        SearchMerchantProcessedBean bean = mData.get(position);
        // isToggle true means collapsed: "查看更多商品" (see more goods) with a down arrow. False means
        // expanded: "收起" (collapse) with an up arrow.
        if (bean.isToggle()) {
            holder.tvMore.setText("查看更多商品");
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first or the arrow would not appear.
            Drawable drawable = mContext.getDrawable(R.mipmap.ic_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvMore.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.tvMore.setText("收起");
            Drawable drawable = mContext.getDrawable(R.mipmap.ic_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvMore.setCompoundDrawables(null, null, drawable, null);
        }
        if (null != onClickListener) {
            // The tap updates the bean and this holder directly instead of asking for a rebind, so
            // the label flips at once.
            holder.tvMore.setOnClickListener(v -> {
                // The listener gets the state before the flip: true means the user asked to
                // expand, false means collapse.
                onClickListener.onMoreClick(bean.isToggle(), bean.getMerchantId());
                if (bean.isToggle()) {
                    bean.setToggle(false);
                    holder.tvMore.setText("收起");
                    Drawable drawable = mContext.getDrawable(R.mipmap.ic_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvMore.setCompoundDrawables(null, null, drawable, null);
                } else {
                    bean.setToggle(true);
                    holder.tvMore.setText("查看更多商品");
                    Drawable drawable = mContext.getDrawable(R.mipmap.ic_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvMore.setCompoundDrawables(null, null, drawable, null);
                }
            });
        }
    }

    /**
     * Inserts the given rows just before this merchant's "more" row, found as the first type-2 row
     * with a matching merchant id. If none matches, index stays 0 and the rows go to the top. For
     * example, with the "more" row at 3 and two new rows, they take positions 3 and 4 and the
     * "more" row moves to 5.
     */
    public void notifyOpen(List<SearchMerchantProcessedBean> list, String id) {
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (id.equals(mData.get(i).getMerchantId())) {
                if (2 == mData.get(i).getType()) {
                    index = i;
                    break;
                }
            }
        }
        // The list is edited before the RecyclerView is notified, so the inserted range matches
        // the new positions.
        mData.addAll(index, list);
        // The change notice on the same range after the insert notice makes the inserted rows bind
        // again, which also redraws their dividers.
        notifyItemRangeInserted(index, list.size());
        notifyItemRangeChanged(index, list.size());
    }

    /**
     * Removes every row whose merchantItemId equals one in the given list, then notifies by
     * position relative to this merchant's "more" row.
     */
    public void notifyClose(List<SearchMerchantProcessedBean> list, String id) {
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (id.equals(mData.get(i).getMerchantId())) {
                if (2 == mData.get(i).getType()) {
                    index = i;
                    break;
                }
            }
        }
        // Stepping i back after a removal keeps the next element, which has shifted into slot i,
        // from being skipped.
        for (int i = 0; i < mData.size(); i++) {
            for (SearchMerchantProcessedBean bean : list) {
                if (bean.getMerchantItemId().equals(mData.get(i).getMerchantItemId())) {
                    mData.remove(i);
                    i--;
                    break;
                }
            }
        }
        // The "more" row's index was taken before removal, so the removed rows must sit directly
        // above it. For example, "more" at 5 with two rows removed notifies positions 3 and 4.
        notifyItemRangeRemoved(index - list.size(), list.size());
        notifyItemRangeChanged(index - list.size(), list.size());
    }

    /**
     * Appends instead of replacing and sends no notification, so the caller has to notify the
     * adapter.
     */
    public void setData(List<SearchMerchantProcessedBean> data) {
        mData.addAll(data);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks for row taps. onMerchandiseClick gets a merchantItemId, and onMoreClick gets the
     * toggle state before the flip plus the merchant id.
     */
    public interface OnClickListener {
        void onMerchantClick(String id);

        void onMerchandiseClick(String id);

        void onMoreClick(boolean isToggle,String id);
    }

    /**
     * Caches the merchant row's views. The normal and member title blocks both exist here, and
     * initMerchant switches them by visibility.
     */
    static class MerchantHolder extends RecyclerView.ViewHolder {
        private View vDivider;
        private LinearLayout llMerchant;
        private LinearLayout llMerchantTitle;
        private LinearLayout llMemberMerchantTitle;
        private RelativeLayout rlMerchantCoupons;
        private ImageView ivMerchant;
        private ImageView ivMemberMerchant;
        private TextView tvMerchantName;
        private TextView tvMemberMerchantName;
        private TextView tvMerchantDistance;
        private TextView tvMemberMerchantDistance;
        private TextView tvMerchantDes;
        private TextView tvMerchantStatus;
        private LinearEllipsisLayout lelCoupon;
        private LinearLayout llActivity;
        private TextView tvActivityContent;
        private TextView tvActivityCount;
        private ImageView ivActivityType;
        private LinearLayout llMerchantDes;

        public MerchantHolder(View itemView) {
            super(itemView);
            vDivider = itemView.findViewById(R.id.v_merchant_divider);
            llMerchant = itemView.findViewById(R.id.ll_merchant);
            llMerchantTitle = itemView.findViewById(R.id.ll_merchant_title);
            llMemberMerchantTitle = itemView.findViewById(R.id.ll_member_merchant_title);
            rlMerchantCoupons = itemView.findViewById(R.id.rl_merchant_coupons);
            ivMerchant = itemView.findViewById(R.id.iv_merchant);
            ivMemberMerchant = itemView.findViewById(R.id.iv_member_merchant);
            tvMerchantName = itemView.findViewById(R.id.tv_merchant_name);
            tvMemberMerchantName = itemView.findViewById(R.id.tv_member_merchant_name);
            tvMerchantDistance = itemView.findViewById(R.id.tv_merchant_distance);
            tvMemberMerchantDistance = itemView.findViewById(R.id.tv_member_merchant_distance);
            tvMerchantDes = itemView.findViewById(R.id.tv_merchant_des);
            tvMerchantStatus = itemView.findViewById(R.id.tv_merchant_status);
            lelCoupon = itemView.findViewById(R.id.lel_coupon);
            llActivity = itemView.findViewById(R.id.ll_activity);
            tvActivityContent = itemView.findViewById(R.id.tv_activity_content);
            tvActivityCount = itemView.findViewById(R.id.tv_activity_count);
            ivActivityType = itemView.findViewById(R.id.iv_activity_type);
            llMerchantDes = itemView.findViewById(R.id.ll_merchant_des);
        }
    }

    /**
     * Caches the merchandise row's views. tvName and the tvTcName pair share a slot, and only one
     * is visible for a given group type.
     */
    static class MerchandiseHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlMerchandise;
        private ImageView ivMerchandise;
        private TextView tvName;
        private TextView tvSpec;
        private TextView tvPrice;
        private View vDivider;
        private ImageView ivRx;
        private ImageView ivTcPre;
        private TextView tvTcName;
        private ImageView ivSoldOut; // 缺货
        private TextView tvVipPrice;

        public MerchandiseHolder(@NonNull View itemView) {
            super(itemView);
            rlMerchandise = itemView.findViewById(R.id.rl_merchandise);
            ivMerchandise = itemView.findViewById(R.id.iv_merchandise);
            tvName = itemView.findViewById(R.id.tv_merchandise_name);
            tvSpec = itemView.findViewById(R.id.tv_merchandise_spec);
            tvPrice = itemView.findViewById(R.id.tv_merchandise_price);
            vDivider = itemView.findViewById(R.id.v_merchandise_divider);
            ivRx = itemView.findViewById(R.id.iv_merchandise_rx);
            ivTcPre = itemView.findViewById(R.id.iv_tc_pre);
            tvTcName = itemView.findViewById(R.id.tv_tc_name);
            ivSoldOut = itemView.findViewById(R.id.iv_merchandise_sold_out);
            tvVipPrice = itemView.findViewById(R.id.tv_vip_price);

        }
    }

    /**
     * Caches the expand/collapse label and the divider that initMore shows only on the last row.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        private TextView tvMore;
        private View vDivider;

        public MoreHolder(@NonNull View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tv_more);
            vDivider = itemView.findViewById(R.id.v_more_divider);
        }
    }
}
