/*
 * Stacks two children, a back view and a content view over it, and lets the user drag the content
 * vertically with ViewDragHelper between mMinTop and the back view's bottom. mCurrentTop, updated
 * on each drag step, drives onLayout and the content's height, and is reported to an
 * OnContentTopListener as two progress values. On release the content settles at one of three
 * stops (mMinTop, mDefaultTop or the back view's bottom), animated through computeScroll.
 * Interception can be switched off separately over three inner lists so that they keep their own
 * scrolling.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.utils.DensityUtil;

/**
 * 两个view联动滑动的自定义view
 */

public class MerchantDragLayout extends FrameLayout {

    public ViewDragHelper mViewDragHelper;

    private View mBackView;

    private View mContentView;

    /**
     * Resting top of the content, in pixels converted from 150dp.
     */
    private int mDefaultTop = DensityUtil.dip2px(150);

    /**
     * Content top as tracked by the drag callbacks; onLayout places the content here.
     */
    private int mCurrentTop = mDefaultTop;

    /**
     * Highest the content can be dragged, in raw pixels rather than dp.
     */
    private int mMinTop = 300;

    /**
     * False only when the content rests at the back view's bottom; updated whenever dragging goes
     * idle.
     */
    private boolean isOpen;

    /**
     * Set when a release snaps the content to mMinTop, and cleared on every release.
     */
    private boolean isTop = false;

    /**
     * When a flag is false, touches starting over the matching list are not intercepted, so that
     * list handles them itself.
     */
    private boolean leftCanScroll = true;
    private boolean rightCanScroll = true;
    private boolean categoryCanScroll = true;

    /**
     * Must be set before any drag, since the drag callbacks call it directly.
     */
    private OnContentTopListener onContentTopListener;

