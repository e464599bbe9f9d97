/*
 * Shrinks a floating view mostly off screen and fades it while a RecyclerView scrolls, then slides
 * it back after scrolling stops. Scroll states map to a shrink flag. startScrollAnimator drops a
 * repeated flag and cancels pending work when the flag changes. It then posts the shrink runnable
 * at once, or the stretch runnable after 600 ms, on a Handler bound to the given looper.
 */
package com.garneno.huyaobang.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 首页悬浮窗动画监听
 */
public class CouponAnimateListener extends RecyclerView.OnScrollListener {
    /**
     * Last requested state, null until the first scroll event; read and written inside
     * synchronized startScrollAnimator.
     */
    private volatile Boolean oldIsShrink;
    private Handler handler;
    private View adView;
    public CouponAnimateListener(View adView, Looper looper) {
        handler = new Handler(looper);
        this.adView = adView;
    }

    private synchronized void startScrollAnimator(boolean isShrink) {
        if (oldIsShrink != null) {
            if (oldIsShrink == isShrink) {
                oldIsShrink = isShrink;
                return;
            } else {
                // Clears every pending runnable on this handler, so a stretch still waiting out
                // its 600 ms is dropped when scrolling resumes.
                handler.removeCallbacksAndMessages(null);
                oldIsShrink = isShrink;
            }
        } else {
            oldIsShrink = isShrink;
        }
        if (isShrink) {
            handler.post(animatorShrink);
        } else {
            // The delay lets a quick stop-then-scroll cancel the stretch before it runs, so the
            // view stays shrunk.
            handler.postDelayed(animatorStretch, 600);
        }
    }

    private Runnable animatorShrink = new Runnable() {
        @Override
        public void run() {
            // Moves the view right by 80% of its width and fades it to 0.3 alpha over 200 ms; for
            // example, a 200 px wide view moves 160 px. The view is disabled when this starts.
            ViewCompat.animate(adView).translationX(adView.getWidth()*0.8f).alpha(0.3f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    setViewChileEnable(adView, false);
                }

                @Override
                public void onAnimationEnd(View view) {

                }

                @Override
                public void onAnimationCancel(View view) {
                    setViewChileEnable(adView, true);
                }
            }).start();
        }
    };

    private Runnable animatorStretch = new Runnable() {
        @Override
        public void run() {
            ViewCompat.animate(adView).translationX(0).alpha(1).setInterpolator(new FastOutSlowInInterpolator()).setDuration(300).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                }

                @Override
                public void onAnimationEnd(View view) {
                    // The view is enabled again at the end of a stretch or when either animation
                    // is cancelled; the end of a shrink leaves it disabled.
                    setViewChileEnable(adView, true);
                }

                @Override
                public void onAnimationCancel(View view) {
                    setViewChileEnable(adView, true);
                }
            }).start();
        }
    };

    private synchronized void setViewChileEnable(View v, boolean enable) {
        v.setEnabled(enable);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 当悬浮视图隐藏时，不执行动画
        if (adView.getVisibility() == View.GONE) {
            return;
        }
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                startScrollAnimator(true);
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                startScrollAnimator(false);
                break;
        }
    }
}
