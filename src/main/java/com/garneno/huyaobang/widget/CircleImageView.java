/*
 * Extends the compat image view without changing what it shows. Drawing is delegated to the
 * parent, and the bitmap helper returns the bitmap passed in.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {


    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context,  @Nullable AttributeSet attrs) {
        // -1 is passed as the default style attribute to the three-argument parent constructor.
        this(context, attrs, -1);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getDrawable();
    }

    /**
     * The pixels argument is not read, and the result is the same bitmap object that was passed
     * in.
     */
    public Bitmap getRoundRectBitmap(Bitmap bitmap, int pixels){
        return bitmap;
    }

}
