/*
 * Binds a list of promotion goods to recycler rows. Each row shows either a single product or a
 * package, with its prices, a prescription marker, its stock state and a buy button. The
 * constructor takes the goods list from the data bean, plus the merchant status and membership
 * flag that later decide button visibility and icons. onCreateViewHolder inflates one row layout,
 * ActGoodsViewHolder caches its views, and onBindViewHolder fills them from mData at the given
 * position. setData appends to or replaces the list and removeData empties it; neither sends a
 * change notification.
 */
package com.garneno.huyaobang.ui.promotion;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.ActGoodsList;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends BaseAdapter<RecyclerView.ViewHolder, ActGoodsList.DataBean.Lists> {
   
    
    /**
     * Only the values 0 and 1 let the buy button show; any other status hides it on every row.
     */
    private int merchantStatus;
    /**
     * Chooses the member variant of the buy icon in both the prescription branch and the regular
     * branch.
     */
    private boolean isMember;

    /**
     * mData is whatever getGoods_list returns; binding and appending both read and write that list
     * directly.
     */
    PromotionAdapter(Context mContext, ActGoodsList.DataBean dataBean, int merchantStatus,boolean isMember) {
        this.mContext = mContext;
        this.mData = dataBean.getGoods_list();
        this.merchantStatus = merchantStatus;
        this.isMember = isMember;
    }

    /**
     * Returns the live list behind the rows; after setData with clearData true this is a new list,
     * so a reference taken earlier no longer tracks the adapter.
     */
    public List<ActGoodsList.DataBean.Lists> getData() {
        return mData;
    }

    /**
     * Delegates straight to the base class without reading payloads.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds for holders this adapter
        // created.
        final ActGoodsViewHolder actGoodsViewHolder = (ActGoodsViewHolder) holder;
        //group_type=1  tc=1  ,group_type=0  commodity=0
        if (mData.get(position).getGroup_type() == 0){
            GlideUtil.initGooodsImageWithFileCache(mContext, mData.get(position).getSmall_pic(), actGoodsViewHolder.ivImg);
            actGoodsViewHolder.rlTc.setVisibility(View.GONE);
            actGoodsViewHolder.tvName.setVisibility(View.VISIBLE);
            actGoodsViewHolder.tvSpec.setVisibility(View.VISIBLE);
            // A brand, when present, goes in square brackets before the item name, e.g. brand X
            // and item Y give "[X]Y".
            if (TextUtils.isEmpty(mData.get(position).getBrand_name())) {
                actGoodsViewHolder.tvName.setText(mData.get(position).getItem_name());
            } else {
                actGoodsViewHolder.tvName.setText(String.format("[%s]%s", mData.get(position).getBrand_name(), mData.get(position).getItem_name()));
            }
            // Spec and unit are joined after the fixed label prefix, as "label:spec /unit".
            actGoodsViewHolder.tvSpec.setText(String.format("\u89c4\u683c:%s /%s", mData.get(position).getSpec(), mData.get(position).getUnit()));

        }else{
            GlideUtil.initTcImageWithFileCache(mContext, mData.get(position).getSmall_pic(), actGoodsViewHolder.ivImg);
            actGoodsViewHolder.rlTc.setVisibility(View.VISIBLE);
            actGoodsViewHolder.tvName.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the spec line's space in the layout.
            actGoodsViewHolder.tvSpec.setVisibility(View.INVISIBLE);
            // Package names go into the package frame's own text view, padded with eight leading
            // spaces.
            actGoodsViewHolder.tvTcName.setText(String.format("        %s", mData.get(position).getItem_name()));
        }

        // brief is shown for packages only
        actGoodsViewHolder.tvBrief.setVisibility((mData.get(position).getGroup_type() == 0) ? View.GONE : View.VISIBLE);
        // Brief text is set on every row even when hidden, so a recycled view never keeps an
        // earlier row's text.
        actGoodsViewHolder.tvBrief.setText(mData.get(position).getBrief());


        final double salePrice = mData.get(position).getSales_price(); // original price
        double discountPrice = mData.get(position).getDiscount_price(); // discount price
        double vipPrice = mData.get(position).getSpecial_cost(); // special price
        double vipTxtPrice = mData.get(position).getVip_price(); // VIP price
        // The VIP price label shows whenever vip_price is nonzero, whichever price ends up in
        // tvPrice.
        actGoodsViewHolder.tvDiscount.setVisibility((vipTxtPrice != 0) ? View.VISIBLE : View.GONE);
        actGoodsViewHolder.tvDiscount.setText(String.format("\u00a5%s", NumberUtils.orderPrice(vipTxtPrice + "")));
        // && binds tighter than ||, so this reads as (discount qualifies) or (special qualifies);
        // a price qualifies when it is nonzero and below the sale price.
        if (discountPrice != 0 && discountPrice < salePrice || vipPrice != 0 && vipPrice < salePrice) {
            if (discountPrice != 0 && discountPrice < salePrice) {
                // "#0.00" always gives two decimals and at least one integer digit, e.g. 0.5
                // becomes "0.50"; the same prefix character is passed as the third argument.
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                String priceString = "\u00a5" + decimalFormat.format(discountPrice);
                SpannableString spannableString = StringFormatUtils.setContentStyleText(priceString, 12F, "\u00a5");
                actGoodsViewHolder.tvPrice.setText(spannableString);
            }
            // This runs after the discount branch, so when both prices qualify the special price
            // wins: sale 10, discount 8 and special 9 show 9.00.
            if (vipPrice != 0 && vipPrice < salePrice) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                String priceString = "\u00a5" + decimalFormat.format(vipPrice);
                SpannableString spannableString = StringFormatUtils.setContentStyleText(priceString, 12F, "\u00a5");
                actGoodsViewHolder.tvPrice.setText(spannableString);
            }
            // The struck-through original price appears only when there is no VIP price; with a
            // VIP price the old price is hidden.
            if (vipTxtPrice == 0) {
                actGoodsViewHolder.tvOldPrice.setVisibility(View.VISIBLE);
                // The strike flag is OR-ed in and never cleared, and this view is shown only in
                // this branch.
                actGoodsViewHolder.tvOldPrice.setPaintFlags(actGoodsViewHolder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                actGoodsViewHolder.tvOldPrice.setText(String.format("\u00a5%s", NumberUtils.orderPrice(salePrice + "")));
            } else {
                actGoodsViewHolder.tvOldPrice.setVisibility(View.GONE);
            }
        } else {
            // With no qualifying reduction, the sale price itself is shown in the same two-decimal
            // format and no old price appears.
            actGoodsViewHolder.tvOldPrice.setVisibility(View.GONE);
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String priceString = "\u00a5" + decimalFormat.format(salePrice);
            SpannableString spannableString = StringFormatUtils.setContentStyleText(priceString, 12F, "\u00a5");
            actGoodsViewHolder.tvPrice.setText(spannableString);
        }

        // buy button only for merchant status 0 or 1
        actGoodsViewHolder.ivBuy.setVisibility((merchantStatus == 0 || 1 == merchantStatus) ? View.VISIBLE : View.GONE);
        // identification 3 shows the prescription marker, and its buy button opens the
        // interrogation route with the item's ids, name and spec instead of calling ic.
        if (mData.get(position).getIdentification() == 3) {
            actGoodsViewHolder.ivRx.setVisibility(View.VISIBLE);
            actGoodsViewHolder.ivBuy.setImageResource(isMember ? R.drawable.icon_vip_add_rx : R.drawable.icon_add_rx);
            // The lambda reads mData at the bound position when clicked, so it uses whatever the
            // list holds at that index at that moment.
            actGoodsViewHolder.ivBuy.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/quick/interrogation")
                    .withString("itemId", mData.get(position).getItem_id())
                    .withString("merchantIds", mData.get(position).getMerchant_id())
                    .withString("merchantItemId", mData.get(position).getMerchant_item_id())
                    .withString("merchantItemName", mData.get(position).getItem_name())
                    .withString("merchandiseSpec", mData.get(position).getSpec()).navigation());
        } else {
            actGoodsViewHolder.ivRx.setVisibility(View.GONE);
            actGoodsViewHolder.ivBuy.setImageResource(isMember ? R.drawable.icon_vip_add : R.drawable.icon_add);
            // Regular items call ic.click twice: first with the product image view, then with the
            // bound position and the clicked view.
            actGoodsViewHolder.ivBuy.setOnClickListener(view -> {
                ic.click(actGoodsViewHolder.ivImg);
                ic.click(position, view);
            });
        }

        // Stock of zero or less dims the image to half opacity, shows the sold-out badge and hides
        // the buy button whatever the merchant status; stock above zero applies the merchant
        // status rule.
        if (mData.get(position).getItemStroge() > 0) {// in stock
            actGoodsViewHolder.ivImg.setAlpha(1f);
            actGoodsViewHolder.ivSoldOut.setVisibility(View.GONE);
            actGoodsViewHolder.ivBuy.setVisibility((merchantStatus == 0 || 1 == merchantStatus) ? View.VISIBLE : View.GONE);
        } else {
            actGoodsViewHolder.ivImg.setAlpha(0.5f);
            actGoodsViewHolder.ivSoldOut.setVisibility(View.VISIBLE);
            actGoodsViewHolder.ivBuy.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView attaches the row itself; viewType is
        // ignored because every row uses one layout.
        return new ActGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_act_goods_result, parent, false));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * clearData true swaps in a fresh list before appending, so the result holds only mDataList's
     * items; false appends after the existing rows.
     */
    public void setData(List<ActGoodsList.DataBean.Lists> mDataList, boolean clearData) {
        if (clearData) {
            mData = new ArrayList<>();
        }
        mData.addAll(mDataList);
    }

    /* Remove all items */
    public void removeData() {
        // Clears in place, so a list obtained earlier from getData is emptied too.
        if (mData != null) {
            mData.clear();
        }
    }

    /**
     * Looks up each row's views once per inflated row, so binding reuses the fields instead of
     * calling findViewById again.
     */
    class ActGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg, ivRx, ivBuy, ivCheap, ivPlus, ivGift, ivVip;
        TextView tvName, tvDiscount, tvSpec, tvBrief, tvOldPrice, tvPrice;
        private RelativeLayout rlTc;
        private TextView tvTcName;
        private ImageView ivSoldOut;

        ActGoodsViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_item_act_goods_img);
            ivRx = view.findViewById(R.id.iv_rx);
            tvName = view.findViewById(R.id.tv_item_act_goods_name);
            tvDiscount = view.findViewById(R.id.tv_item_act_goods_discount);
            tvSpec = view.findViewById(R.id.tv_item_act_goods_spec);
            tvBrief = view.findViewById(R.id.tv_item_act_goods_brief);
            tvOldPrice = view.findViewById(R.id.tv_item_act_goods_old_price);
            tvPrice = view.findViewById(R.id.tv_item_act_goods_price);
            ivBuy = view.findViewById(R.id.iv_item_act_goods_buy);
            ivCheap = view.findViewById(R.id.iv_act_goods_cheap);
            ivPlus = view.findViewById(R.id.iv_act_goods_plus);
            ivGift = view.findViewById(R.id.iv_act_goods_gift);
            ivVip = view.findViewById(R.id.iv_act_goods_vip);
            rlTc = view.findViewById(R.id.rl_tc);
            tvTcName = view.findViewById(R.id.tv_tc_name);
            ivSoldOut = view.findViewById(R.id.iv_sold_out);
        }

    }

}
