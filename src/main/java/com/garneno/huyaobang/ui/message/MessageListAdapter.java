/*
 * Binds the messages of a single type to item_msg_list rows, including pages appended later. The
 * type string fixed at construction decides for every row whether the detail link shows and where
 * it routes. Type 0 hides the link, 1 opens "/huyaobang/order", 2 opens the inquiry service detail
 * with the item's image URL, and 3 opens "/huyaobang/rxDetail" with the item's recipe id. setData
 * appends the next page to the same list and redraws.
 */
package com.garneno.huyaobang.ui.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MessageListBean;
import com.garneno.hybbase.utils.DateUtils;

import java.util.List;

/**
 * 消息列表adapter
 */
public class MessageListAdapter extends BaseAdapter<MessageListAdapter.MessageViewHolder, MessageListBean.Msg> {

    /**
     * Compared as a string; only "0" to "3" select a case in onBindViewHolder.
     */
    private String type="0";

    public MessageListAdapter(Context mContext, List<MessageListBean.Msg> mData,String type) {
        this.type=type;
        this.mContext = mContext;
        // setData appends to this same list object, which the caller also holds.
        this.mData = mData;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_list,parent,false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // The string is first turned into t. Any other value leaves t at -1, so no case runs, and
        // the date text and link keep whatever the recycled row last had.
        int t=-1;
        switch (type){
            case "0":
                t=0;
                break;
            case "1":
                t=1;
                break;
            case "2":
                t=2;
                break;
            case "3":
                t=3;
                break;
        }
        switch (t){
            case 0:
                holder.line.setVisibility(View.GONE);
                holder.tvToDetail.setVisibility(View.GONE);
                // All four cases format the send time with DateUtils.PATTERN_YMDHM; they differ
                // only in the link.
                holder.tvDate.setText(DateUtils.format(mData.get(position).getMsgSendTime(), DateUtils.PATTERN_YMDHM));
                break;
            case 1:
                holder.line.setVisibility(View.VISIBLE);
                holder.tvToDetail.setVisibility(View.VISIBLE);
                holder.tvDate.setText(DateUtils.format(mData.get(position).getMsgSendTime(), DateUtils.PATTERN_YMDHM));
                // The listener is set again on each bind, so a recycled row does not keep a
                // previous item's target.
                holder.tvToDetail.setOnClickListener(v->{
                    ARouter.getInstance()
                            .build("/huyaobang/order")
                            .navigation();
                });
                break;
            case 2:
                holder.line.setVisibility(View.VISIBLE);
                holder.tvToDetail.setVisibility(View.VISIBLE);
                holder.tvDate.setText(DateUtils.format(mData.get(position).getMsgSendTime(), DateUtils.PATTERN_YMDHM));
                // The lambda keeps the position of this bind and reads mData at tap time.
                holder.tvToDetail.setOnClickListener(v->{
                    ARouter.getInstance()
                            .build("/huyaobang/inquiryService/inquiryServiceDetail")
                            .withString("imageUrl",mData.get(position).getImageUrl())
                            .navigation();
                });
                break;
            case 3:
                holder.line.setVisibility(View.VISIBLE);
                holder.tvToDetail.setVisibility(View.VISIBLE);
                holder.tvDate.setText(DateUtils.format(mData.get(position).getMsgSendTime(), DateUtils.PATTERN_YMDHM));
                holder.tvToDetail.setOnClickListener(v->{
                    ARouter.getInstance()
                            .build("/huyaobang/rxDetail")
                            .withString("rxId",mData.get(position).getRecipeId())
                            .navigation();
                });
                break;
        }

        holder.tvTitle.setText(mData.get(position).getMsgTitle());
        holder.tvContent.setText(mData.get(position).getMsgContent());
        // This runs after the switch, so the line visibility set in the cases is overwritten; only
        // the last row ends up without a divider.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    public void setData(MessageListBean messageListBean){
        // Appends the next page to the list already shown and redraws every row. When this adapter
        // sits inside a wrapper, the wrapper needs its own notify, as MessageListPresenter sends.
        mData.addAll(messageListBean.getData().getMessageList());
        notifyDataSetChanged();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;
        TextView tvToDetail;

        LinearLayout llMessage;

        View line;

        MessageViewHolder(View itemView) {
            super(itemView);
            llMessage=itemView.findViewById(R.id.ll_message_common);
            tvTitle = itemView.findViewById(R.id.tv_item_message_list_title);
            tvDate = itemView.findViewById(R.id.tv_item_message_list_date);
            tvContent = itemView.findViewById(R.id.tv_item_message_list_content);
            tvToDetail=itemView.findViewById(R.id.tv_item_message_list_to_detail);
            line = itemView.findViewById(R.id.v_item_message_list);
        }
    }
}
