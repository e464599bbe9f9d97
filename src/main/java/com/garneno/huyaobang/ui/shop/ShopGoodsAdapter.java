/*
 * Fills a nested grid with recommended goods, showing each item's small picture, name and price.
 * The item count follows the recommend_list taken from the bean. All binding happens in the
 * payload overload, and the plain two-argument overload is left empty.
 */
package com.garneno.huyaobang.ui.shop;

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
        // mData is the recommend_list itself, so getItemCount is its size.
        mData = bean.getData().getRecommend_list();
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
        // The sales price is appended as it is after a ¥ sign, with no formatting.
        holder.tvPrice.setText("¥" + mData.get(position).getSales_price());
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {

    }

    class GoodsHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName, tvPrice;

        public GoodsHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_goods_item_inside);
            tvName = (TextView) itemView.findViewById(R.id.tv_goods_item_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_item_price);
        }
    }
}
