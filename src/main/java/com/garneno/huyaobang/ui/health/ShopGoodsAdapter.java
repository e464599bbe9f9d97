/*
 * Shows recommended goods in a RecyclerView, one row per recommend list entry, with an image, a
 * name and a price prefixed by the yuan sign. The list is read from the bean once, when the
 * adapter is built. All binding happens in the payload overload of onBindViewHolder.
 */
package com.garneno.huyaobang.ui.health;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainRecommendGoodsListBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.List;

class ShopGoodsAdapter extends BaseAdapter<ShopGoodsAdapter.GoodsHolder, MainRecommendGoodsListBean.DataBean.RecommendListBean> {
    public ShopGoodsAdapter(Context mContext, MainRecommendGoodsListBean bean) {
        this.mContext = mContext;
        // Both the bean and its data must be non-null here, because the list is reached through
        // both.
        this.mData = bean.getData().getRecommend_list();
    }

    /**
     * Left empty; rows are bound in the three-argument overload below.
     */
    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_inside, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        GlideUtil.initGooodsImageWithFileCache(mContext, mData.get(position).getSmall_pic(), holder.iv);
        holder.tvName.setText(mData.get(position).getItem_name());
        // The price is the yuan sign followed by the raw sales price, so a sales price of 12.5
        // shows as ¥12.5.
        holder.tvPrice.setText("¥" + mData.get(position).getSales_price());
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;
        TextView tvPrice;

        public GoodsHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_goods_item_inside);
            tvName = itemView.findViewById(R.id.tv_goods_item_name);
            tvPrice = itemView.findViewById(R.id.tv_goods_item_price);
        }
    }
}
