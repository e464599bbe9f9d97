/*
 * Fills the popular floor's nested grid with one image per popular_list entry. The item count
 * follows that list. Binding happens in the payload overload, and the two-argument overload does
 * nothing.
 */
package com.garneno.huyaobang.ui.shop;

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

    public ShopPopularAdapter(Context mContext, MainHomeShopBean.DataBean.PopularFloorBean bean) {
        this.mContext = mContext;
        // mData is the floor's popular_list, and click positions reported to the ItemClickListener
        // index this same list.
        mData = bean.getPopular_list();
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
        GlideUtil.initMainImageWithFileCache(mContext, mData.get(position).getImage_path(), holder.iv);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {

    }

    class GoodsHolder extends RecyclerView.ViewHolder {

        ImageView iv;

        public GoodsHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_popular_item_inside);
        }
    }

}
