/*
 * Converts dp and sp to pixels using the app's display metrics, or the system's metrics when the
 * application context is not set yet.
 */
package com.garneno.hybbase.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.garneno.hybbase.ApplicationForModule;

/**
 * @description 尺寸换算
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return ApplicationForModule.appContext != null
                ? ApplicationForModule.appContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values: 5dp at density 1.5 gives 7.5 +
        // 0.5 = 8px.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }
}
