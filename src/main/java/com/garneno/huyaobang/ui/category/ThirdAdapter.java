/*
 * Shows category items as a RecyclerView list, each row with a shortened name and a Glide-loaded
 * image. Row taps are passed to the owning CategoryActivity through its thirdClick method. The
 * adapter keeps the list given at construction and an index handed in by the caller. It forwards
 * that index unchanged with every click.
 */
package com.garneno.huyaobang.ui.category;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.CategoryItemBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.List;

/**
 * Each row is built from one ItemBean at the same position in the list.
 */
public class ThirdAdapter extends RecyclerView.Adapter<ThirdAdapter.ThirdHolder> {

    private List<CategoryItemBean.ItemBean> list;
    private CategoryActivity activity;
    /**
     * Forwarded unchanged as the sPo argument of every click, so the activity knows which outer
     * selection this list belongs to.
     */
    private int secondIndex = 0;

    public ThirdAdapter(CategoryActivity activity, List<CategoryItemBean.ItemBean> gList, int index) {
        this.activity = activity;
        list = gList;
        secondIndex = index;
    }

    @NonNull
    @Override
    public ThirdHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_third_category_content,viewGroup,false);
        return new ThirdHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdHolder holder, int i) {
        String name = list.get(i).getCategory_name();
        // Names longer than four characters keep only their first three plus "...". A
        // five-character name "ABCDE" shows as "ABC...", while a four-character name is shown
        // whole.
        if(name.length()>4){
            name = name.substring(0,3)+"...";
        }
        holder.tvName.setText(name);
        String imgUrl = list.get(i).getImg_path();
        GlideUtil.initGooodsImageWithFileCache(activity,imgUrl,holder.ivGoods);
        //每个条目点击事件
        holder.llThird.setOnClickListener(view -> {
            // Reads the item at the position captured when this row was bound, so the click
            // reports that row's data.
            String id = list.get(i).getCategory_id();
            String name1 = list.get(i).getCategory_name();
            // Arguments follow the ThirdCallback order: position, id, the full untruncated name,
            // secondIndex, then the item's level.
            activity.thirdClick(i,id,name1,secondIndex,list.get(i).getCategory_level());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Signature of the click callback the activity receives, matching the arguments passed in
     * onBindViewHolder.
     */
    public interface ThirdCallback{
        void thirdClick(int pos,String id,String name, int sPo,String level);
    }

    public class ThirdHolder extends RecyclerView.ViewHolder {

        private ImageView ivGoods;
        private TextView tvName;
        private LinearLayout llThird;

        public ThirdHolder(@NonNull View itemView) {
            super(itemView);
            llThird = itemView.findViewById(R.id.ll_third);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }


}
