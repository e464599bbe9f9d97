/*
 * Binds each message-center category to an item_msg row: an icon loaded through GlideUtil, an
 * unread dot, the title, a date built by DateUtils from the item's current time and send time, and
 * the content. The list passed to the constructor is kept as the adapter's data. Only the last row
 * has its divider hidden.
 */
package com.garneno.huyaobang.ui.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MessageBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DateUtils;

import java.util.List;

/**
 * 消息中心Adapter
 */
public class MessageAdapter extends BaseAdapter<MessageAdapter.MessageViewHolder, MessageBean.Msg> {


    /**
     * Fills the base class fields mContext and mData, which both onCreateViewHolder and
     * onBindViewHolder read.
     */
    public MessageAdapter(Context mContext, List<MessageBean.Msg> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg,parent,false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position, List<Object> payloads) {
        // Binds that carry payloads go straight to the base class; nothing here reads the
        // payloads.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        MessageBean.Msg item = mData.get(position);
        GlideUtil.initMessageIcon(mContext,item.getImageUrl(),holder.ivHead);
        // The dot shows only when the count parses to a number above zero. For example, "3" shows
        // it and "0" hides it. A value Long.valueOf rejects, such as a non-numeric string, lands
        // in the catch and also hides it.
        try {
            if (Long.valueOf(item.getUnReadMessageCount()) > 0){
                holder.ivHint.setVisibility(View.VISIBLE);
            }else {
                holder.ivHint.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.ivHint.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(item.getMsgTitle());
        holder.tvDate.setText(DateUtils.getMessageDay(item.getCurrentTime(),item.getMsgSendTime()));
        holder.tvContent.setText(item.getMsgContent());
        // The divider is set both ways on every bind, so a recycled row that was last and now sits
        // in the middle gets its divider back.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }


    static class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHint;
        ImageView ivHead;
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;

        LinearLayout llMessage;

        View line;

        MessageViewHolder(View itemView) {
            super(itemView);
            ivHint = itemView.findViewById(R.id.iv_item_msg_hint);
            ivHead = itemView.findViewById(R.id.iv_item_msg);
            tvTitle = itemView.findViewById(R.id.tv_item_msg_title);
            tvDate = itemView.findViewById(R.id.tv_item_msg_date);
            tvContent = itemView.findViewById(R.id.tv_item_msg_content);
            line = itemView.findViewById(R.id.v_item_msg);
        }
    }
}
