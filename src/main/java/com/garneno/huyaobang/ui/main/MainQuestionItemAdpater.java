/*
 * Binds each question category's name into a plain TextView, built in code for each grid cell.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hybbase.bean.MainHealthListBean;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;

/**
 * The hot question categories on the home tab, one name per grid cell.
 */
public class MainQuestionItemAdpater extends BaseAdapter {

    private final Context mContext;
    private final List<MainHealthListBean.DataBean.QuestionCategory> mData;

    public MainQuestionItemAdpater(Context context, List<MainHealthListBean.DataBean.QuestionCategory> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of throwing. getItem and
        // getView still assume a list is present.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, which holds because this adapter creates
        // only TextViews.
        TextView name = (TextView) convertView;
        // Styling is set only when a view is created. A recycled view keeps it, so only the text
        // changes below.
        if (name == null) {
            name = new TextView(mContext);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            name.setTextColor(Color.parseColor("#333333"));
            // The same padding goes above and below. Left and right stay 0, so the cell width
            // comes from the grid.
            int padding = DensityUtil.dip2px(8);
            name.setPadding(0, padding, 0, padding);
        }
        name.setText(mData.get(position).getName());
        return name;
    }
}
