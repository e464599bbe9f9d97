/*
 * Shows the brand filter checkboxes for a search and remembers which brands are ticked, kept apart
 * for two shipping types (0 and 1 per the field comment). The adapter holds one brand list per
 * type, and `mData` always points at the list of the current `shippingType`, so calls that change
 * the type or list must also repoint `mData`. Checked states live in `shippingTypeMap`, one
 * brand-key-to-Boolean map per type. Binding reads from that map, checkbox clicks write into it,
 * and `getCheckedBrand` joins the ticked keys of the current type into one string.
 */
package com.garneno.huyaobang.ui.search.defaults;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.search.results.SearchResultActivity;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.SearchList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterWordsAdapter extends BaseAdapter<FilterWordsAdapter.Holder, SearchList.DataBean.BrandsBean> {
    private int shippingType = 0; //0：o2o，1：b2c
    private List<SearchList.DataBean.BrandsBean> shippingO2O;//记录o2o已经添加的品牌
    private List<SearchList.DataBean.BrandsBean> shippingB2C;//记录b2c已经添加的品牌
    /**
     * Holds exactly two inner maps, for keys 0 and 1, created in the constructor; a brand absent
     * from its inner map counts as unchecked.
     */
    private HashMap<Integer, HashMap<String, Boolean>> shippingTypeMap = new HashMap<>();   //记录配送所点击的具体品牌switch状态，默认都是未选中
    private HashMap<String, Boolean> brandKey = new HashMap<>();//记录具体品牌switch状态，默认都是未选中

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_brand_filter, parent, false));
    }

    class Holder extends RecyclerView.ViewHolder {
        CheckBox cb;

        public Holder(View itemView) {
            super(itemView);
            cb = itemView.findViewById(R.id.cb_brand_filter);
        }
    }

    public FilterWordsAdapter(SearchResultActivity activity,
                              List<SearchList.DataBean.BrandsBean> mLists, int shippingType) {
        this.shippingType = shippingType;
        this.mContext = activity;
        this.mData = mLists;
        // Both inner maps must exist before any bind or click, because the listener and
        // `clearCheckedStatus` call `get(shippingType)` without a null check.
        shippingTypeMap.put(0, new HashMap<String, Boolean>());
        shippingTypeMap.put(1, new HashMap<String, Boolean>());
        // These start empty, so `hasAdded` returns false for both types until
        // `setShippingTypeData` supplies a list, even though `mData` already holds the
        // constructor's list.
        shippingO2O = new ArrayList<>();
        shippingB2C = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Reports whether the list stored for the current shipping type has at least one brand; only
     * type 0 selects the O2O list, and any other value selects the B2C list.
     */
    public boolean hasAdded() {
        return shippingType == 0 ? shippingO2O.size() > 0 : shippingB2C.size() > 0;
    }

    public void setShippingTypeData(List<SearchList.DataBean.BrandsBean> lists, int shippingType) {
        this.shippingType = shippingType;
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up in the adapter.
        if (shippingType == 0)
            shippingO2O = lists;
        else shippingB2C = lists;
        mData = shippingType == 0 ? shippingO2O : shippingB2C;

    }

    /**
     * 更新自己当前的品牌
     */
    public void setShippingType(int mLists) {
        this.shippingType = mLists;
        mData = shippingType == 0 ? shippingO2O : shippingB2C;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.cb.setText(mData.get(position).getKey() + "(" + mData.get(position).getDoc_count() + ')');
        // 先移除回收视图上的旧监听，避免setChecked写入其他位置的状态
        holder.cb.setOnCheckedChangeListener(null);
        try {
            // The map value is a Boolean unboxed for `setChecked`; a brand never clicked yields
            // null, and unboxing it throws, so the catch shows it unchecked.
            holder.cb.setChecked(shippingTypeMap.get(shippingType).get(mData.get(position).getKey()));
        } catch (NullPointerException e) {
            holder.cb.setChecked(false);
        }
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // `position` is fixed at bind time, and the state is stored under whatever
                // `shippingType` is current when the box is clicked.
                shippingTypeMap.get(shippingType).put(mData.get(position).getKey(), b);
            }
        });
    }
    /**
     * 清空当前加入列表配送的品牌状态
     */
    public void clearCheckedStatus() {
        // Clears only the current type's states; ticks saved under the other type remain.
        shippingTypeMap.get(shippingType).clear();
    }

    /**
     * 获取当前选中的品牌
     */
    public String getCheckedBrand() {
        StringBuilder key = new StringBuilder();
        for (String brand : shippingTypeMap.get(shippingType).keySet()) {
            if (shippingTypeMap.get(shippingType).get(brand))
                key.append(brand).append(",");
        }
        return key.toString();
    }
}
