/*
 * Shows toasts with the application context from any thread. On the main looper it shows the toast
 * directly; from any other thread it posts the work to a Handler on the main thread.
 */
package com.garneno.hybbase.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garneno.hybbase.ApplicationForModule;

/**
 * @description Toast工具，任意线程可调用，统一在主线程显示
 */
public class ToastUtils {
    /**
     * Bound to the main looper once, so work posted from background threads runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The text is resolved on the calling thread before show runs.
        show(ApplicationForModule.appContext.getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG
     */
    public static void showShort(CharSequence text, int duration) {
        // The given duration is passed through unchanged, so Toast.LENGTH_LONG gives a long toast
        // here.
        show(text, duration);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Null text or an unset application context makes the call a silent no-op.
        if (text == null || ApplicationForModule.appContext == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ApplicationForModule.appContext, text, duration).show();
        } else {
            HANDLER.post(() -> Toast.makeText(ApplicationForModule.appContext, text, duration).show());
        }
    }
}
