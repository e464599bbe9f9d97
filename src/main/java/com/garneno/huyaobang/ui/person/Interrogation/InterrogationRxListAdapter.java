/*
 * Binds prescription records to list rows showing the doctor, hospital, patient and consultation
 * time. Each row's detail link opens the prescription detail route with the row's recipe id.
 * setData appends rows to the list given at construction and notifies itself.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.PrescriptionListBean;

import java.util.List;

public class InterrogationRxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference; setData mutates it.
     */
    private List<PrescriptionListBean.Data> mData;

    public InterrogationRxListAdapter(List<PrescriptionListBean.Data> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        return new ItemRxListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rx_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        PrescriptionListBean.Data data = mData.get(i);
        ItemRxListHolder itemHolder = (ItemRxListHolder) holder;
        itemHolder.tvName.setText(data.getDoctor());
        itemHolder.tvRank.setText(data.getJob_title());
        itemHolder.tvHsDepartment.setText(String.format("%s  %s",data.getHospital(),data.getDepartment()));
        // medical_time is shown exactly as received, unlike the video list, which formats it as a
        // date.
        itemHolder.tvAttr.setText(String.format("问诊人:%s  %s  %s\n问诊时间:%s",data.getUser_name(),data.getSex(),data.getAge(),data.getMedical_time()));
        // The listener is set on every bind, so a recycled holder always opens its current row's
        // recipe.
        itemHolder.tvToDetails.setOnClickListener(view -> ARouter.getInstance().build("/huyaobang/rxDetail").withString("rxId",data.getRecipe_id()).navigation());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<PrescriptionListBean.Data> list) {
        // Appends to the existing rows, so that list must be non-null and mutable.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public class ItemRxListHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvRank, tvHsDepartment, tvAttr, tvToDetails;

        public ItemRxListHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_interr_name);
            tvRank = itemView.findViewById(R.id.tv_item_interr_rank);
            tvHsDepartment = itemView.findViewById(R.id.tv_item_interr_hospital_department);
            tvAttr = itemView.findViewById(R.id.tv_item_interr_attr);
            tvToDetails = itemView.findViewById(R.id.tv_item_interr_to_details);
        }
    }
}
