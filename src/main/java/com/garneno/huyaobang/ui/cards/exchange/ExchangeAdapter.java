/*
 * Binds a list of exchange vouchers to RecyclerView rows and passes row taps to the owning
 * fragment. The presenter supplies the list reference, and setData later grows that list in place
 * when a further page arrives. Each bind picks text colours, the "use" label visibility and the
 * two background drawables from the item's activity state, so a row's look depends only on that
 * state. Taps go through onItemClickListener, which ExchangeFragment implements, and carry the
 * item's detail and merchant name.
 */
package com.garneno.huyaobang.ui.cards.exchange;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.utils.DateUtils;

import java.util.List;

/**
 * @ClassName ExchangeAdapter
 * @Description 兑换券适配器
 */
public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ViewHolder>{

    /**
     * Activity-state values each voucher reports; onBindViewHolder switches on them and
     * getItemViewType returns them as view types.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_OVERTIME = 2;
    private static final int TYPE_USELESS = 3;
    List<CardBean.ExchangarryBean> list;
    Context context;
    private int status;
    onItemClickListener listener;

    class NormalHolder extends ViewHolder{

        TextView tvUse;

        public NormalHolder(View itemView) {
            super(itemView);
            tvUse =  itemView.findViewById(R.id.tv_use);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View leftLayout,rightLayout,contentLayout;
        TextView tvName,tvTime,tvDesc,tvUse;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_layout);
            leftLayout =  itemView.findViewById(R.id.exchange_left_text);
            rightLayout =  itemView.findViewById(R.id.exchange_right_text);
            tvName =  itemView.findViewById(R.id.tv_name);
            tvTime =  itemView.findViewById(R.id.tv_time);
            tvDesc =  itemView.findViewById(R.id.tv_desc);
            tvUse =  itemView.findViewById(R.id.tv_use);
        }
    }

    /**
     * The fragment is both the inflation context, through its hosting activity, and the click
     * listener, so getBaseAct() must already return an attached activity here.
     */
    public ExchangeAdapter(List<CardBean.ExchangarryBean> list, ExchangeFragment mContext){
        this.list=list;
        this.context = mContext.getBaseAct();
        this.listener = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Every view type inflates the same layout; onBindViewHolder applies the state-specific
        // look instead.
        return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.item_card_exchange_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int i) {
        CardBean.ExchangarryBean itemData = list.get(i);
        holder.tvName.setText(itemData.getActivityName());
        holder.tvTime.setText(String.format("有效期至%s", DateUtils.format(itemData.getEffectiveEndTime(),DateUtils.PATTERN_DAY_)));
        holder.tvDesc.setText(itemData.getNote());
        // The listener captures this item, so a recycled holder gets a new listener on every bind
        // rather than keeping the previous item's.
        holder.contentLayout.setOnClickListener(v -> listener.toUse(itemData.getDetail(),itemData.getMerchantName())
        );
        Drawable leftDrawable = null,rightDrawable = null;
        // Any state other than 1, 2 or 3 leaves both drawables null, which clears the backgrounds,
        // while colours and label visibility stay as the reused view last had them.
        switch (itemData.getActivityState()){
            case TYPE_NORMAL:
                holder.tvName.setTextColor(0xFF181818);
                holder.tvTime.setTextColor(0xFF4E4E4E);
                holder.tvDesc.setTextColor(0xFF4E4E4E);
                holder.tvUse.setVisibility(View.VISIBLE);
                leftDrawable = context.getDrawable(R.drawable.coupon_bg_left);
                rightDrawable = context.getDrawable(R.drawable.coupon_right_bg_divider);
                break;
            case TYPE_OVERTIME:
                holder.tvName.setTextColor(0xFF4E4E4E);
                holder.tvTime.setTextColor(0xFF4E4E4E);
                holder.tvDesc.setTextColor(0xFF4E4E4E);
                holder.tvUse.setVisibility(View.GONE);
                leftDrawable = context.getDrawable(R.drawable.coupon_bg_disable_left);
                rightDrawable = context.getDrawable(R.drawable.coupon_bg_overtime);
                break;
            case TYPE_USELESS:
                holder.tvName.setTextColor(0xFF4E4E4E);
                holder.tvTime.setTextColor(0xFF4E4E4E);
                holder.tvDesc.setTextColor(0xFF4E4E4E);
                holder.tvUse.setVisibility(View.GONE);
                leftDrawable = context.getDrawable(R.drawable.coupon_bg_disable_left);
                rightDrawable = context.getDrawable(R.drawable.coupon_bg_exchanged);
                break;
        }
        // Replaces the activity name set above, so the row title shows the merchant name.
        holder.tvName.setText(itemData.getMerchantName());
        holder.leftLayout.setBackground(leftDrawable);
        holder.rightLayout.setBackground(rightDrawable);
    }

    @Override
    public int getItemViewType(int position){
        return list.get(position).getActivityState();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        return list != null && list.size()>0?list.size():0;
    }

    public void setData(CardBean list){
        // Appends the new page to the list the adapter was built with, so rows from earlier pages
        // stay in place; that list must be non-null here.
        this.list.addAll(list.getData().getExchangarry());
        notifyDataSetChanged();
    }

    public interface onItemClickListener{
        void toUse(CardBean.ExchangarryBean.DetailBean code, String name);
    }
}
