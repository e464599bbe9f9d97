/*
 * Displays one image per row for the consultation detail screen. Each row's string is handed to
 * GlideUtil together with the row's image view. Clicks are wired by the activity through the base
 * adapter's listener.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.List;

class InterrogationDetailAdapter extends BaseAdapter<InterrogationDetailAdapter.InterrogationHolder,String>{
    public InterrogationDetailAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        // The list is shared with the activity's imgUrls rather than copied.
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(InterrogationHolder holder, int position) {
        // mData holds the strings read from the intent, loaded without the host prefix that the
        // viewer adds.
        GlideUtil.initMainImageWithFileCache(mContext,mData.get(position),holder.ivPic);
    }

    @Override
    public void onBindViewHolder(@NonNull InterrogationHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload binds are passed straight to the superclass.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public InterrogationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterrogationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_intter_detail,parent,false));
    }
    static class InterrogationHolder extends RecyclerView.ViewHolder{
        private ImageView ivPic;
        InterrogationHolder(View view){
            super(view);
            ivPic = view.findViewById(R.id.iv_intter_detail_img);
        }
    }
}
