/*
 * Binds goods rows for the merchant screen. A row shows either a single product (group_type 0) or
 * a package layout, a price that a type-4 promotion can override, prescription and buy buttons
 * that depend on the item and on merchantStatus, and promotion badges. Buy and detail clicks go to
 * the Context cast as MerchantCallback. Prescription buys first pass a login check and then
 * navigate through an ARouter route. setData appends later pages into the list given at
 * construction.
 */
package com.garneno.huyaobang.ui.merchant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.util.List;

public class MerchantRightAdapter extends RecyclerView.Adapter<MerchantRightAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchList.DataBean.ItemsBean> list;
    private MerchantCallback callback;
    /**
     * Only a value of 1 enables either buy button in onBindViewHolder.
     */
    private int merchantStatus;

    public MerchantRightAdapter(Context context, List<SearchList.DataBean.ItemsBean> items, int merchantStatus) {
        this.context = context;
        this.list = items;
        inflater = LayoutInflater.from(context);
        // The Context must also implement MerchantCallback, or construction throws
        // ClassCastException.
        callback = (MerchantCallback) context;
        this.merchantStatus = merchantStatus;
    }

    @Override
    public MerchantRightAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MerchantRightAdapter.ViewHolder(inflater.inflate(R.layout.item_merchant_goods_right, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MerchantRightAdapter.ViewHolder holder, int position) {
        final SearchList.DataBean.ItemsBean bean = list.get(position);

        // Group type 0 is a single product with brand-prefixed name and spec. Any other value uses
        // the package image loader, name and brief.
        if (bean.getGroup_type() == 0) {
            GlideUtil.initGooodsImageWithFileCache(context, bean.getThumbnail_pic(), holder.ivImg);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvSpec.setVisibility(View.VISIBLE);
            holder.ivTcPre.setVisibility(View.GONE);
            holder.tvTcName.setVisibility(View.GONE);
            holder.tvTcDes.setVisibility(View.GONE);

            if (TextUtils.isEmpty(bean.getBrand_name())) {
                holder.tvName.setText(bean.getItem_name());
            } else {
                holder.tvName.setText(String.format("[%s]%s", bean.getBrand_name(), bean.getItem_name()));
            }

            holder.tvSpec.setText("规格：" + bean.getSpec());
        } else {
            GlideUtil.initTcImageWithFileCache(context, bean.getThumbnail_pic(), holder.ivImg);
            // INVISIBLE keeps the product name and spec views' space in the layout, whereas the
            // package views are set GONE in the other branch.
            holder.tvName.setVisibility(View.INVISIBLE);
            holder.tvSpec.setVisibility(View.INVISIBLE);
            holder.ivTcPre.setVisibility(View.VISIBLE);
            holder.tvTcName.setVisibility(View.VISIBLE);
            holder.tvTcDes.setVisibility(View.VISIBLE);

            holder.tvTcName.setText("        " + bean.getItem_name());
            holder.tvTcDes.setText(bean.getBrief());
        }

        // Zero or negative prices show "暂无报价" and drop the price view's compound drawables.
        // Positive prices are formatted through NumberUtils.orderPrice.
        if (bean.getSales_price() <= 0) {
            holder.tvPrice.setText("暂无报价");
            holder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.tvPrice.setText("¥ " + NumberUtils.orderPrice("" + bean.getSales_price()));
        }

        holder.tvEmpty.setVisibility(View.GONE);

        // Items with identification 3 show ivRx. When buying is enabled they get ivBuyRx instead
        // of ivBuy.
        holder.ivRx.setVisibility(3 == bean.getIdentification() ? View.VISIBLE : View.GONE);

        if (1 == merchantStatus) {
            holder.ivBuy.setVisibility(3 == bean.getIdentification() ? View.GONE : View.VISIBLE);
            holder.ivBuyRx.setVisibility(3 == bean.getIdentification() ? View.VISIBLE : View.GONE);
        } else {
            holder.ivBuy.setVisibility(View.GONE);
            holder.ivBuyRx.setVisibility(View.GONE);
        }


        // The real stock number is cast to int, which truncates any fraction, before being passed
        // to buyClick along with the image view and ids.
        holder.ivBuy.setOnClickListener(v -> {
            callback.buyClick(holder.ivImg,
                    bean.getItem_id(),
                    bean.getMerchant_id(),
                    bean.getMerchant_item_id(), (int) bean.getReal_store_num());
        });

        // Navigation runs only inside the loginToContinue callback and passes the item id,
        // merchant ids, merchant item id, name and spec as extras.
        holder.ivBuyRx.setOnClickListener(v -> LoginCallbackManager.getInstance().loginToContinue(() -> ARouter.getInstance().build("/huyaobang/quick/interrogation")
                .withString("itemId", bean.getItem_id())
                .withString("merchantIds", bean.getMerchant_id())
                .withString("merchantItemId", bean.getMerchant_item_id())
                .withString("merchantItemName", bean.getItem_name())
                .withString("merchandiseSpec", bean.getSpec())
                .navigation()));

        holder.llGoods.setOnClickListener(v -> callback.toGoodsDetail(bean.getMerchant_item_id()));

        // Reset on every bind because holders are reused; the loop below may show it again.
        holder.tvOldPrice.setVisibility(View.GONE);
        StringBuilder sb = new StringBuilder();
        try {
            // Each promotion type is appended as digits, so types [2, 4] give "24", which shows
            // the plus and cheap badges. A type-4 promotion with non-zero agio replaces the price
            // with its promotion price and shows the sales price struck through. A null promotion
            // list throws, and the catch hides every badge.
            for (int i = 0; i < list.get(position).getPromotion_list().size(); i++) {
                int type = list.get(position).getPromotion_list().get(i).getPromotion_type();
                sb.append(type);
                if (type == 4) {
                    if (list.get(position).getPromotion_list().get(i).getAgio() == 0) {
                        holder.tvOldPrice.setVisibility(View.GONE);
                    } else {
                        holder.tvPrice.setText("¥ " + NumberUtils.orderPrice("" + bean.getPromotion_list().get(i).getPromotion_price()));
                        holder.tvOldPrice.setVisibility(View.VISIBLE);
                        holder.tvOldPrice.setText(NumberUtils.orderPrice("" + list.get(position).getSales_price()));
                        holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
            }
            String str = sb.toString();
            holder.tvPlus.setVisibility(str.contains("2") ? View.VISIBLE : View.GONE);
            holder.tvGift.setVisibility(str.contains("3") ? View.VISIBLE : View.GONE);
            holder.tvCheap.setVisibility(str.contains("4") ? View.VISIBLE : View.GONE);
            // Types 5, 6 and 7 all map to the same VIP badge.
            holder.tvVip.setVisibility((str.contains("5") || str.contains("6") || str.contains("7")) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            holder.tvPlus.setVisibility(View.GONE);
            holder.tvGift.setVisibility(View.GONE);
            holder.tvCheap.setVisibility(View.GONE);
            holder.tvVip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Adds the next page's items into the list object passed to the constructor, so the caller's
     * list grows as well; that list must not be null.
     */
    public void setData(SearchList list) {
        this.list.addAll(list.getData().getItems());
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the item id.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View llGoods;
        private ImageView ivImg, ivBuy, ivBuyRx, ivRx;
        private TextView tvName, tvSpec, tvPrice, tvOldPrice, tvEmpty;
        private ImageView tvGift, tvPlus, tvCheap, tvVip;
        private ImageView ivTcPre;
        private TextView tvTcName, tvTcDes;

        public ViewHolder(View view) {
            super(view);
            llGoods = view.findViewById(R.id.ll_goods);
            ivImg = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
            tvSpec = view.findViewById(R.id.tv_spec);
            tvPrice = view.findViewById(R.id.tv_price);
            tvOldPrice = view.findViewById(R.id.tv_merchant_old_price);
            ivBuy = view.findViewById(R.id.iv_buy);
            ivBuyRx = view.findViewById(R.id.iv_buy_rx);
            ivRx = view.findViewById(R.id.iv_rx);
            tvEmpty = view.findViewById(R.id.tv_empty);
            tvGift = view.findViewById(R.id.tv_gift);
            tvPlus = view.findViewById(R.id.tv_plus);
            tvCheap = view.findViewById(R.id.tv_cheap);
            tvVip = view.findViewById(R.id.tv_vip);
            ivTcPre = view.findViewById(R.id.iv_tc_pre);
            tvTcName = view.findViewById(R.id.tv_tc_name);
            tvTcDes = view.findViewById(R.id.tv_tc_des);
        }
    }


}
