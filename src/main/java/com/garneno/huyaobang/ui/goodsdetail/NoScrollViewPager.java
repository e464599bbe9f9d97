/*
 * Lets code switch off swipe paging on a ViewPager while keeping programmatic page changes.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/*
 * 可关闭手势翻页的ViewPager：setNoScroll(true)时不响应左右滑动
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * When noScroll is set, both touch hooks return false without calling super. The pager then
     * neither takes nor handles drags, and setCurrentItem still works.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
