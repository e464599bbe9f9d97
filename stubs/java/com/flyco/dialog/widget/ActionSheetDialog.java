// Stand-in for FlycoDialog (com.flyco.dialog.widget.ActionSheetDialog): a bottom sheet listing
// the given items above a cancel row; a tapped item goes to the OnOperItemClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * The animateView argument goes unused here, while the library passes it on to animate the sheet
 * as it shows.
 */
public class ActionSheetDialog extends Dialog {
    private final ListView list;
    private final TextView cancel;
    private final TextView title;
    private int itemColor = 0xFF303030;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setGravity(Gravity.CENTER);
                v.setTextColor(itemColor);
                return v;
            }
        });
        root.addView(list);
        cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 32, 0, 32);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        if (getWindow() != null) getWindow().setGravity(Gravity.BOTTOM);
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemColor = color;
        return this;
    }

    public ActionSheetDialog cancelText(int color) {
        cancel.setTextColor(color);
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        list.setOnItemClickListener(l == null ? null : l::onOperItemClick);
    }
}
