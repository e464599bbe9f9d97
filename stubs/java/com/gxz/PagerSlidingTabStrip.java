/*
 * Stands in for PagerSlidingTabStrip (com.gxz): a row of tabs titled from a ViewPager's page titles,
 * with an indicator under the selected one; tapping a tab selects its page.
 */
package com.gxz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs share the width equally, and the indicator jumps to the selected tab when a page is
 * selected, unlike the library's scrollable strip, whose indicator slides along as pages scroll.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int textColor = 0xff666666;
    private int selectedColor = 0xff0084ff;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(selectedColor);
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == current);
            ((TextView) child).setTextColor(i == current ? selectedColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || getChildCount() == 0) {
            return;
        }
        View tab = getChildAt(Math.min(pager.getCurrentItem(), getChildCount() - 1));
        int h = getHeight();
        float thick = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, h - thick, tab.getRight() - tab.getWidth() / 4f, h, indicatorPaint);
    }
}
