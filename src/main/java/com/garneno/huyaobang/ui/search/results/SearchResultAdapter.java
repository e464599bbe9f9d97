/*
 * Binds search results to a RecyclerView, where each item is shown either as a product row or,
 * when its getNoO2OType() is nonzero, as a no-results placeholder. getItemViewType makes that
 * choice and onCreateViewHolder inflates the matching layout. For product rows, onBindViewHolder
 * picks which price to show, sets the stock, prescription and member visuals, and wires the click
 * actions. The items live in the inherited mData: the constructor sets it, setData replaces or
 * extends it, and removeData clears it. isMember and isMerchantRest are only read while binding,
 * so the setters take effect on the next bind.
 */
package com.garneno.huyaobang.ui.search.results;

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
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter<RecyclerView.ViewHolder, SearchList.DataBean.ItemsBean> {

    /**
     * The two view-type constants returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int NORMAL_TYPE = 0;//搜索到的数据
    private final int DEFAULT_TYPE = 1;//暂无数据界面
    /**
     * Chooses between the VIP and the ordinary buy-button icons during binding.
     */
    private boolean isMember;//是否是会员
    /**
     * When true, binding hides the buy button on every product row, whatever the stock.
     */
    private boolean isMerchantRest;//是否是商户休息

    /**
     * Adopts the list returned by dataBean.getItems() as mData, so later setData(list, false)
     * calls append to that same list.
     */
    SearchResultAdapter(Context mContext, SearchList.DataBean dataBean) {
        this.mContext = mContext;
        this.mData = dataBean.getItems();
    }

    /**
     * Returns the live mData list itself, so changes made by the caller show up in the adapter.
     */
    public List<SearchList.DataBean.ItemsBean> getData() {
        return mData;
    }

    /**
     * Hands payload binds straight to the base implementation; this class has no partial-update
     * logic.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Example: an item whose getNoO2OType() returns 2 gets DEFAULT_TYPE and the placeholder
     * layout, while 0 gets the product row.
     */
    @Override
    public int getItemViewType(int position) {
        int noType = 0;
        if (mData.get(position).getNoO2OType() != noType) {
            return DEFAULT_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    /**
     * Fills a product row in a fixed order: image and name block, price, prescription badge, buy
     * action, stock state. The merchant-rest check comes last so that it overrides the buy button
     * visibility set by the stock check. Placeholder rows only get the default layout setup.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //是搜索到的数据
        if (holder instanceof SearchResultViewHolder) {
            //是单品还是套餐
            if (mData.get(position).getGroup_type() == 0) {
                // Group type 0 uses the goods image loader, hides the package block, and shows a
                // name plus a "规格:spec /unit" line.
                GlideUtil.initGooodsImageWithFileCache(mContext, mData.get(position).getThumbnail_pic(), ((SearchResultViewHolder) holder).ivImg);
                ((SearchResultViewHolder) holder).rlTc.setVisibility(View.GONE);
                ((SearchResultViewHolder) holder).tvName.setVisibility(View.VISIBLE);
                ((SearchResultViewHolder) holder).tvSpec.setVisibility(View.VISIBLE);
                ((SearchResultViewHolder) holder).tvBrief.setVisibility(View.GONE);
                // TextUtils.isEmpty is true for both null and "", so a missing brand gives the
                // bare item name. Brand "A" with item "B" gives "[A]B".
                if (TextUtils.isEmpty(mData.get(position).getBrand_name())) {
                    ((SearchResultViewHolder) holder).tvName.setText(mData.get(position).getItem_name());
                } else {
                    ((SearchResultViewHolder) holder).tvName.setText(String.format("[%s]%s", mData.get(position).getBrand_name(), mData.get(position).getItem_name()));
                }
                ((SearchResultViewHolder) holder).tvSpec.setText(String.format("规格:%s /%s", mData.get(position).getSpec(), mData.get(position).getUnit()));
            } else {
                // Every nonzero group type uses the package image loader and layout, puts eight
                // leading spaces before the package name, and shows the brief in place of the
                // spec.
                GlideUtil.initTcImageWithFileCache(mContext, mData.get(position).getThumbnail_pic(), ((SearchResultViewHolder) holder).ivImg);
                ((SearchResultViewHolder) holder).rlTc.setVisibility(View.VISIBLE);
                ((SearchResultViewHolder) holder).tvName.setVisibility(View.GONE);
                ((SearchResultViewHolder) holder).tvSpec.setVisibility(View.GONE);
                ((SearchResultViewHolder) holder).tvTcName.setText(String.format("        %s", mData.get(position).getItem_name()));
                ((SearchResultViewHolder) holder).tvBrief.setVisibility(View.VISIBLE);
                ((SearchResultViewHolder) holder).tvBrief.setText(mData.get(position).getBrief());
            }
            //最初的价格
            double salePrice = mData.get(position).getSales_price();
            //特价
            double specialPrice = mData.get(position).getSpecial_cost();
            //秒杀活动价格
            double discountPrice = mData.get(position).getDiscount_price();
            //vip价格
            double vipPrice = mData.get(position).getVip_price();
            //是否展示vip价格
            ((SearchResultViewHolder) holder).tvVipPrice.setVisibility(vipPrice != 0.00 ? View.VISIBLE : View.GONE);
            ((SearchResultViewHolder) holder).tvVipPrice.setText(String.format("¥%s", NumberUtils.orderPrice(vipPrice + "")));
            // A reduced price is only used when it is nonzero and below the sale price; otherwise
            // the sale price is shown with no struck-through old price.
            if ((discountPrice != 0.00 && discountPrice < salePrice) || (specialPrice != 0.00 && specialPrice < salePrice)) {
                //秒杀活动价低于原价
                if (discountPrice != 0.00 && discountPrice < salePrice) {
                    // The "#0.00" pattern always gives two decimals and a leading zero, so 5.5
                    // becomes "5.50" and 0.5 becomes "0.50".
                    DecimalFormat df = new DecimalFormat("#0.00");
                    SpannableString span = StringFormatUtils.setContentStyleText("¥" + df.format(discountPrice), 12, "¥");
                    ((SearchResultViewHolder) holder).tvPrice.setText(span);
                }
                //特价低于原价
                if (specialPrice != 0.00 && specialPrice < salePrice) {
                    // This runs after the discount branch, so when both prices qualify the special
                    // price wins. Example: sale 20, discount 15, special 18 shows ¥18.00.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    SpannableString span = StringFormatUtils.setContentStyleText("¥" + df.format(specialPrice), 12, "¥");
                    ((SearchResultViewHolder) holder).tvPrice.setText(span);
                }
                // The struck-through original price appears only when there is no VIP price. When
                // a VIP price exists, its own label is shown instead.
                if (vipPrice == 0.00) {
                    ((SearchResultViewHolder) holder).tvOldPrice.setVisibility(View.VISIBLE);
                    ((SearchResultViewHolder) holder).tvOldPrice.setPaintFlags(((SearchResultViewHolder) holder).tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((SearchResultViewHolder) holder).tvOldPrice.setText(String.format("¥%s", NumberUtils.orderPrice(salePrice + "")));
                } else {
                    ((SearchResultViewHolder) holder).tvOldPrice.setVisibility(View.GONE);
                }
            } else {
                ((SearchResultViewHolder) holder).tvOldPrice.setVisibility(View.GONE);
                // Same two-decimal formatting as the reduced prices, applied to the sale price.
                // Example: 12 shows as "¥12.00".
                DecimalFormat df = new DecimalFormat("#0.00");
                SpannableString span = StringFormatUtils.setContentStyleText("¥" + df.format(salePrice), 12, "¥");
                ((SearchResultViewHolder) holder).tvPrice.setText(span);
            }
            ((SearchResultViewHolder) holder).ivRx.setVisibility(mData.get(position).getIdentification() == 3 ? View.VISIBLE : View.GONE);
            ((SearchResultViewHolder) holder).tvShop.setText(mData.get(position).getMerchant_name());
            ((SearchResultViewHolder) holder).tvToShop.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", mData.get(position).getMerchant_id())
                    .navigation());
            // Identification 3 matches the ivRx badge condition above. Those items get the
            // interrogation route, carrying item, merchant and spec identifiers, instead of the
            // add-to-cart handler.
            if (3 == mData.get(position).getIdentification()) {
                ((SearchResultViewHolder) holder).ivBuy.setImageResource(isMember ? R.mipmap.vip_ask_doctor_icon : R.drawable.icon_add_rx);
                ((SearchResultViewHolder) holder).ivBuy.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/quick/interrogation")
                        .withString("itemId", mData.get(position).getItem_id())
                        .withString("merchantIds", mData.get(position).getMerchant_id())
                        .withString("merchantItemId", mData.get(position).getMerchant_item_id())
                        .withString("merchantItemName", mData.get(position).getItem_name())
                        .withString("merchandiseSpec", mData.get(position).getSpec())
                        .navigation());
            } else {
                ((SearchResultViewHolder) holder).ivBuy.setImageResource(isMember ? R.mipmap.vip_add_cart_icon : R.drawable.icon_add);
                ((SearchResultViewHolder) holder).ivBuy.setOnClickListener(v -> {
                    // Passes the row image first and then the position with the clicked view, both
                    // to the inherited ic.
                    ic.click(((SearchResultViewHolder) holder).ivImg);
                    ic.click(position, v);
                });
            }
            //判断商品是否有库存
            if (mData.get(position).getReal_store_num() > 0) {
                ((SearchResultViewHolder) holder).ivImg.setAlpha(1f);
                ((SearchResultViewHolder) holder).ivRx.setAlpha(1f);
                ((SearchResultViewHolder) holder).ivSoldOut.setVisibility(View.GONE);
                ((SearchResultViewHolder) holder).ivBuy.setVisibility(View.VISIBLE);
            } else {
                ((SearchResultViewHolder) holder).ivImg.setAlpha(0.5f);
                ((SearchResultViewHolder) holder).ivRx.setAlpha(0.5f);
                ((SearchResultViewHolder) holder).ivSoldOut.setVisibility(View.VISIBLE);
                ((SearchResultViewHolder) holder).ivBuy.setVisibility(View.GONE);
            }
            //商户休息时不显示购买按钮
            if (isMerchantRest) {
                ((SearchResultViewHolder) holder).ivBuy.setVisibility(View.GONE);
            }
            //无搜索结果界面
        } else if (holder instanceof SearchNothingHolder) {
            ((SearchNothingHolder) holder).tvDef.setVisibility(View.GONE);
            ((SearchNothingHolder) holder).defLayout.showDefaultLayout(21, true);
            // The "去逛逛" button only appears when the item carries a merchant id. Its click casts
            // mContext to SearchResultActivity, so this adapter must be built with that activity
            // as its context.
            if (!TextUtils.isEmpty(mData.get(position).getMerchant_id())) {
                ((SearchNothingHolder) holder).defLayout.setHintText("没有搜索到商品");
                ((SearchNothingHolder) holder).defLayout.setBtnText("去逛逛");
                ((SearchNothingHolder) holder).defLayout.setBtnTextVisible(true);
                ((SearchNothingHolder) holder).defLayout.setClick(v -> ((SearchResultActivity) mContext).finish());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the two constants falls through to the product row layout at the
        // end.
        if (viewType == NORMAL_TYPE) {
            return new SearchResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result, parent, false));
        } else if (viewType == DEFAULT_TYPE) {
            return new SearchNothingHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_default, parent, false));
        }
        return new SearchResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result, parent, false));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public void setMerchantRest(boolean isMerchant) {
        this.isMerchantRest = isMerchant;
    }

    /**
     * Looks up the product row's child views once, when the holder is created, so binding only
     * reads these fields.
     */
    class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg, ivRx, ivBuy, ivCheap, ivPlus, ivGift, ivVip, ivSoldOut;
        private TextView tvName, tvSpec, tvBrief, tvOldPrice, tvShop, tvToShop, tvPrice, tvVipPrice, tvTcName;
        private RelativeLayout rlTc;

        SearchResultViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_item_result_img);
            ivRx = view.findViewById(R.id.iv_item_result_rx);
            tvName = view.findViewById(R.id.tv_item_result_name);
            tvSpec = view.findViewById(R.id.tv_item_result_spec);
            tvBrief = view.findViewById(R.id.tv_item_result_brief);
            tvOldPrice = view.findViewById(R.id.tv_item_result_old_price);
            tvShop = view.findViewById(R.id.tv_item_result_shop);
            tvToShop = view.findViewById(R.id.tv_item_result_to_merchant);
            tvPrice = view.findViewById(R.id.tv_item_result_price);
            tvVipPrice = view.findViewById(R.id.tv_item_result_vip_price);
            ivBuy = view.findViewById(R.id.iv_item_result_buy);
            ivCheap = view.findViewById(R.id.iv_search_cheap);
            ivPlus = view.findViewById(R.id.iv_search_plus);
            ivGift = view.findViewById(R.id.iv_search_gift);
            ivVip = view.findViewById(R.id.iv_search_vip);
            rlTc = view.findViewById(R.id.rl_tc);
            tvTcName = view.findViewById(R.id.tv_tc_name);
            ivSoldOut = view.findViewById(R.id.iv_item_result_sold_out);
        }
    }

    /**
     * Holds the default-layout widget and a text view that binding hides.
     */
    class SearchNothingHolder extends RecyclerView.ViewHolder {

        private DefaultLayout defLayout;
        private TextView tvDef;

        SearchNothingHolder(View view) {
            super(view);
            defLayout = view.findViewById(R.id.dl_item_search);
            tvDef = view.findViewById(R.id.tv_item_search);
        }
    }

    /**
     * 追加数据
     */
    public void setData(List<SearchList.DataBean.ItemsBean> list, boolean isLoad) {
        // When isLoad is true, a fresh list replaces mData before adding, so the result holds only
        // the new items, and a list returned earlier by getData no longer tracks the adapter. When
        // isLoad is false, the items are appended to the current list.
        if (isLoad) {
            mData = new ArrayList<>();
        }
        mData.addAll(list);
    }

    /**
     * 删除数据
     */
    public void removeData() {
        // Clears the current list in place and does nothing when mData is null. No notify call is
        // made here.
        if (mData != null) {
            mData.clear();
        }
    }
}
