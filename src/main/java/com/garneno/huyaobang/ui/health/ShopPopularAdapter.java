/*
 * Shows the images of a popular floor in a RecyclerView, one ImageView row per popular list entry.
 * The list is read from the floor once, at construction. Rows are bound only in the payload
 * overload of onBindViewHolder.
 */
package com.garneno.huyaobang.ui.health;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainHomeShopBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.List;

class ShopPopularAdapter extends BaseAdapter<ShopPopularAdapter.GoodsHolder, MainHomeShopBean.DataBean.PopularFloorBean.PopularListBean> {
    public ShopPopularAdapter(Context mContext, MainHomeShopBean.DataBean.PopularFloorBean popularFloor) {
        this.mContext = mContext;
        this.mData = popularFloor.getPopular_list();
    }

    /**
     * Empty; images are loaded in the overload that takes payloads.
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
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_popular_inside, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the image path is used; it is loaded through the main-image helper into the row's
        // single ImageView.
        GlideUtil.initMainImageWithFileCache(mContext, mData.get(position).getImage_path(), holder.iv);
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public GoodsHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_popular_item_inside);
        }
    }
}
