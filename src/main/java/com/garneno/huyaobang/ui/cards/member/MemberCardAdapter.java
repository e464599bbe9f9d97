/*
 * Binds member cards into stacked rows, each with a cycling background, the merchant name and
 * logo, and the card number. Tapping a row hands the bound member to the item-click listener
 * stored in BaseAdapter (ic), along with whether it is the only item and its content view. The
 * list fragment sets that listener and uses it to open the detail screen with a shared-element
 * transition. setData either replaces or extends the backing list.
 */
package com.garneno.huyaobang.ui.cards.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.glide.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberCardAdapter extends BaseAdapter<MemberCardAdapter.ViewHolder, CardBean.Member> {

    public MemberCardAdapter(List<CardBean.Member> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }
    /**
     * Same drawable order as in MemberCardDetailFragment, so a card's colour comes from its index
     * modulo 4.
     */
    private int[] backgrounds = {R.drawable.bg_member_card_1, R.drawable.bg_member_card_3, R.drawable.bg_member_card_2, R.drawable.bg_member_card_4};

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The background cycles every four rows, so position 5 gives 5 % 4 = 1, which is
        // bg_member_card_3.
        holder.rlBg.setBackgroundResource(backgrounds[position % 4]);
        holder.tvName.setText(mData.get(position).getMerchantName());

        GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getMerchantImageUrl(), holder.ivLogo);
        holder.rlBg.setOnClickListener(v -> {
            // llContent is passed as the shared-element view, and getItemCount() == 1 tells the
            // detail screen that this is the only card.
            ic.toMemberCardDetail(mData.get(position), getItemCount() == 1, holder.llContent);
        });
        holder.tvNum.setText(mData.get(position).getCardNum());
    }

    /**
     * When isNew is true the old list is dropped for a fresh one before appending, which is how a
     * refresh replaces page 1. Otherwise the page is appended to the current list, which may be
     * the list object the constructor received.
     */
    public void setData(ArrayList<CardBean.Member> membershiparry, boolean isNew) {
        if (isNew) mData = new ArrayList<>();
        mData.addAll(membershiparry);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        RelativeLayout rlBg;
        CircleImageView ivLogo;
        TextView tvName;
        TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            rlBg = itemView.findViewById(R.id.rl_bg);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_card_num);
        }
    }
}
