/*
 * Shows the store's categories in a left-hand list. Selection state lives on the beans themselves,
 * not in the adapter. A tap makes that bean the only selected one, redraws the list and passes the
 * bean and its position to the host screen.
 */
package com.garneno.huyaobang.ui.merchant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.MerchantCategoryBean;

import java.util.List;

/**
 * The store page's left category list. The selected row is highlighted; a tap selects it and
 * reports it through MerchantCallback.changeCategory (the context must implement it).
 */
public class MerchantLeftAdapter extends BaseAdapter {

    private Context context;
    private List<MerchantCategoryBean.DataBean> list;
    private MerchantCallback callback;

    public MerchantLeftAdapter(Context context, List<MerchantCategoryBean.DataBean> list) {
        this.context = context;
        this.list = list;
        // The context is cast straight to MerchantCallback, so constructing this with any other
        // context throws ClassCastException.
        callback = (MerchantCallback) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_left, parent, false);
        }
        MerchantCategoryBean.DataBean bean = list.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(bean.getCategory_name());
        // The selected row gets white and the rest light grey, and tvName's selected state can
        // change its text appearance through its own drawables.
        tvName.setSelected(bean.isSelected());
        convertView.setBackgroundColor(bean.isSelected() ? 0xFFFFFFFF : 0xFFF3F5F7);
        // The listener is reset on every bind, so a recycled row always reports the bean and
        // position it shows now.
        convertView.setOnClickListener(v -> {
            for (MerchantCategoryBean.DataBean item : list) {
                // Selection is compared by identity, so exactly the tapped bean stays selected,
                // even when two beans hold the same data.
                item.setSelected(item == bean);
            }
            notifyDataSetChanged();
            // The callback runs after the redraw is requested, so the highlight moves even if the
            // handler is slow.
            callback.changeCategory(bean, position);
        });
        return convertView;
    }
}
