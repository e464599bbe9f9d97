/*
 * Shows a merchant's promotions as checkboxes in a RecyclerView, with at most one ticked, and
 * keeps the ticked state in a position-keyed map rather than in the items. A tap ticks that row,
 * unticks the rest, redraws the list and passes the promotion to the listener. setCurrentPromotion
 * sets the ticks from an activity ID, and notifyChangeFailure clears them all.
 */
package com.garneno.huyaobang.ui.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.CartBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车商家优惠券列表适配器
 */

public class MerchantActAdapter extends BaseAdapter<RecyclerView.ViewHolder, CartBean.DataBean.MerchantListBean.PromotionListBean> {

    /**
     * Keys are positions 0 to size-1, filled only in the constructor, so mData must not grow
     * afterwards or binding a new position would unbox a missing entry.
     */
    private Map<Integer, Boolean> checkMap;
    private OnChangeActClickListener listener;

    public MerchantActAdapter(Context mContext, List<CartBean.DataBean.MerchantListBean.PromotionListBean> mData) {

        this.mContext = mContext;
        this.mData = mData;

        checkMap = new HashMap<>();
        //对checkMap进行初始化,默认全部是未选中的
        for (int i = 0; i < mData.size(); i++) {
            checkMap.put(i, false);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_cart_act, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        final CartBean.DataBean.MerchantListBean.PromotionListBean bean = mData.get(p);

        ActHolder actHolder = (ActHolder) holder;
        actHolder.cb.setText(bean.getPromotionContent());
        actHolder.cb.setChecked(checkMap.get(p));
        // A ticked row is disabled, so tapping the current promotion again does nothing and the
        // listener fires only when the choice changes.
        actHolder.cb.setEnabled(!checkMap.get(p));

        actHolder.cb.setOnClickListener(view -> {
            for (Integer integer : checkMap.keySet()) {
                // Integer against int compares by value after unboxing; tapping position 2 of 4
                // leaves only key 2 true.
                checkMap.put(integer, integer == p);
            }
            notifyDataSetChanged();

            if (listener != null) {
                listener.changeClick(bean);
            }

        });
    }

    public void setCurrentPromotion(String checkedActivityID) {
        for (int i = 0; i < mData.size(); i++) {
            // An empty or null ID ticks the first promotion as the default; otherwise each item's
            // activity ID, which must be non-null, is compared with equals.
            if (TextUtils.isEmpty(checkedActivityID) && i == 0) {
                checkMap.put(i, true);
            } else {
                checkMap.put(i, mData.get(i).getActivityID().equals(checkedActivityID));
            }

        }
        notifyDataSetChanged();
    }

    public void notifyChangeFailure() {
        // Unticks and re-enables every row, leaving nothing selected.
        for (Integer i : checkMap.keySet()) {
            checkMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * 改变优惠券的事件监听
     */
    interface OnChangeActClickListener {
        void changeClick(CartBean.DataBean.MerchantListBean.PromotionListBean p);
    }

    public void setListener(OnChangeActClickListener listener) {
        this.listener = listener;
    }

    static class ActHolder extends RecyclerView.ViewHolder {

        private CheckBox cb;

        public ActHolder(View view) {
            super(view);
            cb = view.findViewById(R.id.cb_cart_coupons_act);
        }
    }
}
