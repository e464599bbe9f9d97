/*
 * Shows the discount activities available to one cart item as a single-choice list. setHasActBeans
 * loads the list and picks the selected index from the items' isSelected flags, or defaults to the
 * last item. onBindViewHolder then rewrites each bound item's flag from that index. Taps move the
 * index and redraw. getSelectItem reads the current choice, so it needs setHasActBeans to have run
 * first with a non-empty list.
 */
package com.garneno.huyaobang.ui.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.CartNewBean;

import java.util.List;

/**
 * Describe: 店内商品满减活动
 */

public class CartGoodsActAdapter extends BaseAdapter<CartGoodsActAdapter.ActivityHolder, CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean> {

    /**
     * Position of the chosen activity in mData; -1 means none is chosen.
     */
    private int selectIndex=-1;

    public CartGoodsActAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * If several items are flagged 1, the last one wins; for example, flags [1,0,1] give
     * selectIndex 2.
     */
    public void setHasActBeans(List<CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean> datas) {
        this.mData = datas;
        selectIndex = -1;
        for(int i = 0;i<mData.size();i++){
            if (mData.get(i).getIsSelected() == 1){
                selectIndex = i;
            }
        }

        // An empty list keeps selectIndex at -1, so nothing is preselected.
        if (selectIndex ==-1 && JavaUtils.isHasCollectionData(mData)){
            //没有选中的满减，默认选中最后一个
            selectIndex = mData.size() - 1;
            mData.get(selectIndex).setIsSelected(1);
        }
    }

    public CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean getSelectItem() {
        return mData.get(selectIndex);
    }


    @Override
    public void onBindViewHolder(ActivityHolder holder, final int position) {
        final CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean item = mData.get(position);
        // Flags are corrected only as rows are bound, so items never bound keep their old
        // isSelected value.
        item.setIsSelected(position == selectIndex?1:0);

        holder.checkBtn.setSelected(item.getIsSelected() == 1);
        holder.actContentText.setText(item.getActName());
        holder.mparentView.setOnClickListener(view -> {
            // Tapping the already-chosen row does nothing, which avoids a needless redraw.
            if (holder.checkBtn.isSelected()) return;
            selectIndex = position;
            // A full refresh is needed so the previously chosen row is rebound and cleared.
            notifyDataSetChanged();
        });


        //勾选
        holder.checkBtn.setOnClickListener(view -> {
            if (holder.checkBtn.isSelected()) return;
            selectIndex = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityHolder(LayoutInflater.from(mContext).inflate(R.layout.dialog_show_cart_activity_item, parent, false));
    }

    class ActivityHolder extends RecyclerView.ViewHolder {

        private ImageButton checkBtn;
        private TextView actContentText;
        private View mparentView;


        public ActivityHolder(View view) {
            super(view);
            checkBtn = (ImageButton) view.findViewById(R.id.act_check);
            actContentText = (TextView) view.findViewById(R.id.act_content);
            mparentView = view.findViewById(R.id.act_item_layout);
        }
    }

}
