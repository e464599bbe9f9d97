/*
 * A ScrollView that decides at each ACTION_DOWN whether its parent may intercept the gesture.
 * Despite its name, isAtBottom stores isAtTop(), meaning scrollY is exactly 0. Off that position
 * the parent is blocked. At that position, an upward finger move makes this view take the gesture
 * and lets the parent intercept again.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/*
 * 未滚动到顶部时禁止父布局拦截；位于顶部且向上滑动时交还给父布局
 */
public class CustScrollView extends ScrollView {
    private static final int TOUCH_IDLE = 0;
    private static final int TOUCH_INNER_CONSIME = 1;
    private static final int TOUCH_DRAG_LAYOUT = 2;
    boolean isAtBottom;
    private int mTouchSlop = 0, imageHeight = 0;
    private int scrollMode;
    private float downX, downY;

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration.get(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child. A clickable child consumes ACTION_DOWN, which keeps later
        // moves coming through onInterceptTouchEvent.
        getChildAt(0).setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            // The position is captured once per gesture and is not checked again during moves.
            isAtBottom = isAtTop();
            scrollMode = TOUCH_IDLE;
            if (!isAtBottom) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollMode == TOUCH_IDLE) {
                // Positive when the finger moves up. Down at 500 and a move at 480 gives 20.
                float differY = downY - ev.getRawY();
                if (differY > 0 && isAtBottom) {
                    // Setting TOUCH_DRAG_LAYOUT skips this check on later moves. Returning true
                    // makes this view take the gesture.
                    return passTouchEvent();
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean passTouchEvent() {
        scrollMode = TOUCH_DRAG_LAYOUT;
        getParent().requestDisallowInterceptTouchEvent(false);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }
}
