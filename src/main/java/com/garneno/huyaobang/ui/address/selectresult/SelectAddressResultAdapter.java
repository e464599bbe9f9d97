/*
 * Shows a list of map POI search results, each row with the POI's title and snippet, and colours
 * the first occurrence of the search text inside the title. Tapping a row hands that POI to the
 * hosting activity's clickSearchResultItem. Only SelectAddressActivity and RoughAddressActivity
 * get the callback; with any other context a tap does nothing.
 */
package com.garneno.huyaobang.ui.address.selectresult;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.roughaddress.RoughAddressActivity;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;

import java.util.List;

/**
*
* @Description:    搜索地址结果适配器
*
*/
public class SelectAddressResultAdapter extends RecyclerView.Adapter{
    private List<PoiItem> mData;
    /**
     * The query text to colour; null or empty turns highlighting off, and a match is
     * case-sensitive.
     */
    private String strHighLight;
    /**
     * Used to inflate rows, to look up the highlight colour and as the target of row clicks.
     */
    private Context mContext;

    public SelectAddressResultAdapter(Context mContext, List<PoiItem> data, String strHighLight) {
        this.mContext = mContext;
        this.mData = data;
        this.strHighLight = strHighLight;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new mViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_select_address_result,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mViewHolder viewHolder = (mViewHolder) holder;
        // The title must be set before setTextColorByStr runs, because that method reads the title
        // back from the view.
        viewHolder.tv_address_title.setText(mData.get(position).getTitle());
        viewHolder.tv_address_content.setText(mData.get(position).getSnippet());
        setTextColorByStr(viewHolder.tv_address_title);
        // The listener captures the position passed to this bind, so the POI it passes on is the
        // one shown at bind time.
        viewHolder.ll_item_address_result.setOnClickListener(view -> {
            if(mContext instanceof  SelectAddressActivity)
                ((SelectAddressActivity)mContext).clickSearchResultItem(mData.get(position));

            if (mContext instanceof RoughAddressActivity)
                ((RoughAddressActivity)mContext).clickSearchResultItem(mData.get(position));
        });
    }

    public void setTextColorByStr(TextView txEditView) {
        //高亮显示文字中第一次出现的关键字
        if (!TextUtils.isEmpty(strHighLight)) {
            String strTxtInput = txEditView.getText().toString();
            // Only the first match is coloured. For example, title "Central Park West" with query
            // "Park" gives index 8, so the span covers characters 8 to 12.
            int firstIndex = strTxtInput.indexOf(strHighLight);
            if(firstIndex>-1){
                //创建一个 SpannableStringBuilder 对象
                SpannableStringBuilder builder = new SpannableStringBuilder(strTxtInput);
                //设置文字前景色
                builder.setSpan(
                        new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.main_color)
                        )
                        , firstIndex, firstIndex + strHighLight.length(), 33);

            // Reached only on a match; otherwise the title keeps the plain text set in
            // onBindViewHolder.
            txEditView.setText(builder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read here.
        return mData.size();
    }

    private class mViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_address_title,tv_address_content;
        public View ll_item_address_result;

        public mViewHolder(View itemView) {
            super(itemView);
            tv_address_title = (TextView)itemView.findViewById(R.id.tv_address_title);
            tv_address_content = (TextView)itemView.findViewById(R.id.tv_address_content);
            ll_item_address_result = itemView.findViewById(R.id.ll_item_address_result);
        }
    }
}
