/*
 * Lists the department options of the doctor filter drop-down and marks one row as selected. The
 * list it shows comes from the filter bean passed to the constructor. The activity changes the
 * marked row through setPos and then refreshes the adapter. Row clicks reach the activity through
 * the ic callback that it sets from outside.
 */
package com.garneno.huyaobang.ui.doctor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.DoctorFilterBean;

import java.util.List;

class DoctorFilterDepartmentAdapter extends BaseAdapter<DoctorFilterDepartmentAdapter.DoctorFilterHolder, DoctorFilterBean.DataBean.DepartmentListBean> {
    /**
     * Index of the highlighted row; it starts at 0 and the activity sets it to -1 on refresh so
     * that no row is marked.
     */
    private int pos = 0;
    public DoctorFilterDepartmentAdapter(Context mContext, DoctorFilterBean bean) {
        this.mContext = mContext;
        // mData refers to the bean's own list, so the "all" entry the activity adds at index 0
        // appears here as the first row.
        mData = bean.getData().getDepartmentList();
    }

    public void setPos(int pos){
        this.pos = pos;
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorFilterHolder holder, int i) {
        holder.tvName.setText(mData.get(i).getDepartmentText());
        // Both branches set colour and icon because holders are recycled. With pos 2, row 2 is
        // drawn in main_color with the check icon, and every other row reverts to gray with the
        // icon hidden.
        if(pos!=-1 && pos==i){
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder.ivSelected.setVisibility(View.VISIBLE);
        }else{
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            holder.ivSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorFilterHolder holder, int position, @NonNull List<Object> payloads) {
        // Hands the payload variant of binding straight to the parent class.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public DoctorFilterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.doctor_dialog_list_item,viewGroup,false);
        return new DoctorFilterHolder(v);
    }

    /**
     * Replaces the rows without notifying the view; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(DoctorFilterBean.DataBean bean){
        mData.clear();
        mData.addAll(bean.getDepartmentList());
    }

    /**
     * Holds the label and the check-mark icon of one drop-down row.
     */
    static class DoctorFilterHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivSelected;

        DoctorFilterHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_doctor_filter);
            ivSelected = itemView.findViewById(R.id.iv_doctor_filter);
        }
    }
}
