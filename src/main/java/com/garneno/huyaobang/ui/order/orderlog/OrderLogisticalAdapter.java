/*
 * Renders one logistics record as a vertical list: a status header, a row of product thumbnails,
 * then the record's tracking entries. The item count is the tracking list size plus two.
 * getItemViewType maps positions to view types, onCreateViewHolder turns those into holder
 * classes, and onBindViewHolder dispatches on the holder class to the matching bind method. The
 * first and last tracking entries have their own layouts, and the entries between them use the
 * middle layout. Both the activity (single record) and the fragment (one record per page) build
 * this adapter.
 */
package com.garneno.huyaobang.ui.order.orderlog;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.order.OrderUtils;
import com.garneno.hybbase.bean.OrderItemVo;
import com.garneno.hybbase.bean.OrderLogisticsBean;
import com.garneno.hybbase.bean.OrderRecVo;
import com.garneno.hybbase.bean.OrderSepVo;
import com.garneno.hybbase.constants.ConstantsValue;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DateUtils;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

public class OrderLogisticalAdapter extends RecyclerView.Adapter<OrderLogisticalAdapter.ViewHolder> implements ConstantsValue {

    private OrderLogisticalActivity activity;
    private OrderLogisticsBean.OrderLog orderLog;

    /**
     * View type ids returned by getItemViewType; any other value falls through to MiddleHolder in
     * onCreateViewHolder.
     */
    private static final int STATUS = 1;
    private static final int GOODS = 2;
    private static final int FIRST = 3;
    private static final int MIDDLE = 4;
    private static final int LAST = 5;

    /**
     * Maps the logistics status code string to its label and is filled once per adapter in
     * initData; an unknown code gives null, which setText shows as empty text.
     */
    private HashMap<String, String> map = new HashMap<>();

    public OrderLogisticalAdapter(OrderLogisticsBean.OrderLog orderLog, OrderLogisticalActivity activity) {
        this.orderLog = orderLog;
        this.activity = activity;
        initData();
    }

