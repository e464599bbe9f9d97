/*
 * Shows the brand images of one best floor as a grid of image cells for the home page brand
 * section. The constructor takes the best_list from the floor bean, and getItemCount reports that
 * list's size. Each cell's image is loaded through GlideUtil when it is bound. Taps are handled by
 * a listener the caller attaches through the inherited setIc.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainHomeBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.List;

class MainBrandAdapter extends BaseAdapter<MainBrandAdapter.GoodsHolder, MainHomeBean.DataBean.BestFloorBean.BestListBean> {
    /**
     * mContext and mData are inherited from BaseAdapter. mData is the floor's best_list, so a null
     * list would fail in getItemCount.
     */
    public MainBrandAdapter(Context context, MainHomeBean.DataBean.BestFloorBean data) {
        mContext = context;
        mData = data.getBest_list();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_brand_inside, parent, false));
    }


    /**
     * RecyclerView binds through this payload overload, so the image load sits here, after the
     * BaseAdapter call; the two-argument overload above does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        GlideUtil.initMainImageWithFileCache(mContext, mData.get(position).getImage_path(), holder.iv);
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public GoodsHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_main_brand);
        }
    }
}
