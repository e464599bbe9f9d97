/*
 * Draws a single gray dashed horizontal line across the view's full width, at its vertical middle.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DashView extends View {
    private int mLineColor;
    //画笔
    private Paint mPaint;

    public DashView(Context context) {
        super(context);
    }

    public DashView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    public DashView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    public DashView(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mHeight = getMeasuredHeight();
        int mWidth = getMeasuredWidth();
        mLineColor = Color.GRAY;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(3);
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5},0));
        // Integer division places the line; a height of 7 draws it at y = 3.
        canvas.drawLine(0,mHeight/2,mWidth,mHeight/2, mPaint);
    }
}
