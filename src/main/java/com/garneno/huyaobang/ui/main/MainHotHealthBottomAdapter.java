/*
 * Displays a list of hot health news items in a RecyclerView and appends further pages on demand.
 * getItemViewType marks position 0 as type 0, so onCreateViewHolder inflates a separate top layout
 * for it and the regular row layout for every other position; both layouts share one holder type.
 * onBindViewHolder fills the title and content text for each row but loads a rounded image only
 * for rows after the first. setData appends to the list held by the base adapter and announces
 * only the new range.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.HtmlUtils;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainHealthListBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;

public class MainHotHealthBottomAdapter extends
        BaseAdapter<MainHotHealthBottomAdapter.BottomHealthHolder, MainHealthListBean.DataBean.HotSpotNewsList> {

    public MainHotHealthBottomAdapter(Context context, List<MainHealthListBean.DataBean.HotSpotNewsList> data){
        super();
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BottomHealthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new BottomHealthHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottom_health_top,parent,false));
        }else{
            return new BottomHealthHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottom_health,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(BottomHealthHolder holder, int position) {
      MainHealthListBean.DataBean.HotSpotNewsList  bottomHealth = mData.get(position);
      holder.tvTitle.setText(bottomHealth.getTitle());
      // Empty or null content is shown unchanged; any other content has HTML tags removed by
      // HtmlUtils.delHTMLTag before display.
      if(TextUtils.isEmpty(bottomHealth.getNews_content())){
         holder.tvKeyName.setText(bottomHealth.getNews_content());
      }else {
         holder.tvKeyName.setText(HtmlUtils.delHTMLTag(bottomHealth.getNews_content()));
      }
      // The top row at position 0 gets no image load; other rows load title_img with a 3dp corner
      // value converted to pixels.
      if(position != 0){
          GlideUtil.initHealthImageCircleWithFileCache(mContext,
                  bottomHealth.getTitle_img(),
                  holder.iv, DensityUtil.dip2px(3.0f));
      }

    }



    public void setData(List<MainHealthListBean.DataBean.HotSpotNewsList> data){
        // The old size must be read before addAll because it is the first new index: with 5 rows
        // and 3 added, rows 5 to 7 are reported as inserted.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start,data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }

    class BottomHealthHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private TextView tvKeyName;
    private ImageView iv;
        public BottomHealthHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_more_health_title);
            tvKeyName = itemView.findViewById(R.id.tv_more_health_key_name);
            iv = itemView.findViewById(R.id.iv_more_health);
        }
    }

}
