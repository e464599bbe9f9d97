/*
 * A base for popup menus that animate a content view. On show, the ll_content child slides down
 * from -200 px while ll_main fades in over 300 ms; a close request plays the reverse and then
 * closes the popup. setContentView must come before creadPopupView, which looks up both children
 * inside the stored view. isShowPopAnim blocks repeated close requests while one is in progress,
 * and each time an animation ends the flag is reported to subclasses through showPopAnimChange.
 */
package com.garneno.huyaobang.ui.search.results;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.PopupWinSelectMenu;

public abstract class SearchResultBaseMenu implements PopupWinSelectMenu.PopupWindowBuilder {
    /**
     * Set to true when a close starts and cleared when either animation ends. While it is true,
     * popupWindowWillClose returns at once.
     */
    private boolean isShowPopAnim;//是否正在播放弹窗动画
    private View contentView;
    private PopupWinSelectMenu popupWinSelectMenu;
    private View llMain, llContent;
    private int playTime = 300;

    /**
     * 设置菜单view
     *
     * @param contentView 显示的视图
     */
    public void setContentView(View contentView, boolean isShowPopAnim) {
        this.contentView = contentView;
        this.isShowPopAnim = isShowPopAnim;
    }

    /**
     * 要展示的view视图
     *
     * @return 要展示的视图
     */
    @Override
    public View creadPopupView(PopupWinSelectMenu popupWinSelectMenu) {
        this.popupWinSelectMenu = popupWinSelectMenu;
        llMain = contentView.findViewById(R.id.ll_main);
        llContent = contentView.findViewById(R.id.ll_content);
        return contentView;
    }

    @Override
    public void popupWindowOnDismiss() {
        // Drops the menu reference once the popup has been dismissed.
        popupWinSelectMenu = null;
    }

    @Override
    public void popupWindowOnShow() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator object = ObjectAnimator.ofFloat(llContent, "translationY", -200f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(llMain, "Alpha", 0f, 1f);
        set.playTogether(object, alpha);
        set.setDuration(playTime);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag here lets a close request be accepted once the opening
                // animation has finished.
                isShowPopAnim = false;
                showPopAnimChange(isShowPopAnim);
                super.onAnimationEnd(animation);
            }
        });
    }

    public abstract void showPopAnimChange(boolean isCanWork);

    @Override
    public void popupWindowWillClose() {
        if (isShowPopAnim)
            return;
        isShowPopAnim = true;
        // If the popup is not showing, the flag stays true and no animation runs to clear it, so
        // later close requests are ignored until a show animation ends.
        if (popupWinSelectMenu.popupWindowIsShowing()) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator object = ObjectAnimator.ofFloat(llContent, "translationY", 0f, -200f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(llMain, "Alpha", 1f, 0f);
            set.playTogether(object, alpha);
            set.setDuration(playTime).start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShowPopAnim = false;
                    showPopAnimChange(isShowPopAnim);
                    // Checks again because the popup may already have been closed while the 300 ms
                    // animation was running.
                    if (popupWinSelectMenu.popupWindowIsShowing()) {
                        popupWinSelectMenu.closePopupWindow();
                    }

                }
            });
        }
    }
}
