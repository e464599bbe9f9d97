/*
 * A ScrollView that blocks parent interception at each ACTION_DOWN unless it is within 10 px of
 * the top. At the top, a downward finger move allows the parent to intercept again. Unlike
 * CustScrollView it never returns true itself and never leaves MODE_IDLE, so the check repeats on
 * every move.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/*
 * 未滚动到顶部时禁止父布局拦截；位于顶部且向下滑动时允许父布局拦截
 */
public class CustTopScrollView extends ScrollView {

    private static final int MODE_IDLE = 0;
    private static final int MODE_HORIZONTAL = 1;
    private static final int MODE_VERTICAL = 2;
    private int scrollMode;
    private float downX;
    private float downY;
    boolean isAtTop = true;
    private int mTouchSlop = 0;
    private boolean isMoveLeftAndRight = true;

    public CustTopScrollView(Context context) {
        this(context, null);
    }

    public CustTopScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustTopScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration.get(getContext());
    }

    public void setMoveLeftAndRight(boolean b) {
        this.isMoveLeftAndRight = b;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A clickable first child consumes ACTION_DOWN, so later events still pass through
        // onInterceptTouchEvent.
        getChildAt(0).setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            // The field isAtTop takes the method's result, captured once per gesture.
            isAtTop = isAtTop();
            scrollMode = MODE_IDLE;
            if (!isAtTop) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollMode == MODE_IDLE) {
                float differY = downY - ev.getRawY();
                // Negative when the finger moves down. Down at 300 and a move at 340 gives -40.
                if (differY < 0 && isAtTop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public boolean isAtTop() {
        // The 10 px tolerance counts scrollY 8 as top, where CustScrollView needs exactly 0.
        return getScrollY() <= 10;
    }


}
