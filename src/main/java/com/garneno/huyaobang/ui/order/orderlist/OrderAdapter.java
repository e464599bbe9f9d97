/*
 * Binds order rows for an OrderFragment's list: each row shows the merchant, status text, total
 * item count with the paid amount, one inflated sub-view per order item, and up to two action
 * buttons chosen by the order status. Taps on the items and buttons are handed back to the
 * fragment, which opens, cancels, tracks or pays for the order. setData appends each new page of
 * orders after removing gift items, so those gifts are neither drawn nor counted.
 */
package com.garneno.huyaobang.ui.order.orderlist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.OrderBean;
import com.garneno.hybbase.bean.OrderItemVo;
import com.garneno.hybbase.bean.OrderVo;
import com.garneno.hybbase.constants.ConstantsValue;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> implements ConstantsValue{

    /**
     * The constructor keeps the caller's list itself, so setData appends into that same list.
     */
    private List<OrderVo> orderVoList;
    private OrderFragment fragment;
    public OrderAdapter(List<OrderVo> list, OrderFragment fragment) {
        orderVoList = list;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getBaseAct())
                .inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderVo orderVo = orderVoList.get(position);
        List<OrderItemVo> items = orderVo.getHyb_orders_items();
        holder.tvMerchantName.setText(orderVo.getMerchant_name());
        holder.tvStatus.setText(orderVo.getStatus_text());
        // The count comes from getCount over the items shown, which no longer include gifts once
        // setData has filtered them.
        holder.tvCountPay.setText(fragment.getBaseAct().getResources().getString(R.string.order_count_pay, getCount(items), NumberUtils.orderPrice(orderVo.getPay_amount())));
        // Holders are recycled, so item views from the previously bound order are cleared before
        // this order's are added.
        holder.llItem.removeAllViews();
        // An order with no items hides the item container rather than showing an empty block.
        if (items.size() == 0){
            holder.llItem.setVisibility(View.GONE);
        } else {
            holder.llItem.setVisibility(View.VISIBLE);
        }
        for (OrderItemVo orderItemVo : items){
            // Inflated with the container as parent for layout parameters but not attached;
            // addView at the end of the loop attaches it.
            View view = LayoutInflater.from(fragment.getBaseAct()).inflate(R.layout.item_order_goods, holder.llItem, false);
            ImageView ivImg = view.findViewById(R.id.iv_img);
            ImageView ivRx = view.findViewById(R.id.iv_rx);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvSpec = view.findViewById(R.id.tv_spec);
            TextView tvNum = view.findViewById(R.id.tv_num);
            TextView tvPrice = view.findViewById(R.id.tv_price);
            // tvHasRx is shown unless recipe_id is "0", and ivRx is shown only when identification
            // equals 3.
            TextView tvHasRx = view.findViewById(R.id.tv_has_rx);
            RelativeLayout rlTc = view.findViewById(R.id.rl_tc);
            // group_type 0 is drawn as a single product with tvName and spec/unit; any other value
            // uses the package layout rlTc, tvTcName and the brief, with tvName hidden.
            TextView tvTcName = view.findViewById(R.id.tv_tc_name);
            //是否是处方
            tvHasRx.setVisibility(orderItemVo.getRecipe_id().equals("0") ? View.GONE : View.VISIBLE);
            //图标处方
            ivRx.setVisibility(3 == orderItemVo.getIdentification() ? View.VISIBLE : View.GONE);
            //设置是否套餐
            if (orderItemVo.getGroup_type() == 0){
                //普通药品
                //商品图
                GlideUtil.initGooodsImageWithFileCache(fragment.getBaseAct(), orderItemVo.getThumbnail_pic(), ivImg);
                //套餐布局
                rlTc.setVisibility(View.GONE);
                //标准信息布局
                tvName.setVisibility(View.VISIBLE);
                //商品名称
                if (TextUtils.isEmpty(orderItemVo.getBrand_name())){
                    tvName.setText(orderItemVo.getItem_name());
                } else {
                    // With a brand, the name is prefixed in brackets: brand "A" and name "B" give
                    // "[A]B".
                    tvName.setText(String.format("[%s]%s", orderItemVo.getBrand_name(), orderItemVo.getItem_name()));
                }
                //规格单位
                tvSpec.setText(String.format("规格：%s / %s", orderItemVo.getSpec(), orderItemVo.getUnit()));
            } else {
                //套餐商品
                //商品图
                GlideUtil.initTcImageWithFileCache(fragment.getBaseAct(), orderItemVo.getThumbnail_pic(), ivImg);
                //套餐布局可见
                rlTc.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                //套餐商品
                tvTcName.setText(String.format("        %s", orderItemVo.getItem_name()));
                //套餐中药品的简介
                tvSpec.setText(orderItemVo.getBrief());
            }
            tvNum.setText(String.format("x%s", NumberUtils.subZeroAndDot(orderItemVo.getNums())));
            tvPrice.setText(String.format("¥ %s", NumberUtils.orderPrice(orderItemVo.getPrice())));
            holder.llItem.addView(view);
        }
        // Set on every bind so the listener captures this row's order, not one from an earlier
        // binding.
        holder.llItem.setOnClickListener(v->{
            fragment.onItemClickListener(orderVo);
        });
        setClickText(orderVo, holder);
    }

    private void setClickText(final OrderVo orderVo, ViewHolder holder) {
        int type; //0取消，1不显示按钮，2、3查看物流，4取消与付款
        String status = orderVo.getStatus();
        // For example status "-2" gives type 4, which shows both cancel and pay; an unknown status
        // falls to -1 and hides both.
        switch (status){
            case "-1":
                type = 0;
                break;
            case "0":
                type = 1;
                break;
            case "1":
                type = 2;
                break;
            case "2":
                type = 3;
                break;
            case "-2":
                type = 4;
                break;
            default:
                type = -1;
                break;
        }
        // Every branch sets the visibility of both buttons, since a recycled holder may still show
        // buttons from another status.
        switch (type){
            case 0:
                holder.tvLeft.setText("取消");
                holder.tvLeft.setVisibility(View.VISIBLE);
                holder.tvRight.setVisibility(View.GONE);
                holder.tvLeft.setOnClickListener(v->{
                    fragment.getCancelReasonList(orderVo.getOrder_id());
                });
                break;
            case 1:
                holder.tvLeft.setVisibility(View.GONE);
                holder.tvRight.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                // Orders whose logistics_platype is "2" get no logistics button even in status "1"
                // or "2".
                if (!orderVo.getLogistics_platype().equals("2")){
                    holder.tvLeft.setText("查看物流");
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvLeft.setOnClickListener(view -> {
                        fragment.toLogistical(orderVo.getOrder_id());
                    });
                } else {
                    holder.tvLeft.setVisibility(View.GONE);
                }
                holder.tvRight.setVisibility(View.GONE);
                break;
            case 4:
                holder.tvLeft.setText("取消");
                holder.tvRight.setText("立即付款");
                holder.tvLeft.setVisibility(View.VISIBLE);
                holder.tvRight.setVisibility(View.VISIBLE);
                holder.tvLeft.setOnClickListener(view -> {
                    fragment.getCancelReasonList(orderVo.getOrder_id());
                });
                holder.tvRight.setOnClickListener(view -> {
                    // Paying needs the order code, id, amount and logistics_platype, all taken
                    // from this row's order.
                    fragment.toPayOrder(orderVo.getOrder_code(), orderVo.getOrder_id(), orderVo.getPay_amount(), orderVo.getLogistics_platype());
                });
                break;
            default:
                holder.tvLeft.setVisibility(View.GONE);
                holder.tvRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adds up each item's nums text with BigDecimal so fractional quantities keep their precision;
     * text that cannot be parsed counts as zero. For items "2", "abc" and "1" the sum is 3, whose
     * text passes through NumberUtils.subZeroAndDot and is parsed to the int 3.
     */
    private int getCount(List<OrderItemVo> items){
        BigDecimal count = BigDecimal.ZERO;
        for (OrderItemVo orderItemVo : items){
            BigDecimal nums;
            try {
                nums = new BigDecimal(orderItemVo.getNums());
            } catch (Exception e){
                nums = BigDecimal.ZERO;
            }
            count = count.add(nums);
        }
        return Integer.valueOf(NumberUtils.subZeroAndDot(count.toString()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return orderVoList != null ? orderVoList.size() : 0;
    }

    public void setData(OrderBean orderBean) {
        List<OrderVo> list = orderBean.getData().getOrdersList();
        for (OrderVo orderVo : list){
            List<OrderItemVo> itemVos = orderVo.getHyb_orders_items();
            // Removing shifts later items down one index, so i is stepped back to recheck the same
            // index: gifts at 1 and 2 are both removed, the second after moving to 1.
            for (int i = 0; i < itemVos.size(); i++){
                if (itemVos.get(i).getIs_gift()){
                    itemVos.remove(i);
                    i--;
                }
            }
        }
        // Appends the filtered page to the rows already shown rather than replacing them.
        orderVoList.addAll(list);
        // Redraws every row, not only the appended ones.
        notifyDataSetChanged();
    }

    /**
     * Caches the row's fixed views once per holder; the per-item views inside llItem are rebuilt
     * on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvStatus;
        TextView tvMerchantName;
        LinearLayout llItem;
        TextView tvCountPay;
        TextView tvLeft;
        TextView tvRight;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStatus =itemView.findViewById(R.id.tv_status) ;
            tvMerchantName =itemView.findViewById(R.id.tv_merchant_name) ;
            llItem = itemView.findViewById(R.id.ll_item);
            tvCountPay = itemView.findViewById(R.id.tv_count_pay);
            tvLeft = itemView.findViewById(R.id.tv_left);
            tvRight = itemView.findViewById(R.id.tv_right);
        }
    }
}
