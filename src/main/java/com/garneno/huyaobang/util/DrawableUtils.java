/*
 * Builds a GradientDrawable from the given colors, per-corner radii, orientation and gradient type
 * in a single call.
 */
package com.garneno.huyaobang.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    public static GradientDrawable getGradientDrawable(int[] colors, float[] corner, GradientDrawable.Orientation orientation, int type) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(type);
        // setCornerRadii expects eight values, an x and a y radius for each corner, starting
        // top-left and going clockwise.
        gradientDrawable.setCornerRadii(corner);
        gradientDrawable.setUseLevel(false);
        gradientDrawable.setOrientation(orientation);
        gradientDrawable.setColors(colors);
        return gradientDrawable;
    }
}