    private void initData() {
        map.put("0", "待处理");
        map.put("1", "待接单");
        map.put("2", "待派送");
        map.put("3", "配送中");
        map.put("4", "已签收");
        map.put("5", "已取消");
        map.put("6", "已拒收");
        map.put("7", "已退回");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == STATUS) {
            return new StatusHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_log_status, parent, false));
        } else if (viewType == GOODS) {
            return new GoodsHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_log_goods, parent, false));
        } else if (viewType == FIRST) {
            return new FirstHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_log_detail_first, parent, false));
        } else if (viewType == LAST) {
            return new LastHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_log_detail_last, parent, false));
        } else {
            return new MiddleHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_log_detail_middle, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by view type, so each bind method pulls its data
        // from orderLog itself; only the middle case needs the position.
        if (holder instanceof StatusHolder) {
            bindStatus((StatusHolder) holder);
        } else if (holder instanceof GoodsHolder) {
            bindGoods((GoodsHolder) holder);
        } else if (holder instanceof FirstHolder) {
            bindFirst((FirstHolder) holder);
        } else if (holder instanceof LastHolder) {
            bindLast((LastHolder) holder);
        } else if (holder instanceof MiddleHolder) {
            bindMiddle((MiddleHolder) holder, position);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindStatus(StatusHolder holder) {
        final OrderSepVo ordersSep = orderLog.getOrdersSep();
        holder.tvOrderDesc.setText(map.get(ordersSep.getLogistics_status()));
        holder.ivOrderIcon.setImageResource(OrderUtils.getOrderStatusIconId(ordersSep.getStatus(), "1"));
        // The tracking row shows only when both the carrier and the bill number are non-empty; its
        // texts and copy listener are set either way.
        if (TextUtils.isEmpty(ordersSep.getLogistics_company()) || TextUtils.isEmpty(ordersSep.getLogistics_bill())) {
            holder.llLog.setVisibility(View.GONE);
        } else {
            holder.llLog.setVisibility(View.VISIBLE);
        }
        holder.tvLog.setText(ordersSep.getLogistics_company());
        holder.tvLogId.setText(ordersSep.getLogistics_bill());
        // The copy listeners capture ordersSep, so they copy the values of the record that was
        // bound last.
        holder.tvCopyLog.setOnClickListener(view -> OrderUtils.copy(activity, ordersSep.getLogistics_bill()));
        if (TextUtils.isEmpty(ordersSep.getSep_order_code())) {
            holder.llOrder.setVisibility(View.GONE);
        } else {
            holder.llOrder.setVisibility(View.VISIBLE);
        }
        holder.tvOrderCode.setText(ordersSep.getSep_order_code());
        holder.tvCopyOrder.setOnClickListener(view -> OrderUtils.copy(activity, ordersSep.getSep_order_code()));
    }

    @SuppressLint("SetTextI18n")
    private void bindGoods(GoodsHolder holder) {
        // Removes the thumbnails of a previous bind, then adds one 70dp square ImageView per order
        // item; group_type 0 uses the goods image loader, and any other value uses the other
        // loader.
        holder.llGoodsItems.removeAllViews();
        for (OrderItemVo item : orderLog.getOrdersItems()) {
            ImageView iv = new ImageView(activity);
            if (item.getGroup_type() == 0) {
                GlideUtil.initGooodsImageWithFileCache(activity, item.getThumbnail_pic(), iv);
            } else {
                GlideUtil.initTcImageWithFileCache(activity, item.getThumbnail_pic(), iv);
            }
            holder.llGoodsItems.addView(iv, DensityUtil.dip2px(70), DensityUtil.dip2px(70));
        }
    }

    private void bindFirst(FirstHolder holder) {
        // FIRST appears only at position 2, which maps to tracking entry 0.
        final OrderRecVo vo = getOrderRecList().get(0);
        String acttime = vo.getActtime();
        holder.tvHour.setText(DateUtils.format(acttime, DateUtils.PATTERN_H_M));
        holder.tvDay.setText(DateUtils.format(acttime, DateUtils.PATTERN_DAY));
        holder.tvDesc.setText(vo.getLog_text());
    }

    private void bindLast(LastHolder holder) {
        // LAST is the final adapter position, which maps to the final tracking entry.
        final OrderRecVo vo = getOrderRecList().get(getOrderRecList().size() - 1);
        String acttime = vo.getActtime();
        holder.tvHour.setText(DateUtils.format(acttime, DateUtils.PATTERN_H_M));
        holder.tvDay.setText(DateUtils.format(acttime, DateUtils.PATTERN_DAY));
        holder.tvDesc.setText(vo.getLog_text());
    }

    private void bindMiddle(MiddleHolder holder, int position) {
        // Adapter positions are offset by the two header rows. Example: with four entries the item
        // count is 6, positions 2 to 5 map to entries 0 to 3, and the middle rows at positions 3
        // and 4 read entries 1 and 2.
        final OrderRecVo vo = getOrderRecList().get(position - 2);
        String acttime = vo.getActtime();
        holder.tvHour.setText(DateUtils.format(acttime, DateUtils.PATTERN_H_M));
        holder.tvDay.setText(DateUtils.format(acttime, DateUtils.PATTERN_DAY));
        holder.tvDesc.setText(vo.getLog_text());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are always the status and goods rows, and position 2 is the first
        // tracking entry.
        if (position == 0) {
            return STATUS;
        } else if (position == 1) {
            return GOODS;
        } else if (position == 2) {
            return FIRST;
        } else {
            // Past position 2 the list holds at least two entries, so the final position is LAST
            // and everything between is MIDDLE. With one entry the count is 3 and only positions 0
            // to 2 exist; with none the count is 2 and only the two header rows show.
            if (getOrderRecList().size() >= 2) {
                return position == getItemCount() - 1 ? LAST : MIDDLE;
            } else {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two header rows plus one row per tracking entry; the tracking list is read again on
        // every call, so it must not be null.
        return getOrderRecList().size() + 2;
    }

    public List<OrderRecVo> getOrderRecList() {
        return orderLog.getOrdersRecList();
    }

    /**
     * Common base that lets the adapter hold all five holder kinds under one type parameter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Views of item_order_log_status: the status icon and label, the carrier row with its copy
     * button, and the sub-order code row with its copy button.
     */
    class StatusHolder extends ViewHolder {
        ImageView ivOrderIcon;
        TextView tvOrderDesc;
        LinearLayout llLog;
        TextView tvLog;
        TextView tvLogId;
        TextView tvCopyLog;
        LinearLayout llOrder;
        TextView tvOrder;
        TextView tvOrderCode;
        TextView tvCopyOrder;


        public StatusHolder(View view) {
            super(view);
            ivOrderIcon = (ImageView) view.findViewById(R.id.iv_order_icon);
            tvOrderDesc = (TextView) view.findViewById(R.id.tv_order_desc);
            llLog = (LinearLayout) view.findViewById(R.id.ll_log);
            tvLog = (TextView) view.findViewById(R.id.tv_log);
            tvLogId = (TextView) view.findViewById(R.id.tv_log_id);
            tvCopyLog = (TextView) view.findViewById(R.id.tv_copy_log);
            llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
            tvOrder = (TextView) view.findViewById(R.id.tv_order);
            tvOrderCode = (TextView) view.findViewById(R.id.tv_order_code);
            tvCopyOrder = (TextView) view.findViewById(R.id.tv_copy_order);
        }
    }

    class GoodsHolder extends ViewHolder {

        /**
         * Container that bindGoods empties and refills with thumbnail ImageViews on every bind.
         */
        LinearLayout llGoodsItems;

        public GoodsHolder(View view) {
            super(view);
            llGoodsItems = (LinearLayout) view.findViewById(R.id.ll_goods_items);
        }
    }

    /**
     * FirstHolder, MiddleHolder and LastHolder look up the same three views and are bound the same
     * way; they differ only in the layout inflated for them.
     */
    class FirstHolder extends ViewHolder {
        TextView tvHour;
        TextView tvDay;
        TextView tvDesc;

        public FirstHolder(View view) {
            super(view);
            tvHour = (TextView) view.findViewById(R.id.tv_hour);
            tvDay = (TextView) view.findViewById(R.id.tv_day);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }

    class MiddleHolder extends ViewHolder {
        TextView tvHour;
        TextView tvDay;
        TextView tvDesc;

        public MiddleHolder(View view) {
            super(view);
            tvHour = (TextView) view.findViewById(R.id.tv_hour);
            tvDay = (TextView) view.findViewById(R.id.tv_day);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }

    class LastHolder extends ViewHolder {
        TextView tvHour;
        TextView tvDay;
        TextView tvDesc;

        public LastHolder(View view) {
            super(view);
            tvHour = (TextView) view.findViewById(R.id.tv_hour);
            tvDay = (TextView) view.findViewById(R.id.tv_day);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }
}
