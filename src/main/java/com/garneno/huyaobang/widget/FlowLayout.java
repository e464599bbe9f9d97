/*
 * Arranges children left to right and wraps to a new row when the next child's box would push the
 * row past the available width. onMeasure and onLayout run the same wrapping walk on their own:
 * onMeasure adds up row heights to size the layout, and onLayout repeats the walk against the
 * final width to place each child. Both skip GONE children, count margins as part of each child's
 * box and keep padding as a border around all rows.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates margin-aware params for children inflated from XML, which the MarginLayoutParams
     * casts in onMeasure and onLayout depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();

        int sizeWidth = width;

        int childCount = getChildCount();

        // Row width starts at the horizontal padding, and the running height starts at both
        // vertical paddings so they are counted once in the total.
        int mLineWidth = pRight + pLeft;
        int mLineMaxHeight = 0;
        int mLineHeight = pTop + pBottom;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = 0 + child.getMeasuredWidth();
            int childHeight = 0 + child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childWidth += lp.leftMargin + lp.rightMargin;
            childHeight += lp.topMargin + lp.bottomMargin;

            mLineWidth += childWidth;

            // Example: width 300, padding 10 each side, three 120-wide children with no margins:
            // 20+120=140 fits, 260 fits, 380 does not, so the third child starts row two at
            // 120+20=140.
            if (mLineWidth <= sizeWidth) {
                mLineMaxHeight = childHeight > mLineMaxHeight ? childHeight : mLineMaxHeight;

            } else {

                // Wrapping adds the finished row's tallest box to the height; if the very first
                // child is already too wide, this adds 0, so that child still sits on the first
                // row.
                mLineHeight = mLineHeight + mLineMaxHeight;
                mLineWidth = childWidth + pLeft + pRight;
                mLineMaxHeight = childHeight;
            }

        }

        widthSize = sizeWidth;
        // The last row is never added inside the loop, so its tallest box is added here; the width
        // takes the spec size whatever the spec mode is.
        heightSize = mLineHeight + mLineMaxHeight;
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();

        int childCount = getChildCount();

        int mLineWidth = pRight + pLeft;
        int mLineMaxHeight = 0;
        // Unlike onMeasure this is a top coordinate, so only the top padding applies; mWidth holds
        // the horizontal padding that a restarted row begins with.
        int mLineHeight = pTop;
        int mWidth = pRight + pLeft;
        // left edge of the next child in the current line
        int currentLeft = pLeft;


        int childLeft;
        int childRight;
        int childTop;
        int childBottom;


        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int marLeft = lp.leftMargin;
            int marTop = lp.topMargin;
            int marRight = lp.rightMargin;
            int marBottom = lp.bottomMargin;

            int childWidth = measuredWidth + marLeft + marRight;
            int childHeight = measuredHeight + marTop + marBottom;

            mLineWidth += childWidth;

            // Wrapping is tested against the width actually assigned, r - l, rather than the spec
            // width that onMeasure used.
            if (mLineWidth <= (r - l)) {

                mLineMaxHeight = childHeight > mLineMaxHeight ? childHeight : mLineMaxHeight;

                // Margins inset the child's bounds inside its box, and currentLeft then moves past
                // the whole box, margins included.
                childLeft = currentLeft + marLeft;
                childTop = mLineHeight + marTop;
                childRight = measuredWidth + currentLeft + marLeft;
                childBottom = mLineHeight + measuredHeight + marTop;

                currentLeft += childWidth;

            } else {

                mLineHeight = mLineHeight + mLineMaxHeight;

                // The wrapped child opens the new row at the left padding, moved down by the
                // previous row's tallest box.
                childLeft = pLeft + marLeft;
                childTop = mLineHeight + marTop;
                childRight = measuredWidth + pLeft + marLeft;
                childBottom = mLineHeight + measuredHeight + marTop;

                mLineWidth = childWidth + mWidth;

                currentLeft = pLeft + childWidth;

                mLineMaxHeight = childHeight;
            }

            child.layout(childLeft, childTop, childRight, childBottom);

        }
    }
}
