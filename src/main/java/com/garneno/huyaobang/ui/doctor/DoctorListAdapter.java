/*
 * Binds doctor records to list rows showing photo, name, rank, hospital with department,
 * specialty, online state and a price shared by all rows. The activity supplies the list at
 * construction or through setData, then calls notifyDataSetChanged. It sets the price with
 * setPrice and registers the click callback ic. The activity reads a tapped row's record back
 * through getDcDetails to open the detail screen.
 */
package com.garneno.huyaobang.ui.doctor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.List;

class DoctorListAdapter extends BaseAdapter<DoctorListAdapter.DoctorHolder, DoctorListBean.DataBean.DoctorListsBean> {
    /**
     * One price applies to every row; it stays null until the activity calls setPrice.
     */
    private String price;

    public DoctorListAdapter(Context mContext, DoctorListBean.DataBean bean) {
        this.mContext = mContext;
        // mData is the bean's own list object, not a copy.
        mData = bean.getDoctorList();
    }

    /**
     * Returns the doctor id at a row index; the index must be within mData.
     */
    public String getDcId(int pos){
        return mData.get(pos).getDoctorId();
    }

    /**
     * Gives the activity the whole record at a row, which it then sends to the detail route.
     */
    public DoctorListBean.DataBean.DoctorListsBean getDcDetails(int pos){
        return mData.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorHolder holder, int pos) {
        GlideUtil.initDoctorImageWithFileCache(mContext,mData.get(pos).getHeadImg(),holder.ivHead);
        holder.tvName.setText(mData.get(pos).getName());
        holder.tvRank.setText(mData.get(pos).getRank());
        // Hospital and department share one line, separated by four spaces.
        holder.tvHsDepartment.setText(String.format("%s    %s", mData.get(pos).getHospital(), mData.get(pos).getDepartment()));
        holder.tvAttr.setText(String.format("擅长：%s", mData.get(pos).getGoodAt()));
        // Status 3 shows the offline icon; any other value shows the online icon.
        holder.ivStatus.setImageResource((mData.get(pos).getStatus()==3)?R.drawable.icon_dc_offline:R.drawable.icon_dc_online);

        holder.itemView.setOnClickListener(view -> {
            // Passes the bound position and the clicked view to the callback the activity
            // registered with setIc.
            ic.click(pos,view);
        });
        // Before a price is known the price text is not touched at all.
        if(TextUtils.isEmpty(price)){
            return;
        }
        // The string "0" shows a limited-time-free label; "50" shows as "50元/次".
        if(price.equals("0")){
            holder.tvPrice.setText("限时免费");
        }else{
            holder.tvPrice.setText(String.format("%s元/次",price));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public DoctorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_doctor,viewGroup,false);
        return new DoctorHolder(v);
    }

    /**
     * Replaces the rows in place; the activity calls notifyDataSetChanged after this.
     */
    public void setData(DoctorListBean.DataBean bean) {
        mData.clear();
        mData.addAll(bean.getDoctorList());
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Caches the row's views, looked up once per inflated item_doctor layout.
     */
    static class DoctorHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName,tvRank,tvHsDepartment,tvAttr,tvPrice;
        private ImageView ivStatus;
        DoctorHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_item_doctor_head);
            tvName = itemView.findViewById(R.id.tv_item_doctor_name);
            tvRank = itemView.findViewById(R.id.tv_item_doctor_rank);
            tvHsDepartment = itemView.findViewById(R.id.tv_item_doctor_hospital_department);
            tvAttr = itemView.findViewById(R.id.tv_item_doctor_good_at);
            ivStatus = itemView.findViewById(R.id.tv_item_doctor_status);
            tvPrice = itemView.findViewById(R.id.tv_item_doctor_price);
        }
    }
}
