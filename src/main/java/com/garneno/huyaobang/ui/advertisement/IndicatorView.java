/*
 * Draws a horizontal row of filled circles and paints the circle at checkedIndex in the checked
 * colour. Circle positions are recomputed on every draw from the measured size. Only
 * setCheckedIndex triggers a redraw; the other setters take effect on the next draw. The defaults
 * are three circles of radius 15.
 */
package com.garneno.huyaobang.ui.advertisement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private int pointCount;

    private int radius;

    private int unCheckedColor;

    private int checkedColor;

    private int checkedIndex;

    private int mWidth;
    private int mHeight;

    public IndicatorView(Context context) {
        this(context,null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs,-1);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewData();
    }

    private void initViewData(){
        pointCount = 3;
        radius = 15;
        checkedColor = 0xFF0084FF;
        unCheckedColor = 0xFFBEBEBE;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setUnCheckedColor(int unCheckedColor) {
        this.unCheckedColor = unCheckedColor;
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        invalidate();   // 每次当被选中的index发生改变时，重新绘制UI显示被选中的ui圆点
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is read at draw time, so the layout can change without any extra bookkeeping.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        drawUI(canvas);
    }

    private void drawUI(Canvas canvas){
        Point[] points = findDrawPoints(pointCount);

        for (int i = 0; i < points.length; i++) {
             // If checkedIndex is outside 0 to pointCount - 1, no circle is drawn as checked.
             if(i == checkedIndex){
                 drawPoint(canvas,points[i],true);
             }else{
                 drawPoint(canvas,points[i],false);
             }
        }
    }

    private Point[] findDrawPoints(int pointCount){
        Point[] points = new Point[pointCount];

        // The circles are spread so the first and last touch the edges. For example, width 300,
        // radius 15 and 3 points give distance (300 - 30) / 2 = 135 and centres at x = 15, 150 and
        // 285.
        int distance = (mWidth - 2 * radius) / (pointCount - 1);
        for (int i = 0; i < points.length; i++) {
             // Every centre sits at half the measured height.
             points[i] = new Point(radius + i * distance,mHeight / 2);
        }

        return points;
    }

    private void drawPoint(Canvas canvas, Point point, boolean isChecked){
        // A new Paint is created for each circle on every draw.
        Paint paint = new Paint();

        paint.setColor(isChecked ? checkedColor : unCheckedColor);

        paint.setAntiAlias(true);
        paint.setDither(true);

        canvas.drawCircle(point.x,point.y,radius,paint);
    }

}
