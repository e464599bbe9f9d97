/*
 * Shows promotional merchandise rows in a RecyclerView and routes taps on them. setData replaces
 * and addData appends to an adapter-owned list, and bindHolder draws each item from it. Binding
 * picks the image loader and name and spec text by group type, shows the out-of-stock and Rx
 * badges, and picks a plain or VIP price row. It also chooses one of four add icons from the
 * membership flag and the Rx marker. A row tap opens goods detail. The add button either opens the
 * interrogation route after login for Rx items or passes the item to the listener set through
 * setAddClick.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.hybbase.bean.PromotionMerchandiseBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Owned list that setData and addData copy elements into; the caller's list object itself is
     * not held, so later edits to it reach the adapter only through another setData or addData
     * call.
     */
    private List<PromotionMerchandiseBean.Data.MerchantItemListBean> mData = new ArrayList<>();
    private OnAddClickListener listener;
    /**
     * Read only while binding; setIsMember sends no notify call, so a change affects rows bound
     * after it unless the caller refreshes the list.
     */
    private boolean isMember;

    public PromotionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromotionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promotion_merchandise, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PromotionHolder.
        bindHolder((PromotionHolder) holder, mData.get(position));
    }

    private void bindHolder(PromotionHolder holder, PromotionMerchandiseBean.Data.MerchantItemListBean bean) {
        // group_type 0 uses the goods image loader and shows name and spec; any other value uses
        // the Tc loader, shows the ivTcPre badge, prefixes the name with eight spaces and shows
        // the brief in place of the spec.
        if (bean.getGroup_type() == 0){
            GlideUtil.initGooodsImageWithFileCache(mContext, bean.getThumbnail_pic(), holder.ivMerchandise);
            holder.ivTcPre.setVisibility(View.GONE);
            holder.tvMerchandise.setText(bean.getItem_name());
            holder.tvSpec.setText(String.format("规格：%s", bean.getSpec()));
        } else {
            GlideUtil.initTcImageWithFileCache(mContext, bean.getThumbnail_pic(), holder.ivMerchandise);
            holder.ivTcPre.setVisibility(View.VISIBLE);
            holder.tvMerchandise.setText(String.format("        %s", bean.getItem_name()));
            holder.tvSpec.setText(bean.getBrief());
        }
        // A sale stock count of 0 shows this badge and also hides the add button further down;
        // identification 3 drives the Rx badge, the Rx add icons and the login-gated route.
        holder.ivNoStore.setVisibility(bean.getSale_store_num() == 0 ? View.VISIBLE : View.GONE);
        holder.ivRx.setVisibility(bean.getIdentification() == 3 ? View.VISIBLE : View.GONE);

        double promotionPrice = bean.getPromotion_price();
        double salesPrice = bean.getSales_price();
        double vipPrice = bean.getVip_price();

        // A zero vip price selects the plain price row and a non-zero one selects the VIP row;
        // within both, a zero promotion price is treated as no promotion.
        if (vipPrice == 0) {
            holder.llPrice.setVisibility(View.VISIBLE);
            holder.llVipPrice.setVisibility(View.GONE);
            if (promotionPrice != 0) { // 有促销价
                // Equal prices show one unstruck price; otherwise the lower is shown and the
                // higher struck through, e.g. promotion 8 and sales 10 show 8 over a struck 10,
                // while promotion 12 and sales 10 show 10 over a struck 12.
                if (promotionPrice == salesPrice){
                    holder.tvPriceShow.setText(String.format("¥%s", NumberUtils.orderPrice(promotionPrice + "")));
                    holder.tvPriceOld.setVisibility(View.GONE);
                } else {
                    holder.tvPriceOld.setVisibility(View.VISIBLE);
                    holder.tvPriceShow.setText(salesPrice > promotionPrice ? "¥" + NumberUtils.orderPrice(promotionPrice + "") : "¥" + NumberUtils.orderPrice(salesPrice + ""));
                    // ORs the strike flag into the existing paint flags so any other flags on the
                    // view are kept.
                    holder.tvPriceOld.setPaintFlags(holder.tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvPriceOld.setText(salesPrice > promotionPrice ? "¥" + NumberUtils.orderPrice(salesPrice + "") : "¥" + NumberUtils.orderPrice(promotionPrice + ""));
                }
            } else {
                holder.tvPriceShow.setText(String.format("¥%s", NumberUtils.orderPrice(salesPrice + "")));
                holder.tvPriceOld.setVisibility(View.GONE);
            }

        } else {
            holder.llPrice.setVisibility(View.GONE);
            holder.llVipPrice.setVisibility(View.VISIBLE);
            // The VIP row shows the vip price plus, in tvPriceVipShow, the lower of sales and
            // promotion price when a promotion exists, else the sales price; nothing is struck
            // here.
            holder.tvPriceVip.setText(String.format("¥%s", NumberUtils.orderPrice(vipPrice + "")));
            if (promotionPrice != 0) { // 有促销
                holder.tvPriceVipShow.setText(salesPrice > promotionPrice ? "¥" + NumberUtils.orderPrice(promotionPrice + "") : "¥" + NumberUtils.orderPrice(salesPrice + ""));
            } else {
                holder.tvPriceVipShow.setText(String.format("¥%s", NumberUtils.orderPrice(salesPrice + "")));
            }
        }

        holder.ivAdd.setVisibility(bean.getSale_store_num() == 0 ? View.GONE : View.VISIBLE);
        // Picks among four icons: member or not, crossed with Rx (identification 3) or not.
        holder.ivAdd.setImageResource(isMember ? (bean.getIdentification() == 3 ? R.drawable.icon_vip_add_rx : R.drawable.icon_vip_add) :
                (bean.getIdentification() == 3 ? R.drawable.icon_add_rx_f : R.drawable.icon_add_f));

        // The row tap opens goods detail keyed by the merchant item id, through the ARouter path.
        holder.itemView.setOnClickListener(view -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                .withString("merchantItemId", bean.getMerchant_item_id())
                .navigation());

        holder.ivAdd.setOnClickListener(view -> {
            // For Rx items, loginToContinue receives the interrogation navigation as a callback
            // with item, merchant and spec extras. Other items go straight to listener, which has
            // no null check here, so setAddClick must be called before any add button is tapped.
            if(bean.getIdentification() == 3){
                LoginCallbackManager.getInstance().loginToContinue(() ->
                        ARouter.getInstance().build("/huyaobang/quick/interrogation")
                                .withString("itemId", bean.getItem_id())
                                .withString("merchantIds", bean.getMerchant_id())
                                .withString("merchantItemId", bean.getMerchant_item_id())
                                .withString("merchantItemName", bean.getItem_name())
                                .withString("merchandiseSpec", bean.getSpec())
                                .navigation());
            }else {
                listener.addClick(holder.ivMerchandise, bean);
            }

        });
    }

    public void setAddClick(OnAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<PromotionMerchandiseBean.Data.MerchantItemListBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<PromotionMerchandiseBean.Data.MerchantItemListBean> list) {
        // The old size is taken before appending so the inserted range starts right after it, e.g.
        // 10 existing plus 5 new notifies positions 10 to 14.
        int pos = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(pos, list.size());
    }

    public void setIsMember(boolean member) {
        isMember = member;
    }

    /**
     * Looks up each child view once when the holder is created so binding does not repeat
     * findViewById.
     */
    private class PromotionHolder extends RecyclerView.ViewHolder {

        private ImageView ivMerchandise, ivNoStore, ivRx, ivAdd, ivTcPre;
        private TextView tvMerchandise, tvSpec, tvPriceShow, tvPriceOld, tvPriceVipShow, tvPriceVip;
        private LinearLayout llPrice, llVipPrice;

        public PromotionHolder(View itemView) {
            super(itemView);
            ivMerchandise = itemView.findViewById(R.id.iv_merchandise);
            ivNoStore = itemView.findViewById(R.id.iv_no_store);
            ivRx = itemView.findViewById(R.id.iv_rx);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivTcPre = itemView.findViewById(R.id.iv_tc_pre);
            tvMerchandise = itemView.findViewById(R.id.tv_merchant_name);
            tvSpec = itemView.findViewById(R.id.tv_spec);
            llPrice = itemView.findViewById(R.id.ll_price);
            llVipPrice = itemView.findViewById(R.id.ll_price_vip);
            tvPriceShow = itemView.findViewById(R.id.tv_price_show);
            tvPriceOld = itemView.findViewById(R.id.tv_price_old);
            tvPriceVipShow = itemView.findViewById(R.id.tv_price_vip_show);
            tvPriceVip = itemView.findViewById(R.id.tv_price_vip);
        }
    }

    /**
     * Gets the product image view together with the tapped item for non-Rx adds.
     */
    public interface OnAddClickListener {
        void addClick(ImageView view, PromotionMerchandiseBean.Data.MerchantItemListBean bean);
    }
}
