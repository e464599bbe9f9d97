/*
 * Image view that clips its drawing to a path with some rounded corners and then lets the
 * ImageView draw. onLayout caches the view size that onDraw needs to build the path. Below API 18
 * the view switches to a software layer so the clip takes effect.
 */
package com.garneno.hybbase.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 自定义圆角的ImageView
 */

public class CustomRoundAngleImageView extends AppCompatImageView {

    float width, height;
    /**
     * Corner radius in pixels, converted once from 12 dp when the view is created.
     */
    int corner = DensityUtil.dp2px(12);//圆角弧度

    public CustomRoundAngleImageView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, hence
        // the software layer there.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is cached here for onDraw, which runs after layout.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when the view is at least one radius wide and more than one radius high;
        // before the first layout both sizes are 0, so the image draws unclipped.
        if (width>=corner && height>corner) {
            Path path = new Path();

            //两个圆角
            path.moveTo(corner, 0);
            path.lineTo(width-corner, 0);
            // Control and end points coincide here and at the bottom right, so the right corners
            // stay square; the left ones curve, e.g. with corner 36 px on a 200x100 view the
            // bottom-left arc runs from (36,100) through control (0,100) to (0,64).
            path.quadTo(width, 0, width, 0);
            path.lineTo(width, height);
            path.quadTo(width, height, width, height);
            path.lineTo(corner, height);
            path.quadTo(0, height, 0, height-corner);
            path.lineTo(0, corner);
            path.quadTo(0, 0, corner, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
