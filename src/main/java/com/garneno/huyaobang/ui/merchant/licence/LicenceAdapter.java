/*
 * Binds a list of merchant licences to RecyclerView rows. onCreateViewHolder inflates item_licence
 * and keeps its image and text views in a LicenceHolder, and onBindViewHolder fills them from the
 * licence at that position. A tap forwards the row's current adapter position to the callback
 * given through setCallBack. The constructor stores the list itself rather than a copy, so a
 * caller that changes it must notify the adapter.
 */
package com.garneno.huyaobang.ui.merchant.licence;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.ArrayList;

/**
 * One row per licence: its image and number. A tap reports the row's position.
 */
public class LicenceAdapter extends RecyclerView.Adapter<LicenceAdapter.LicenceHolder> {

    private ArrayList<MerchantBean.Licence> list;
    private Context context;
    private OnItemClickCallBack callBack;

    public LicenceAdapter(ArrayList<MerchantBean.Licence> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public LicenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LicenceHolder(LayoutInflater.from(context).inflate(R.layout.item_licence, parent, false));
    }

    @Override
    public void onBindViewHolder(LicenceHolder holder, int position) {
        // Bound positions stay below getItemCount, so a null list never reaches this line, because
        // the count is then 0.
        MerchantBean.Licence licence = list.get(position);
        GlideUtil.initLicenceImageWithFileCache(context, licence.getLicence_image_url(), holder.ivLicence,
                R.drawable.licence_placeholder_icon);
        holder.tvLicence.setText(licence.getLicence_no());
        // The position and the callback are both read when the tap happens, not when the row is
        // bound. A row moved by later inserts or removals still reports where it is now, and
        // setCallBack may be called after binding.
        holder.itemView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.itemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class LicenceHolder extends RecyclerView.ViewHolder {
        ImageView ivLicence;
        TextView tvLicence;

        LicenceHolder(View itemView) {
            super(itemView);
            ivLicence = itemView.findViewById(R.id.iv_licence);
            tvLicence = itemView.findViewById(R.id.tv_licence);
        }
    }

    public interface OnItemClickCallBack {
        void itemClick(int position);
    }
}
