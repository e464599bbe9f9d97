/*
 * A ViewPager that can page vertically and sizes itself to one child's height. When isVertical is
 * set, touch events get their X and Y swapped and scaled to the pager's size, so ViewPager's
 * horizontal drag logic reacts to vertical drags. In that mode the page transformer cancels the
 * horizontal slide and offsets pages along Y instead. onMeasure takes the pager's height from the
 * child at index current, and resetHeight sets that index and pushes the last measured height into
 * the layout params. setVertical installs the transformer and must be called for either mode's
 * page animation.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class VerticalViewPager extends ViewPager {

    /**
     * Chooses both the touch coordinate swap and the vertical branch of the page transformer.
     */
    private boolean isVertical = false;
    /**
     * Height of the child at current from the latest measure; stays 0 until a measure finds that
     * child.
     */
    private int height = 0;
    /**
     * Child index whose height the pager adopts; 0 unless resetHeight changes it.
     */
    private int current;

    public VerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public VerticalViewPager(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        // true draws pages in reverse order; calling init again replaces the earlier transformer.
        setPageTransformer(true, new HorizontalVerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写onMeasure（）方法，这里只测量了当前page页面的高度

        int count = getChildCount();
        if (count > current) {
            View view = getChildAt(current);
            // The child gets the pager's width spec but an UNSPECIFIED height, so it reports its
            // natural height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        // The pager's own height is forced EXACTLY to that value; with no child at current, the
        // previous height is reused, which is 0 before any child has been measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    /**
     * @param index 这里要给current赋值，当前显示的是第几个page
     */
    public void resetHeight(int index) {
        current = index;
        if (getChildCount() > current) {
            // The cast needs LinearLayout params on this view, and any other params type throws
            // ClassCastException. height still comes from the last measure, and the layout that
            // setLayoutParams requests runs onMeasure with the new index.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }
    }


    /**
     * 判断是否是垂直滚动
     */
    public boolean isVertical() {
        return isVertical;
    }

    /**
     * 设置是否垂直滚动
     */
    public void setVertical(boolean vertical) {
        isVertical = vertical;
        // Reinstalls the transformer on every call, so even setVertical(false) turns on the
        // horizontal fade-and-scale effect.
        init();
    }

    /**
     * position is the page's offset from the selected page in page widths: 0 is centered, -1 is
     * one page left and 1 is one page right. Pages outside [-1, 1] are made fully transparent in
     * both modes.
     */
    private class HorizontalVerticalPageTransformer implements PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {

            if (isVertical) {
                if (position < -1) {
                    view.setAlpha(0);
                } else if (position <= 1) {
                    view.setAlpha(1);
                    // The X translation undoes ViewPager's horizontal slide and Y places the page
                    // instead. On a 1080x1920 page at position 0.5, translationX is -540 and
                    // translationY is 960, so the page sits half a height lower and horizontally
                    // aligned.
                    view.setTranslationX(view.getWidth() * -position);
                    float yPosition = position * view.getHeight();
                    view.setTranslationY(yPosition);
                } else {
                    view.setAlpha(0);
                }
            } else {
                int pageWidth = view.getWidth();
                if (position < -1) {
                    view.setAlpha(0);
                } else if (position <= 0) {
                    // The selected page and the page leaving to the left are reset, undoing the
                    // fade and scale set by the branch below.
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setScaleX(1);
                    view.setScaleY(1);

                }else if(position <= 1) {
                    // The page on the right is pinned in place and fades and shrinks toward
                    // MIN_SCALE. At position 0.4, alpha is 0.6 and scale is 0.75 + 0.25 * 0.6 =
                    // 0.9.
                    view.setAlpha(1 - position);
                    view.setTranslationX(pageWidth * -position);
                    view.setTranslationY(0);

                    float s = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                    view.setScaleX(s);
                    view.setScaleY(s);

                } else {
                    view.setAlpha(0);
                }
            }
        }
    }

    /**
     * Mutates the event in place, mapping Y from the height range into the width range and X the
     * other way. For a 1080x1920 view, (540, 480) becomes (270, 960), and applying it again gives
     * back (540, 480), which onInterceptTouchEvent relies on.
     */
    private MotionEvent swapXY(MotionEvent evt) {
        float width = getWidth();
        float height = getHeight();

        float newX = (evt.getY() / height) * width;
        float newY = (evt.getX() / width) * height;

        evt.setLocation(newX, newY);

        return evt;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        if (isVertical) {
            // With axes swapped, ViewPager judges a vertical drag as if it were horizontal when
            // deciding whether to take the gesture.
            intercepted = super.onInterceptTouchEvent(swapXY(ev));
            swapXY(ev); // return touch coordinates to original reference frame for any child views
        } else {
            intercepted = super.onInterceptTouchEvent(ev);
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (isVertical) {
            // ViewPager scrolls pages from the swapped coordinates, so vertical finger movement
            // drives paging.
            handled = super.onTouchEvent(swapXY(ev));
        } else {
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

}
