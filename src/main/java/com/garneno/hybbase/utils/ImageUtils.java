/*
 * Renders a View's current drawing onto a white background in a new ARGB_8888 Bitmap.
 */
package com.garneno.hybbase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * @description 截图工具
 */
public class ImageUtils {

    /**
     * 将View当前的显示内容绘制为Bitmap
     */
    public static Bitmap loadBitmapFromView(View v) {
        // Clamped to at least 1 because createBitmap rejects a zero size; a view that is not laid
        // out yet gives a 1x1 white bitmap.
        int w = Math.max(v.getWidth(), 1);
        int h = Math.max(v.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }
}
