/*
 * Wraps exactly one child and paints a filled, shadowed outline behind it. onMeasure insets the
 * child on each side by the larger of deltaLength and its margin, plus one pixel, then measures it
 * and sizes this view to fit. onLayout places the child in the middle, and dispatchDraw paints a
 * path or rounded rectangle over the child's bounds with a shadow-layer paint before drawing the
 * child on top. The paint and all radii are fixed at construction from XML attributes; only
 * drawShadow can change later.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.huyaobang.R;

/**
 * 让布局拥有阴影,支持单一颜色的阴影
 */
public class ShadowLayout extends ViewGroup {

    /**
     * Fills with the shadow colour and carries a shadow layer in that same colour, so the shape
     * and its blur share one colour.
     */
    private final Paint mShadowPaint;
    //相对位移
    private final float deltaLength;
    //四个顶角的弧度
    private final float cornerRadius;
    /**
     * The per-corner radii are used only when cornerRadius is 0; a non-zero cornerRadius rounds
     * all four corners alike.
     */
    private final float cornerLeftTopRadius;
    private final float cornerRightTopRadius;
    private final float cornerRightBottomRadius;
    private final float cornerLeftBottomRadius;

    private boolean drawShadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their index in the ShadowLayout styleable array, so these
        // positions must match that array's order; every dimension defaults to 0 and drawShadow to
        // true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        int colorShadow = a.getColor(2, 0xFFFF0000);
        float radiusShadow = a.getDimension(7, 0);
        deltaLength = a.getDimension(1, 0);
        cornerRadius = a.getDimension(0, 0);
        cornerLeftTopRadius = a.getDimension(4, 0);
        cornerRightTopRadius = a.getDimension(6, 0);
        cornerRightBottomRadius = a.getDimension(5, 0);
        cornerLeftBottomRadius = a.getDimension(3, 0);
        float dx = a.getDimension(8, 0);
        float dy = a.getDimension(9, 0);
        drawShadow = a.getBoolean(10, true);
        a.recycle();
        // 初始化画笔
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setColor(colorShadow);
        // dx and dy offset the blur from the shape; with radiusShadow 0 the shadow layer is
        // removed, leaving only the filled shape.
        mShadowPaint.setShadowLayer(radiusShadow, dx, dy, colorShadow);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //如果不需要阴影
        if (!drawShadow) {
            super.dispatchDraw(canvas);
            return;
        }
        // 阴影需要软件图层绘制
        if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // onMeasure throws unless there is exactly one child, so index 0 exists once the view has
        // been measured; the shape follows the child's laid-out bounds, not this view's.
        View child = getChildAt(0);
        int left = child.getLeft();
        int top = child.getTop();
        int right = child.getRight();
        int bottom = child.getBottom();

