/*
 * Builds a row of tabs, each inflated from a layout holding one TextView whose text, side
 * drawable, typeface and colour reflect a selected flag. newTab only creates and styles a TabItem;
 * addTab then appends it both to tabItems and as a child view, and the two stay index-aligned so a
 * click can map its view back to its item. Clicks are debounced, reported through
 * onTabChangeCallback, and move the selected index, while restyling is left to setSelectedTab or
 * to calling build.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;

import java.util.ArrayList;

public class MerchantGoodsTab extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private onTabChangeCallback callback;
    /**
     * Index in tabItems of the last clicked tab; it starts at 0 and clearTabs resets it.
     */
    private int selected;
    private ArrayList<TabItem> tabItems;
    private Handler handler = new Handler();

    public MerchantGoodsTab(Context context) {
        super(context);
        initView(context);
    }

    public MerchantGoodsTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MerchantGoodsTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MerchantGoodsTab(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setCallback(onTabChangeCallback callback) {
        this.callback = callback;
    }

    private void initView(Context context) {
        mContext = context;
        selected = 0;
        tabItems = new ArrayList<>();
    }

    /**
     * The returned item is not shown or clickable until it is passed to addTab.
     */
    public TabItem newTab(String text, Drawable drawable, Orientation orientation, String type) {
        TabItem tabItem = new TabItem(this, text, drawable, orientation, type);
        return tabItem.build();
    }

    /**
     * Removing the view and the list entry at one index keeps them aligned for onClick.
     */
    public void removeTab(int index) {
        removeViewAt(index);
        tabItems.remove(index);
    }

    public void clearTabs() {
        removeAllViews();
        tabItems.clear();
        selected = 0;
    }

    /**
     * Only flags and restyles this item; the selected index, the other tabs and the callback are
     * untouched.
     */
    public void setSelectedTab(int index) {
        tabItems.get(index).setSelected(true);
        tabItems.get(index).build();
    }

    /**
     * Returns the first tab whose type equals the argument, or null if none does.
     */
    public TabItem getTabItem(String type) {
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).type.equals(type)) {
                return tabItems.get(i);
            }
        }
        return null;
    }

    public void addTab(TabItem item) {
        tabItems.add(item);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        // Weight 1 on every tab gives each an equal share of the row's spare space.
        layoutParams.weight = 1;
        // This view is the listener so that onClick can find the tab by its child index.
        item.itemView.setOnClickListener(this);
        addView(item.itemView, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Throws IndexOutOfBoundsException while no tabs exist.
     */
    public TabItem getCurrentTabItem() {
        return tabItems.get(selected);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        // 防止500毫秒内重复点击
        if (handler.hasMessages(1000)) {
            return;
        }
        // Message 1000 stays queued for 500 ms, and the check above drops clicks until then;
        // clicks at 0 and 300 ms give one change, and a click at 600 ms gives another.
        handler.sendEmptyMessageDelayed(1000, 500);
        int childIndex = indexOfChild(v);
        // The clicked tab is reported as checked even if it already was; the old one gets
        // onTabUnCheck only when the index changes. selected moves even when no callback is set.
        if (callback != null) {
            callback.onTabChecked(tabItems.get(childIndex));
            if (childIndex != selected) {
                callback.onTabUnCheck(tabItems.get(selected));
            }
        }
        selected = childIndex;
    }

    public interface onTabChangeCallback {
        void onTabChecked(TabItem tabItem);

        void onTabUnCheck(TabItem tabItem);
    }

    /**
     * Setters other than setText only store values, which reach the view on the next build.
     */
    public static class TabItem {
        private String text;
        private Drawable drawable;
        private Orientation orientation;
        private boolean isSelected;//是否被选中
        private MerchantGoodsTab tab;
        private TextView textView;
        private View itemView;
        private String type;//tab种类

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
            if (textView != null) {
                textView.setText(text);
            }
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public Orientation getOrientation() {
            return orientation;
        }

        public void setOrientation(Orientation orientation) {
            this.orientation = orientation;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        private TabItem(MerchantGoodsTab tab, String text, Drawable drawable, Orientation
                orientation, String type) {
            this.tab = tab;
            // A null parent leaves sizing to the LayoutParams that addTab supplies.
            itemView = LayoutInflater.from(tab.mContext).inflate(R.layout
                    .vip_merchant_goods_tab_item, null);
            this.text = text;
            this.drawable = drawable;
            this.orientation = orientation;
            this.type = type;
            findViews(itemView);
        }

        private void findViews(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.tabText);
        }

        public TabItem build() {
            textView.setText(text);
            // The drawable goes on the side named by orientation; NONE shows no drawable.
            textView.setCompoundDrawablesWithIntrinsicBounds(orientation == Orientation.LEFT ?
                            drawable : null,
                    orientation == Orientation.TOP ? drawable : null,
                    orientation == Orientation.RIGHT ? drawable : null,
                    orientation == Orientation.BOTTOM ? drawable : null);
            // Selected tabs get a bold face and the red colour, others the default face and the
            // text_color_4E4E4E colour; returning this lets newTab chain the call.
            textView.setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface
                    .DEFAULT);
            textView.setTextColor(isSelected ? tab.mContext.getResources().getColor(R.color.red) :
                    tab.mContext.getResources().getColor(R.color.text_color_4E4E4E));
            textView.setSelected(isSelected);
            return this;
        }
    }

    public enum Orientation {
        LEFT, RIGHT, TOP, BOTTOM, NONE
    }
}
