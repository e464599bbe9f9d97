/*
 * Binds each question's title and content into a list row. setData appends a further page to the
 * existing list and refreshes the view.
 */
package com.garneno.huyaobang.ui.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.QuestionBean;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter<QuestionListAdapter.QuestionListHolder, QuestionBean>{
    /**
     * Keeps the caller's list as its data, so setData grows that same list object.
     */
    public QuestionListAdapter(Context context, List<QuestionBean> list) {
        mContext=context;
        mData=list;
    }
    @Override
    public QuestionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_questin_list,parent,false));
    }

    @Override
    public void onBindViewHolder(QuestionListHolder holder, int position) {
        QuestionBean q = mData.get(position);
        holder.tvTitle.setText(q.getTitle());
        holder.tvContent.setText(q.getContent());
    }
    static class QuestionListHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvContent;
        public QuestionListHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_question_list_title);
            tvContent=itemView.findViewById(R.id.tv_question_list_content);
        }
    }
    public void setData(List<QuestionBean> list){
        // Appends rather than replaces. The presenter's click handler indexes the first-page list,
        // which is this same object, so appended rows also resolve to their ids.
        mData.addAll(list);
        notifyDataSetChanged();
    }
}