    public MerchantDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MerchantDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sensitivity 10 divides the helper's touch slop by ten, so a drag starts after very
        // little movement.
        mViewDragHelper = ViewDragHelper.create(this, 10, new ViewDragHelperCallBack());
    }


    @Override
    public void computeScroll() {
        // Each frame of a settle animation moves the content one step; invalidating schedules the
        // next frame until the helper reports that it is done.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void setOnContentTopListener(OnContentTopListener onContentTopListener) {
        this.onContentTopListener = onContentTopListener;
    }

    /**
     * Moves the resting stop and the tracked top together; the content itself moves at the next
     * layout pass.
     */
    public void setmDefaultTop(int mDefaultTop) {
        this.mDefaultTop = mDefaultTop;
        this.mCurrentTop = mDefaultTop;
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setmMinTop(int mMinTop) {
        this.mMinTop = mMinTop;
    }

    /**
     * Sets the tracked top to the closed position without animation; it takes effect at the next
     * layout, since only onLayout reads it.
     */
    public void setCurrentTopMax() {
        mCurrentTop = mBackView.getMeasuredHeight();
    }

    public boolean isTop() {
        return isTop;
    }

    public void setLeftCanScroll(boolean leftCanScroll) {
        this.leftCanScroll = leftCanScroll;
    }

    public void setRightCanScroll(boolean rightCanScroll) {
        this.rightCanScroll = rightCanScroll;
    }

    public void setCategoryCanScroll(boolean categoryCanScroll) {
        this.categoryCanScroll = categoryCanScroll;
    }

    public void close() {
        // smoothSlideViewTo returns true when movement is needed, and the posted invalidate starts
        // the computeScroll loop that animates it to the closed stop.
        if (mViewDragHelper.smoothSlideViewTo(mContentView, mContentView.getLeft(), mBackView.getMeasuredHeight())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Animates the content back to the resting stop in the same way.
     */
    public void reset() {
        if (mViewDragHelper.smoothSlideViewTo(mContentView, mContentView.getLeft(), mDefaultTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 判断坐标是否在view范围内
     *
     * @param view  需要判断的view
     * @param event Event
     * @return boolean
     */
    private boolean inRangeOfView(View view, MotionEvent event) {
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        view.getLocationOnScreen(location);
        //得到x轴的坐标
        int x = location[0];
        //得到y轴坐标
        int y = location[1];
        // Edges are inclusive: for a view at screen y 200 that is 300 pixels tall, raw y 500
        // counts as inside and 501 does not.
        return !(event.getRawX() < x || event.getRawX() > x + view.getWidth()
                || event.getRawY() < y || event.getRawY() > y + view.getHeight());
    }

    /**
     * 处理事件拦截
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the first matching region is checked, in this order, and the category list counts
        // only while ll_category is visible. A disabled region returns false so its child keeps
        // the gesture; touches outside all three go to the helper.
        if (inRangeOfView(mContentView.findViewById(R.id.lv_left), ev)) {
            if (!leftCanScroll) {
                return false;
            }
        } else if (inRangeOfView(mContentView.findViewById(R.id.rv_category_content), ev)
                && mContentView.findViewById(R.id.ll_category).getVisibility() == View.VISIBLE) {
            if (!categoryCanScroll) {
                return false;
            }
        } else if (inRangeOfView(mContentView.findViewById(R.id.rv_right), ev)) {
            if (!rightCanScroll) {
                return false;
            }
        }
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 处理触摸事件
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);

        // Returning true keeps the rest of the gesture coming here after the first down event.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the full spec size and measures both children with the same specs instead of
        // calling super.
        setMeasuredDimension(width, height);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: the first child is the back view and the second is the draggable
        // content.
        mBackView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //布局背后view
        mBackView.layout(0, 0, mBackView.getMeasuredWidth(), mBackView.getMeasuredHeight());
        //布局前面view
        if (mCurrentTop > mDefaultTop) {
            // Below the resting stop the content keeps height back − default and slides down past
            // the back view's bottom; above it the bottom is pinned to the back view's bottom, so
            // the content grows. With back 1000 and default 300, top 500 gives 500 to 1200 and top
            // 200 gives 200 to 1000.
            mContentView.layout(0,
                    mCurrentTop,
                    mContentView.getMeasuredWidth(),
                    mBackView.getMeasuredHeight() + mCurrentTop - mDefaultTop);
        } else {
            mContentView.layout(0,
                    mCurrentTop,
                    mContentView.getMeasuredWidth(),
                    mBackView.getMeasuredHeight());
        }
    }

    public int getContentHeight() {
        return mContentView.getHeight();
    }

    /**
     * description ：拖动view回调类
     */
    private class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        //何时开始检测触摸事件  在这里不设置触摸区域
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be dragged, and only while it is visible.
            return child == mContentView && mContentView.getVisibility() == VISIBLE;
        }

        //控制child在水平方向的移动,该方法主要是返回将要移动到的位置,控制在水平方向移动的位置。
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The base Callback returns 0, which keeps the content's left edge at 0 during a drag.
            return super.clampViewPositionHorizontal(child, left, dx);
        }

        //控制child在垂直方向上的移动
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // With mMinTop 300 and a back height of 1000, a top of 1200 becomes 1000 and a top of
            // 100 becomes 300.
            return Math.max(Math.min(top, mBackView.getHeight()), mMinTop);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            isTop = false;
            int top = 0;
            // Zero or upward velocity snaps to mMinTop when above the midpoint between mMinTop and
            // mDefaultTop, and to the resting stop otherwise. Downward velocity snaps to the
            // resting stop in the upper half of the back view, and closes otherwise. With mMinTop
            // 300 and default 450, an upward release at 350 (midpoint 375) snaps to 300.
            if (yvel <= 0) {
                if (releasedChild.getTop() < (mDefaultTop + mMinTop) / 2) {
                    top = mMinTop;
                    isTop = true;
                } else {
                    top = mDefaultTop;
                }
            } else {
                if (releasedChild.getTop() < mBackView.getHeight() / 2) {
                    top = mDefaultTop;
                } else {
                    top = mBackView.getHeight();
                }
            }
            // Reports 0 progress when released at or above the top stop.
            if (releasedChild.getTop() <= mMinTop) {
                onContentTopListener.DragViewScroller(0);
            }
            //将view平滑移动到目标位置
            mViewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            // settleCapturedViewAt only sets the target; this invalidate starts computeScroll,
            // which moves the content there.
            invalidate();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Summing each step's dy keeps mCurrentTop equal to the content's top.
            mCurrentTop += dy;
            // Progress is 0 at mMinTop, 1 at mDefaultTop, and above 1 lower down; with mMinTop 300
            // and default 450, a top of 375 gives 0.5.
            onContentTopListener.DragViewScroller((float) (mCurrentTop - mMinTop) * 1f / (mDefaultTop - mMinTop) * 1f);
            float downDragPercent = 0;
            // Second value: 1 at or above the resting stop, falling linearly to 0 at twice
            // mDefaultTop and staying 0 below that; with default 450, a top of 675 gives 0.5.
            if (mCurrentTop > mDefaultTop) {
                downDragPercent = 0;
                if (mCurrentTop <= mDefaultTop * 2) {
                    downDragPercent = (float) (mDefaultTop * 2 - mCurrentTop) * 1f / mDefaultTop;
                }
            } else {
                downDragPercent = 1;
            }
            onContentTopListener.ScrollToMiddlePosition(downDragPercent);
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            // The content grows as it rises above the resting stop and keeps height back − default
            // below it; with back 1000 and top 300 the height is 700. setLayoutParams requests the
            // layout that applies this.
            layoutParams.height = mBackView.getHeight() - Math.min(mCurrentTop, mDefaultTop);
            mContentView.setLayoutParams(layoutParams);
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            //返回手指能拖动的view，也就是说控制view的拖动范围
            if (mBackView == null) {
                return 0;
            }
            // A range above zero lets the helper take vertical drags over the content even when
            // touches land on clickable children.
            return mContentView == child ? mBackView.getHeight() + mCurrentTop - mDefaultTop : 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // State 0 is ViewDragHelper.STATE_IDLE, reached when a drag or settle ends.
            if (state == 0) {
                //view没有移动动作时
                isOpen = mContentView.getTop() != mBackView.getHeight();
            }
        }
    }

    /**
     * List内容View监听类
     */
    public static abstract class OnContentTopListener {
        /**
         * Receives the progress that is 0 at mMinTop and 1 at mDefaultTop, from each drag step and
         * from some releases.
         */
        public abstract void DragViewScroller(float percent);

        /**
         * Receives the value that falls from 1 to 0 as the content is dragged below the resting
         * stop.
         */
        public abstract void ScrollToMiddlePosition(float percent);
    }
}
