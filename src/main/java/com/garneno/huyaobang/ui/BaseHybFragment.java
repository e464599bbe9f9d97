package com.garneno.huyaobang.ui;

import android.os.Build;
import android.view.View;

import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;

/**
 * A tab that draws under the status bar and picks the colour of its icons.
 */
public abstract class BaseHybFragment<T extends BaseActivity> extends BaseFragment<T> {

    /**
     * Whether the tab draws under a transparent status bar; the host applies it.
     */
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Dark status-bar icons (for a light header) or light ones.
     */
    public void setDarkMode(boolean darkMode) {
        if (getActivity() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getActivity().getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
