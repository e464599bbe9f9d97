/*
 * Shows the cities grouped by index letter, with the letter header and divider visible only on the
 * first city of each group. The adapter owns a SelectCityModelImpl built from the CityBean, and
 * that model supplies the row count, names, letters and header visibility by position. A tapped
 * city goes to clickCityItem of SelectAddressActivity or RoughAddressActivity, whichever the
 * context is. getLetterPosition gives the side letter bar the flat position where a letter group
 * starts.
 */
package com.garneno.huyaobang.ui.address.selectcity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.roughaddress.RoughAddressActivity;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;
import com.garneno.hybbase.bean.City;
import com.garneno.hybbase.bean.CityBean;

import java.util.ArrayList;

public class SelectCityAdapter extends RecyclerView.Adapter {
    private ArrayList<City> mData;
    private Context mContext;
    private SelectCityModelImpl mImp;


    public void setData(ArrayList<City> data) {
        // Appends only to the list used for tap lookups; the row count and row texts come from the
        // model, which rebuilds its own list from the CityBean.
        mData.addAll(data);
    }

    public SelectCityAdapter(Context context, CityBean bean) {
        this.mContext = context;
        mImp = new SelectCityModelImpl();
        mImp.setModel(bean);
        // The City objects in this list are the same ones the model re-tags on each rebuild, so
        // index i names the same city in both lists.
        mData = mImp.getAllCityList();
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new mViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_city, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mViewHolder weatherHolder = (mViewHolder) holder;
        weatherHolder.tv_item_city_letter.setText(mImp.getCityLetter(position));
        weatherHolder.tv_item_city.setText(mImp.getCityName(position));
        // The header letter and the divider share one visibility, so both appear only on the first
        // row of a letter group.
        weatherHolder.tv_item_city_letter.setVisibility(mImp.getCityLetterVisibility(position));
        weatherHolder.divider_line.setVisibility(mImp.getCityLetterVisibility(position));
        weatherHolder.tv_item_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check is separate; a context that is neither activity ignores the tap.
                if (mContext instanceof SelectAddressActivity) {
                    ((SelectAddressActivity) mContext).clickCityItem(mData.get(position));
                }
                if (mContext instanceof RoughAddressActivity) {
                    ((RoughAddressActivity) mContext).clickCityItem(mData.get(position));
                }
            }
        });

    }

    public int getLetterPosition(String str) {
        // Returns -1 when no group has this letter.
        return mImp.getLetterIndex(str);
    }


    @Override
    public int getItemCount() {
        // Every call makes the model rebuild its flat list from the groups, so the count follows
        // the CityBean groups.
        return mImp == null ? 0 : mImp.getAllCityList().size();
    }

    private class mViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_city_letter;
        public TextView tv_item_city;
        private View divider_line;

        public mViewHolder(View itemView) {
            super(itemView);
            tv_item_city_letter = (TextView) itemView.findViewById(R.id.tv_item_city_letter);
            tv_item_city = (TextView) itemView.findViewById(R.id.tv_item_city);
            divider_line = itemView.findViewById(R.id.divider_line);
        }
    }
}
