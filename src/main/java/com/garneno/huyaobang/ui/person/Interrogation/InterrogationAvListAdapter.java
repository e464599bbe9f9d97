/*
 * Binds video consultation records to list rows. Each row shows the doctor and hospital, patient
 * details, a formatted consultation date and a status. Rows that have images get a link that opens
 * the image detail screen. The rows are backed by a list that the fragment replaces or extends
 * through setData and addData, and the fragment then refreshes the view.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.InterrogationListBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class InterrogationAvListAdapter extends BaseAdapter<InterrogationAvListAdapter.InterrogationListHolder, InterrogationListBean.DataBean> {

    /**
     * The date pattern is fixed, so only the day is shown and the time of day is dropped.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public InterrogationAvListAdapter(Context mContext, List<InterrogationListBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(InterrogationListHolder holder, int position) {
        final InterrogationListBean.DataBean bean = mData.get(position);
        holder.tvName.setText(bean.getDoctor());
        holder.tvRank.setText(bean.getJob_title());
        holder.tvHsDepartment.setText(String.format("%s  %s", bean.getHospital(), bean.getDepartment()));
        // medical_time must be a decimal string of epoch milliseconds. Long.valueOf throws
        // NumberFormatException for anything else, and DateFormat formats the resulting Long as a
        // Date.
        holder.tvAttr.setText("问诊人:" + bean.getUser_name() + "  " + bean.getSex() + "  " + bean.getAge() + "\n" +
                "问诊号:" + bean.getMedical_id() + "\n" +
                "问诊时间:" + format.format(Long.valueOf(bean.getMedical_time())));
        // An empty or null image_url marks a closed record. Both branches set the text and
        // visibility because holders are recycled between rows. INVISIBLE keeps the link's space
        // so the layout does not shift.
        if (TextUtils.isEmpty(bean.getImage_url())) {
            holder.tvStatus.setText("已关闭");
            holder.tvToDetails.setVisibility(View.INVISIBLE);
        } else {
            holder.tvStatus.setText("已完成");
            holder.tvToDetails.setVisibility(View.VISIBLE);
            // The image_url string is passed on unchanged; the detail screen splits it on commas.
            holder.tvToDetails.setOnClickListener((view) ->
                   ARouter.getInstance().build("/huyaobang/inquiryService/inquiryServiceDetail").withString("imageUrl",bean.getImage_url()).navigation());
        }
    }

    @Override
    public InterrogationListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterrogationListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_intter, parent, false));
    }

    /**
     * Refills the existing list in place without notifying; the caller must call
     * notifyDataSetChanged.
     */
    public void setData(List<InterrogationListBean.DataBean> list) {
        mData.clear();
        mData.addAll(list);
    }

    /**
     * 视频问诊
     */
    public void addData(List<InterrogationListBean.DataBean> list) {
        // Appends without notifying, like setData.
        mData.addAll(list);
    }

    /**
     * Caches the row's text views once so binding does not repeat findViewById.
     */
    static class InterrogationListHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvRank, tvHsDepartment, tvAttr, tvToDetails,tvStatus;

        InterrogationListHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_item_interr_name);
            tvRank = view.findViewById(R.id.tv_item_interr_rank);
            tvHsDepartment = view.findViewById(R.id.tv_item_interr_hospital_department);
            tvAttr = view.findViewById(R.id.tv_item_interr_attr);
            tvToDetails = view.findViewById(R.id.tv_item_interr_to_details);
            tvStatus = view.findViewById(R.id.tv_intter_item_status);
        }
    }
}