        // The per-corner path runs anticlockwise from just right of the top-left corner. With left
        // 10, top 10 and a top-left radius of 8, it starts at (18,10), and the first arc, inside
        // (10,10,26,26), ends at (10,18). Each arcTo with forceMoveTo false joins a straight line
        // to the arc's start, which draws the right edge without a lineTo, and close adds the top
        // edge. All radii 0 gives a plain rectangle.
        if (this.cornerRadius == 0) {
            Path path = new Path();
            path.moveTo(left + cornerLeftTopRadius, top);
            path.arcTo(new RectF(left, top, left + cornerLeftTopRadius * 2, top + cornerLeftTopRadius * 2), -90, -90, false);
            path.lineTo(left, bottom - cornerLeftBottomRadius);
            path.arcTo(new RectF(left, bottom - cornerLeftBottomRadius * 2, left + cornerLeftBottomRadius * 2, bottom), 180, -90, false);
            path.lineTo(right - cornerRightBottomRadius, bottom);
            path.arcTo(new RectF(right - cornerRightBottomRadius * 2, bottom - cornerRightBottomRadius * 2, right, bottom), 90, -90, false);
            path.arcTo(new RectF(right - cornerRightTopRadius * 2, top, right, top + cornerRightTopRadius * 2), 0, -90, false);
            path.close();
            canvas.drawPath(path, mShadowPaint);

        } else {
            // drawRoundRect with separate float coordinates exists from API 21; older versions
            // trace the same shape as a path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(left,
                        top,
                        right,
                        bottom,
                        cornerRadius,
                        cornerRadius,
                        mShadowPaint);
            } else {
                Path path = new Path();
                path.moveTo(left + cornerRadius, top);
                path.arcTo(new RectF(left, top, left + cornerRadius * 2, top + cornerRadius * 2), -90, -90, false);
                path.lineTo(left, bottom - cornerRadius);
                path.arcTo(new RectF(left, bottom - cornerRadius * 2, left + cornerRadius * 2, bottom), 180, -90, false);
                path.lineTo(right - cornerRadius, bottom);
                path.arcTo(new RectF(right - cornerRadius * 2, bottom - cornerRadius * 2, right, bottom), 90, -90, false);
                path.lineTo(right, top + cornerRadius);
                path.arcTo(new RectF(right - cornerRadius * 2, top, right, top + cornerRadius * 2), 0, -90, false);
                path.close();
                canvas.drawPath(path, mShadowPaint);
            }
        }
        // Children are drawn after the shape, so the child is painted on top of it.
        super.dispatchDraw(canvas);
    }

    /**
     * 设置是否绘制阴影
     */
    public void setDrawShadow(boolean enable) {
        // Skipping an unchanged value avoids a needless redraw; postInvalidate lets this be called
        // from any thread.
        if (drawShadow == enable) return;
        drawShadow = enable;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View.onMeasure stores the spec sizes here, or the suggested minimum under UNSPECIFIED,
        // and these become the starting parentWidth and parentHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() != 1)
            throw new IllegalStateException("子View只能有一个");

        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();

        int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        final View child = getChildAt(0);

        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

        // Each inset is the larger of deltaLength and that margin, plus 1, truncated; for
        // deltaLength 12.5 and a margin of 10 it is (int) 13.5 = 13.
        int childBottom = (int) (Math.max(deltaLength, layoutParams.bottomMargin) + 1);

        int childLeft = (int) (Math.max(deltaLength, layoutParams.leftMargin) + 1);

        int childRight = (int) (Math.max(deltaLength, layoutParams.rightMargin) + 1);

        int childTop = (int) (Math.max(deltaLength, layoutParams.topMargin) + 1);

        int childWidthSpec = 0;
        int childHeightSpec = 0;
        int childWidthSpecModel = MeasureSpec.EXACTLY;
        int childHeightSpecModel = MeasureSpec.EXACTLY;

        // MATCH_PARENT gets exactly the space left after both insets, WRAP_CONTENT gets it as a
        // maximum, and a fixed size passes as is; a 300 px parent with 13 px insets offers 274 px.
        // An unspecified parent passes its own size on, unconstrained.
        if (parentWidthMode == MeasureSpec.UNSPECIFIED) {
            childWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
            childWidthSpecModel = MeasureSpec.UNSPECIFIED;
        } else {
            if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidthSpec = parentWidth - childLeft - childRight;

            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == layoutParams.width) {
                childWidthSpec = parentWidth - childLeft - childRight;
                childWidthSpecModel = MeasureSpec.AT_MOST;
            } else {
                childWidthSpec = layoutParams.width;
            }
        }

        if (parentHeightMode == MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.getSize(heightMeasureSpec);
            childHeightSpecModel = MeasureSpec.UNSPECIFIED;
        } else {
            if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightSpec = parentHeight - childBottom - childTop;
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == layoutParams.height) {
                childHeightSpec = parentHeight - childBottom - childTop;
                childHeightSpecModel = MeasureSpec.AT_MOST;
            } else {
                childHeightSpec = layoutParams.height;
            }
        }

        final int childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSpec, childWidthSpecModel);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSpec, childHeightSpecModel);

        // measureChild treats these specs as this view's own and derives the child's final specs
        // from its LayoutParams again, also subtracting this view's padding.
        measureChild(child, childwidthMeasureSpec, childHeightMeasureSpec);

        parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childMeasuredHeight = child.getMeasuredHeight();
        int childMeasuredWidth = child.getMeasuredWidth();

        // Under AT_MOST the view wraps the child plus both insets; a 200 px tall child with 13 px
        // insets gives 226.
        if (parentHeightMode == MeasureSpec.AT_MOST) {
            parentHeight = childTop + childMeasuredHeight + childBottom;
        }

        if (parentWidthMode == MeasureSpec.AT_MOST) {
            parentWidth = childRight + childMeasuredWidth + childLeft;
        }

        // Keeps room for deltaLength on both sides even when an exact parent size is smaller, so
        // the result can exceed what the parent spec allowed.
        if (parentWidth < childMeasuredWidth + deltaLength * 2) {
            parentWidth = (int) (childMeasuredWidth + deltaLength * 2);
        }

        if (parentHeight < childMeasuredHeight + deltaLength * 2) {
            parentHeight = (int) (childMeasuredHeight + deltaLength * 2);
        }
        // setMeasuredDimension runs only when a size differs from what super.onMeasure stored.
        if (parentHeight!=getMeasuredHeight()||parentWidth!=getMeasuredWidth()){
            setMeasuredDimension(parentWidth, parentHeight);
        }
    }

    /**
     * Extends MarginLayoutParams so that XML margins on the child reach the insets in onMeasure,
     * which casts the child's params to this type.
     */
    static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Params of other types fail this check, so addView converts them through
     * generateLayoutParams, which keeps the cast in onMeasure valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 子View居中摆放
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();

        int childMeasuredWidth = child.getMeasuredWidth();
        int childMeasuredHeight = child.getMeasuredHeight();

        // Integer halves of the free space go to each side; a 300 x 100 view with a 274 x 60 child
        // gets bounds (13, 20, 287, 80).
        child.layout((parentWidth - childMeasuredWidth) / 2,
                (parentHeight - childMeasuredHeight) / 2,
                (parentWidth + childMeasuredWidth) / 2,
                (parentHeight + childMeasuredHeight) / 2);
    }
}
