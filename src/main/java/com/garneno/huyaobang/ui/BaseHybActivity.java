/*
 * Gives subclasses one window helper for drawing their content under a transparent status bar.
 */
package com.garneno.huyaobang.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.garneno.hybbase.base.BaseActivity;

/**
 * An Activity that can draw under a transparent status bar.
 */
public abstract class BaseHybActivity extends BaseActivity {

    public void setActivityEableImmersion(boolean enable) {
        // setStatusBarColor exists only from Lollipop (API 21), so on older systems this does
        // nothing.
        if (!enable || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The system bar background is drawn only with this flag set, which the colour set below
        // needs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = getWindow().getDecorView();
        // The new flags are OR-ed in, so any flags already set stay. LAYOUT_FULLSCREEN lets
        // content extend under the bar, and LAYOUT_STABLE keeps the insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
