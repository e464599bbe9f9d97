/*
 * Hides or shows the soft keyboard through InputMethodManager. It also uses reflection on the
 * manager's private fields to clear references the manager keeps to views of a Context that is
 * being torn down.
 */
package com.garneno.hybbase.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * @description 软键盘工具
 */
public class KeyBoardUtils {

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still supplies a window token for
            // hideSoftInputFromWindow.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(View view) {
        // The view is made focusable first, because requestFocus does nothing on a view that
        // cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * InputMethodManager持有已销毁Activity的View时将其置空
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is tried on its own, so a field that is missing or inaccessible is skipped
        // without affecting the others.
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field f = InputMethodManager.class.getDeclaredField(name);
                f.setAccessible(true);
                Object obj = f.get(imm);
                // Only views whose Context is the very instance passed in are cleared; views of
                // other activities stay referenced.
                if (obj instanceof View && ((View) obj).getContext() == destContext) {
                    f.set(imm, null);
                }
            } catch (Throwable t) {
                // 字段不存在或不可访问时跳过
            }
        }
    }
}
