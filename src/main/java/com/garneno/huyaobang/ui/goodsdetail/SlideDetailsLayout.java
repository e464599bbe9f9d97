/*
 * Stacks two full-size pages vertically and moves them together by one offset. At 0 the first page
 * shows; at minus the view height the second does. Interception starts a drag only when the
 * visible page can't scroll further in that direction. onTouchEvent then moves the offset, and on
 * release slideTo settles it open or closed, over 300 ms, and reports the new Status. The offset,
 * status, dragging and animator fields are shared by the touch, layout and animation paths, and a
 * running animation blocks new drags.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/*
 * 上拉查看详情：第一个子View为商品信息，第二个为详情，上下叠放；
 * 商品信息滚动到底部继续上拉打开详情，详情在顶部继续下拉关闭
 */
public class SlideDetailsLayout extends ViewGroup {

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    public enum Status {
        CLOSE, OPEN
    }

    /**
     * The fraction of the height a drag must cover to switch state: with a height of 1000, that is
     * 200 pixels.
     */
    private static final float THRESHOLD = 0.2f;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    private final int touchSlop;
    /**
     * Kept between minus the height (open) and 0 (closed).
     */
    private float offset;
    private float downY, lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Before the first measure, getMeasuredHeight is 0. onLayout then resets the offset to minus
     * the height once the status is OPEN and nothing is moving.
     */
    public void smoothOpen(boolean smooth) {
        slideTo(-getMeasuredHeight(), Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        slideTo(0, Status.CLOSE, smooth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int childW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        // Re-anchors an open, idle layout to the current height, so a resize leaves the second
        // page filling the view.
        if (status == Status.OPEN && animator == null && !dragging) {
            offset = -h;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // With h = 1000 and offset = -400, the first page spans -400 to 600 and the second 600
            // to 1600.
            int top = (int) offset + i * h;
            getChildAt(i).layout(0, top, r - l, top + h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without two pages there is nothing to reveal, and during an animation touches go to the
        // children.
        if (getChildCount() < 2 || animator != null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Closed, only an upward drag counts, and only once the first page can't
                    // scroll down any further. Open, only a downward drag counts, once the second
                    // page is at its top.
                    dragging = status == Status.CLOSE ? dy < 0 && !canScroll(getChildAt(0), 1)
                            : dy > 0 && !canScroll(getChildAt(1), -1);
                    // lastY is reset to where the drag was recognised, so the offset doesn't jump
                    // by the touch slop.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Example: height 1000, offset -150, finger moves up 100 gives -250. The clamp
                    // stops any drag past either end.
                    offset = Math.max(-getHeight(), Math.min(0, offset + ev.getY() - lastY));
                    lastY = ev.getY();
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With height 1000: from closed, it opens once the offset is below -200. From
                    // open, it stays open only while the offset is below -800, so dragging down
                    // more than 200 closes it.
                    boolean open = status == Status.CLOSE ? offset < -getHeight() * THRESHOLD
                            : offset < -getHeight() * (1 - THRESHOLD);
                    if (open) {
                        smoothOpen(true);
                    } else {
                        smoothClose(true);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * Searches the whole subtree, so a nested list that can still scroll in the given direction
     * keeps the gesture inside the page.
     */
    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (canScroll(g.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void slideTo(float target, Status to, boolean smooth) {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel fires onAnimationEnd, which
            // would otherwise apply the old target and status.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (!smooth) {
            offset = target;
            requestLayout();
            setStatus(to);
            return;
        }
        // The animation starts from the current offset, so a release halfway animates only the
        // remaining distance.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(300);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // The offset snaps exactly to the target, so float rounding during the animation
                // leaves no gap.
                offset = target;
                requestLayout();
                setStatus(to);
            }
        });
        animator.start();
    }

    private void setStatus(Status to) {
        // The listener is told only on a real change. Settling back to the same state stays
        // silent.
        if (status != to) {
            status = to;
            if (listener != null) {
                listener.onStatucChanged(to);
            }
        }
    }
}
