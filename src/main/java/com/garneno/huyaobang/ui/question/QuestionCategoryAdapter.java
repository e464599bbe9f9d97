/*
 * Binds category names into the popup grid. The entry whose name equals the title given through
 * setNowTitle is coloured, and taps are reported through the inherited callback ic with the item
 * position, which the activity uses as a pager index.
 */
package com.garneno.huyaobang.ui.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.QuestionCategoryBean;

import java.util.List;

/**
 * des:热门问答分类选择器adapter
 **/
public class QuestionCategoryAdapter extends BaseAdapter<QuestionCategoryAdapter.QuestionCategoryHolder, QuestionCategoryBean.QuestionCategory> {
    /**
     * Selected category name. Null or empty means nothing is chosen yet.
     */
    private String categoryName;
    public QuestionCategoryAdapter(Context context, List<QuestionCategoryBean.QuestionCategory> list) {
        mContext=context;
        mData=list;
    }

    @Override
    public QuestionCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionCategoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_health_pop,parent,false));
    }

    @Override
    public void onBindViewHolder(QuestionCategoryHolder holder, int position) {
        holder.tvTitle.setText(mData.get(position).getName());
        // In this branch position 0 gets the highlight colour. Other positions get the normal
        // colour.
        if(TextUtils.isEmpty(categoryName)){
            if(position==0){
                holder.tvTitle.setTextColor(0xff0084ff);
            }else{
                holder.tvTitle.setTextColor(0xff666666);
            }
        }else if(categoryName.equals(mData.get(position).getName())){
            holder.tvTitle.setTextColor(0xff0084ff);
        }else{
            holder.tvTitle.setTextColor(0xff666666);
        }
        // The position captured here is the one at bind time, so it stays correct only while the
        // list is not reordered between binds.
        holder.tvTitle.setOnClickListener(v -> ic.click(position,v));
    }
    /**
     * Takes effect only on the next bind, so callers must notify the adapter afterwards, as
     * showPop does.
     */
    public void setNowTitle(String title){
        categoryName=title;
    }
    class QuestionCategoryHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public QuestionCategoryHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_health_category);
        }
    }
}
