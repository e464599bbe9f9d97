package com.garneno.huyaobang.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Tab strip on the design library's TabLayout: a line along its bottom, and an indicator inset
 * by the tab margin so it spans the tab's text.
 */
public class MaterialTabLayout extends TabLayout {

    private final Paint bottomLinePaint = new Paint();
    private int indicatorColor = Color.parseColor("#1A91FF");

    public MaterialTabLayout(Context context) {
        this(context, null);
    }

    public MaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomLinePaint.setColor(Color.parseColor("#E5E5E5"));
        setWillNotDraw(false);
        setSelectedTabIndicatorColor(indicatorColor);
    }

    /** A tab that knows its width on screen. */
    public class Tab extends TabLayout.Tab {
        public int getTabWidth(int position) {
            ViewGroup strip = (ViewGroup) MaterialTabLayout.this.getChildAt(0);
            if (strip == null || position < 0 || position >= strip.getChildCount()) {
                return 0;
            }
            return strip.getChildAt(position).getWidth();
        }
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    protected boolean releaseFromTabPool(TabLayout.Tab tab) {
        // Tabs of this class are not pooled.
        return false;
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    public void setBottomLineColor(int color) {
        bottomLinePaint.setColor(color);
        invalidate();
    }

    /** Indents the selected indicator by margin on each side of the tab. */
    public void setTabMargin(int margin) {
        int m = Math.max(0, margin);
        setSelectedTabIndicator(new InsetDrawable(new ColorDrawable(indicatorColor), m, 0, m, 0));
        setSelectedTabIndicatorColor(indicatorColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int h = getHeight();
        canvas.drawRect(getScrollX(), h - 1, getScrollX() + getWidth(), h, bottomLinePaint);
    }
}
