/*
 * Binds a merchant's goods to RecyclerView rows, choosing for each row a price, promotion labels,
 * stock state and add-button state. Callers set the list, merchant status, VIP flag and click
 * callback through setters. The list must be set before the adapter is laid out, since
 * getItemCount and getItemViewType read it directly. Rows whose name fails JavaUtils.isNoNull get
 * a placeholder layout and are skipped during binding. Clicks go back to the caller through
 * OnItemClickCallback with the bound item and its position.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class VipMerchantGoodsAdapter extends BaseAdapter<VipMerchantGoodsAdapter.VipMerchantGoodsHolder, SearchList.DataBean.ItemsBean> {
    private Context mContext;
    private List<SearchList.DataBean.ItemsBean> searchList;
    /**
     * Only the value 1 lets the add button show; it is read on each bind, so changing it takes
     * effect only on rows bound afterwards.
     */
    private int merchantStatus;
    /**
     * Chooses between the VIP and standard add-button icons, read on each bind.
     */
    private boolean isVip;
    private OnItemClickCallback<SearchList.DataBean.ItemsBean> onClickListener;
    private int distributionStatus;

    public VipMerchantGoodsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setMerchantStatus(int merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * The adapter keeps this list reference and reads it live, so the caller must notify the
     * adapter after changing its contents.
     */
    public void setSearchList(List<SearchList.DataBean.ItemsBean> searchList) {
        this.searchList = searchList;
    }

    public void setDistributionStatus(int distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    @Override
    public VipMerchantGoodsHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // View type 1 is a goods row; anything else, which is 0 from getItemViewType, inflates the
        // empty-data layout.
        if(viewType == 1){
            return new VipMerchantGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.vip_merchant_goods_item, parent, false));
        }else{
            return new VipMerchantGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.recycle_nodata_item, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same name check as onBindViewHolder, which keeps the chosen layout and the
        // binding in step.
        if(JavaUtils.isNoNull(searchList.get(position).getItem_name())){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VipMerchantGoodsHolder holder, int position) {
        SearchList.DataBean.ItemsBean itemsBean = searchList.get(position);
        // Placeholder rows get no binding, so none of the goods views are touched for them.
        if(!JavaUtils.isNoNull(itemsBean.getItem_name())){
            return;
        }

        //处方勾标记
        holder.rxIcon.setVisibility(itemsBean.getIdentification() == 3 ? View.VISIBLE : View.GONE);
        // 套餐标记
        holder.mTcTextView.setVisibility(itemsBean.getGroup_type() == 1 ? View.VISIBLE : View.GONE);
        // Package items (group_type 1) show their brief and use the package image loader. Other
        // items show spec and unit, for example spec "10g" and unit "box" give "规格:10g /box".
        if (itemsBean.getGroup_type() == 1) {
            holder.goodsSubTitleText.setText(itemsBean.getBrief());
            GlideUtil.initTcImageWithFileCache(mContext, itemsBean.getThumbnail_pic(), holder.goodsIcon);
            holder.goodsTitleText.setText(String.format("        %s", itemsBean.getItem_name()));
        } else {
            holder.goodsSubTitleText.setText(String.format("规格:%s /%s", itemsBean.getSpec(), itemsBean.getUnit()));
            GlideUtil.initGooodsImageWithFileCache(mContext, itemsBean.getThumbnail_pic(), holder.goodsIcon);
            holder.goodsTitleText.setText(itemsBean.getItem_name());
        }
        //价格显示逻辑
        double sales_price = itemsBean.getSales_price();
        double discount_price = itemsBean.getDiscount_price();
        double agio = itemsBean.getAgio();
        double special_cost = itemsBean.getSpecial_cost();
        double vip_price = itemsBean.getVip_price();
        int discount_receive_num = itemsBean.getDiscount_receive_num();
        int special_cost_receive_num = itemsBean.getSpecial_cost_receive_num();
        // The VIP price view shows only when the price is non-zero, though its text is set either
        // way.
        holder.vipPrice.setVisibility(vip_price == 0 ? View.GONE : View.VISIBLE);
        holder.vipPrice.setText(String.format("¥%s", NumberUtils.orderPrice(vip_price+"")));
        // A promotion applies when the discount price or the special cost is non-zero and below
        // the sales price. Example: sales 20, discount 15, special 0 shows ¥15.00 with the agio
        // label.
        if ((discount_price != 0.0 && discount_price < sales_price) ||
                (special_cost != 0.0 && special_cost < sales_price)
                ) {
            holder.goodsDiscount.setVisibility(View.VISIBLE);//商家折扣字段
            holder.goodsDiscountLimit.setVisibility(View.VISIBLE);
            if (discount_price != 0.0 && discount_price < sales_price) {
                SpannableString spannableString = StringFormatUtils.setContentStyleText("¥" + new DecimalFormat("#0.00").
                        format(discount_price), 12, "¥");
                holder.priceText.setText(spannableString);

                // A zero receive count means no purchase limit, so one single label replaces the
                // label-plus-limit pair. The hidden pair is set INVISIBLE, which keeps its layout
                // space; with a count of 3 the limit text reads "限3份优惠".
                if(discount_receive_num == 0){
                    //不限量
                    holder.goodsDiscountSingle.setVisibility(View.VISIBLE);
                    holder.goodsDiscount.setVisibility(View.INVISIBLE);
                    holder.goodsDiscountLimit.setVisibility(View.INVISIBLE);
                    //商家折扣
                    holder.goodsDiscountSingle.setText(String.format("%s折",NumberUtils.subZeroAndDot(String.format("%s",agio))));
                }else{
                    holder.goodsDiscountSingle.setVisibility(View.INVISIBLE);
                    holder.goodsDiscount.setVisibility(View.VISIBLE);//商家折扣字段
                    holder.goodsDiscountLimit.setVisibility(View.VISIBLE);
                    // agio is formatted through its string form first, so 8.5 becomes "8.5" before
                    // subZeroAndDot handles it.
                    holder.goodsDiscount.setText(String.format("%s折",NumberUtils.subZeroAndDot(String.format("%s",agio))));
                    holder.goodsDiscountLimit.setText(String.format(Locale.CHINA,"限%d份优惠",discount_receive_num));
                }



            }
            // Runs after the discount block, so when both promotions apply this block overwrites
            // the price and labels, and the special cost is what shows. Example: sales 20,
            // discount 15, special 12 shows ¥12.00 with the 特价 label.
            if (special_cost != 0.0 && special_cost < sales_price) {
                SpannableString spannableString = StringFormatUtils.setContentStyleText("¥" + new DecimalFormat("#0.00").
                        format(special_cost), 12, "¥");
                holder.priceText.setText(spannableString);
                if(special_cost_receive_num == 0){
                    //不限量
                    holder.goodsDiscountSingle.setVisibility(View.VISIBLE);
                    holder.goodsDiscount.setVisibility(View.INVISIBLE);
                    holder.goodsDiscountLimit.setVisibility(View.INVISIBLE);
                    holder.goodsDiscountSingle.setText("特价");
                }else{
                    holder.goodsDiscountSingle.setVisibility(View.INVISIBLE);
                    holder.goodsDiscount.setVisibility(View.VISIBLE);
                    holder.goodsDiscountLimit.setVisibility(View.VISIBLE);
                    holder.goodsDiscount.setText("特价");
                    holder.goodsDiscountLimit.setText(String.format(Locale.CHINA,"限%d份优惠",special_cost_receive_num));
                }

            }

            //vip价格
            if(vip_price == 0){
                // The struck-through sales price appears only for promoted items without a VIP
                // price; a VIP price hides it.
                holder.oldPrice.setVisibility(View.VISIBLE);
                holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.oldPrice.setText(String.format("¥%s",NumberUtils.orderPrice(""+sales_price)));
            }else{
                holder.oldPrice.setVisibility(View.GONE);
            }




        } else {
            // Without a promotion the plain sales price shows and every promotion label is hidden.
            // Setting each view explicitly matters because a recycled holder may still carry
            // labels from an earlier row.
            holder.oldPrice.setVisibility(View.GONE);
            holder.goodsDiscountSingle.setVisibility(View.INVISIBLE);
            holder.goodsDiscount.setVisibility(View.INVISIBLE);
            holder.goodsDiscountLimit.setVisibility(View.INVISIBLE);
            SpannableString spannableString = StringFormatUtils.setContentStyleText("¥" + new DecimalFormat("#0.00").
                    format(sales_price), 12, "¥");
            holder.priceText.setText(spannableString);
        }
        //库存
        holder.noGoodsIcon.setVisibility(itemsBean.getReal_store_num() <= 0 ? View.VISIBLE : View.GONE);

        // The add button needs positive stock and merchantStatus 1.
        holder.addBtn.setVisibility(itemsBean.getReal_store_num() > 0 && merchantStatus == 1 ? View.VISIBLE : View.GONE);

        // Prescription items (identification 3) get their own icon in both the VIP and the
        // standard set; this is the same value that shows rxIcon above.
        if(isVip){
            holder.addBtn.setBackgroundResource(itemsBean.getIdentification() == 3 ? R.mipmap.vip_ask_doctor_icon : R.mipmap.vip_add_cart_icon);
        }else {
            holder.addBtn.setBackgroundResource(itemsBean.getIdentification() == 3 ? R.drawable.icon_add_rx : R.drawable.icon_add);
        }
        // 点击整条item出监听事件
        holder.itemParentView.setOnClickListener(v-> {
            // The lambdas capture this bind's item and position; until a callback is set through
            // setOnClickListener, taps do nothing.
            if(onClickListener != null){
                onClickListener.onItemClick(v,itemsBean,position);
            }
        });

        // The add button also passes the row's goods image view to the caller, alongside the item
        // and position.
        holder.addBtn.setOnClickListener(v->{
            if(onClickListener != null){
                onClickListener.onChildViewClick(v,holder.goodsIcon,itemsBean,position);
            }
        });
    }

    public void setOnClickListener(OnItemClickCallback<SearchList.DataBean.ItemsBean> listener) {
        onClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Throws if setSearchList was never called, since the list starts out null.
        return searchList.size();
    }

    /**
     * onItemClick fires for taps on the whole row, and onChildViewClick fires for the add button.
     */
    public interface OnItemClickCallback<T> {
        void onItemClick(View itemView, T itemBean, int position);

        void onChildViewClick(View childView, ImageView goodsIcon,T itemBean, int position);

    }

    /**
     * Finds the row's views once, when the holder is created; for the placeholder layout the
     * results go unused because binding returns early.
     */
    static class VipMerchantGoodsHolder extends RecyclerView.ViewHolder {
        private ImageView goodsIcon;
        private ImageView noGoodsIcon;
        private TextView goodsTitleText;

        private ImageView mTcTextView;
        private TextView goodsSubTitleText;
        private TextView priceText;
        private TextView oldPrice;
        private ImageView rxIcon;
        private ImageButton addBtn;
        private TextView goodsDiscountSingle;
        private TextView goodsDiscount;
        private TextView goodsDiscountLimit;
        private View itemParentView;
        private TextView vipPrice;

        public VipMerchantGoodsHolder(View itemView) {

            super(itemView);

            itemParentView = itemView.findViewById(R.id.itemParent);
            goodsIcon = itemView.findViewById(R.id.g_item_icon);
            rxIcon = itemView.findViewById(R.id.g_rx_icon);
            noGoodsIcon = itemView.findViewById(R.id.no_goods_icon);
            goodsTitleText = itemView.findViewById(R.id.g_item_title);

            mTcTextView = itemView.findViewById(R.id.g_tc_flag);
            goodsSubTitleText = itemView.findViewById(R.id.g_item_subTitle);
            priceText = itemView.findViewById(R.id.g_item_price);
            addBtn = itemView.findViewById(R.id.g_add_btn);

            goodsDiscountSingle = itemView.findViewById(R.id.g_discount_single);
            goodsDiscount = itemView.findViewById(R.id.g_discount);
            goodsDiscountLimit = itemView.findViewById(R.id.g_discount_limit);
            oldPrice = itemView.findViewById(R.id.g_item_old_price);
            vipPrice = itemView.findViewById(R.id.g_item_vip_price);
        }

    }
}
