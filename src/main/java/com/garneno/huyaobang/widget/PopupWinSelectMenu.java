/*
 * Shows a full-size PopupWindow below an anchor, with content the builder supplies, and passes its
 * life cycle on to the builder: popupWindowOnShow after showing, popupWindowWillClose when a close
 * is asked for, and popupWindowOnDismiss when the window goes away. willClosePopupWindow only
 * informs the builder; closePopupWindow is the call that dismisses the window.
 */
package com.garneno.huyaobang.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/*
 * 筛选下拉菜单：内容由PopupWindowBuilder提供，显示在锚点下方；
 * 关闭先交给builder（可先播放动画），再由closePopupWindow真正关闭
 */
public class PopupWinSelectMenu {
    private final PopupWindowBuilder builder;
    private PopupWindow popupWindow;

    public interface PopupWindowBuilder {
        View creadPopupView(PopupWinSelectMenu popupWinSelectMenu);

        void popupWindowOnShow();

        void popupWindowWillClose();

        void popupWindowOnDismiss();
    }

    public PopupWinSelectMenu(PopupWindowBuilder builder) {
        this.builder = builder;
    }

    public void showPopupWindow(View anchor) {
        // Each show builds new content and a new window; the field then refers to the latest one.
        View content = builder.creadPopupView(this);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(builder::popupWindowOnDismiss);
        popupWindow.showAsDropDown(anchor);
        builder.popupWindowOnShow();
    }

    public void willClosePopupWindow() {
        builder.popupWindowWillClose();
    }

    public boolean popupWindowIsShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Does nothing when no window is showing, including before the first show.
     */
    public void closePopupWindow() {
        if (popupWindowIsShowing()) {
            popupWindow.dismiss();
        }
    }
}
