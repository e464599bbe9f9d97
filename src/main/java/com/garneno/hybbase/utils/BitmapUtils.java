/*
 * Reads an image file's EXIF orientation as a rotation in degrees, and rotates a Bitmap by such an
 * angle, so a photo can be turned upright by chaining the two.
 */
package com.garneno.hybbase.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * @description 图片旋转工具
 */
public class BitmapUtils {

    /**
     * 读取图片Exif中的旋转角度
     */
    public static int getBitmapDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // Only the three pure rotations map to angles. Flipped or transposed orientations,
            // unknown values and read failures all give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        if (bm == null || degree == 0) {
            return bm;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Applies the matrix over the whole bitmap with filtering. At 90 or 270 degrees the size
        // swaps, so 400x300 becomes 300x400.
        Bitmap result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        if (result != bm) {
            // The input is recycled whenever a new bitmap was made, so callers must use only the
            // returned bitmap afterwards.
            bm.recycle();
        }
        return result;
    }
}
