/*
 * Runs once-per-second countdowns bound to views and reports each tick through CountDownCallBack.
 * A static map keyed by the view's hashCode holds one Handler per view, so a new countdown for the
 * same view, for example a recycled list row, reuses that handler. start first clears the
 * handler's pending callbacks, so only one countdown runs per view. The static stop methods look
 * up the same map to cancel a countdown from outside. TimeUnit splits the remaining milliseconds
 * into days, hours, minutes and seconds for display.
 */
package com.garneno.huyaobang.widget;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CountDownUtils {
    private long flashSaleTime;
    private Handler handler;
    private Runnable runnable;
    private WeakReference<View> viewWeakReference;
    private CountDownCallBack countDownCallBack;
    /**
     * Shared by every instance and never cleared as a whole. An entry is removed when its
     * countdown finishes, when the view's Activity is finishing or destroyed, or through
     * sotpCountDown.
     */
    private static HashMap<Integer,Handler> viewMap = new HashMap<>();
    public interface CountDownCallBack {
        void nextShow(TimeUnit flashSaleTime, View view);
        void finishShow(View view);
    }

    /**
     *
     * @param flashSaleTime flashsaleTime
     * @param viewWeakReference nowCountdownView
     * @param countDownCallBack countlisenter
     */
    public CountDownUtils(long flashSaleTime, WeakReference<View> viewWeakReference,
            CountDownCallBack countDownCallBack) {
        this.flashSaleTime = flashSaleTime;
        // The referenced view must still be alive here, because get() is dereferenced without a
        // null check.
        if(viewMap.containsKey(viewWeakReference.get().hashCode())){
            handler = viewMap.get(viewWeakReference.get().hashCode());
        }else{
            handler =new Handler();
            viewMap.put(viewWeakReference.get().hashCode(),handler);
        }
        this.viewWeakReference = viewWeakReference;

        this.countDownCallBack = countDownCallBack;
    }

    /**
     * Keys are view hash codes, so the argument must be a hashCode rather than a resource id.
     * Pending ticks are cancelled but the entry stays, so a later constructor for that view reuses
     * the handler.
     */
    public static void removeCountDown(int viewId){
        if(viewMap.containsKey(viewId)){
            Handler thisHandler = viewMap.get(viewId);
            thisHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * do the working
     */
    public void start() {

        handler.removeCallbacksAndMessages(null);
        // Each run subtracts 1000 ms before reporting. For an input of 3000, nextShow receives
        // 2000, 1000 and then 0, and the following run calls finishShow.
        runnable = new Runnable() {
            @Override
            public void run() {
                if(flashSaleTime <=0){
                    // If the view has been collected, neither callback runs, the map entry is
                    // kept, and control falls through to clearing the handler.
                    if(viewWeakReference.get() !=null ){
                        View targetView = viewWeakReference.get();
                        countDownCallBack.finishShow(targetView);
                        viewMap.remove(targetView.hashCode());
                    }
                }else{
                    flashSaleTime =flashSaleTime-1000;
                    if(viewWeakReference.get() !=null){
                        View targetView = viewWeakReference.get();
                        if(targetView.getContext() ==null || !(targetView.getContext() instanceof Activity)){
                            // isAttachedToWindow needs API 19, hence the version check. When the
                            // view is detached, the tick still consumes a second and reposts, but
                            // nextShow is skipped.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                if(targetView.isAttachedToWindow()) {
                                    countDownCallBack.nextShow(new TimeUnit(flashSaleTime), targetView);
                                    handler.postDelayed(this, 1000);
                                }else {
                                    handler.postDelayed(this, 1000);
                                }
                            } else{
                                countDownCallBack.nextShow(new TimeUnit(flashSaleTime), targetView);
                                handler.postDelayed(this, 1000);
                            }
                            return;
                        }else{
                            Activity activity = (Activity) targetView.getContext();
                            // A finishing or destroyed Activity ends the countdown silently: the
                            // entry is removed, finishShow is not called, and the handler is
                            // cleared below.
                            if(!activity.isFinishing() && !activity.isDestroyed()) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    if(targetView.isAttachedToWindow()) {
                                        countDownCallBack.nextShow(new TimeUnit(flashSaleTime), targetView);
                                        handler.postDelayed(this, 1000);
                                    }else {
                                        handler.postDelayed(this, 1000);
                                    }

                                } else {
                                    countDownCallBack.nextShow(new TimeUnit(flashSaleTime), targetView);
                                    handler.postDelayed(this, 1000);
                                }
                                return;
                            }else{
                                viewMap.remove(targetView.hashCode());
                            }
                        }
                    }

                }
                // Reached only when the countdown ends or the view or Activity is gone; every path
                // that keeps ticking returns earlier.
                handler.removeCallbacksAndMessages(null);
            }
        };
        handler.post(runnable);
    }

    /**
     * Does nothing if no countdown is registered for the view. Otherwise it cancels the ticks and
     * calls finishShow at once, which dereferences the view again, so the view must still be
     * alive.
     */
    public static void sotpCountDown(WeakReference<View> targetView, CountDownCallBack countDownCallBack) {
        if(viewMap.containsKey(targetView.get().hashCode())){
            Handler handler = viewMap.remove(targetView.get().hashCode());
            handler.removeCallbacksAndMessages(null);
            countDownCallBack.finishShow(targetView.get());
        }
    }

    /**
     * 格式化时间，如果是1位，给它拼接一个0
     */
    public static String formatTimeWithZero(int time) {
        // Pads only single-character strings: 5 becomes "05" and 12 stays "12", while -5 already
        // has two characters and is left as "-5".
        String timeStr = time + "";
        if (timeStr.length() == 1) {
            timeStr = "0" + timeStr;
        }
        return timeStr;
    }

    public static class TimeUnit{

        private long flashSaleTime ;
        private int mDay;
        private int mHour;
        private int mMinute;
        private int mSecond;


        /**
         * Worked example: 90061000 ms gives 1 day (86400000), and the remaining 3661000 gives 1
         * hour, 1 minute and 1 second. Each product stays within int range.
         */
        public TimeUnit(long flashSaleTime) {
            this.flashSaleTime = flashSaleTime;
            mDay = (int)(flashSaleTime / (1000 * 60 * 60 * 24));// 天
            mHour = (int)((flashSaleTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));// 小时
            mMinute = (int)((flashSaleTime % (1000 * 60 * 60)) / (1000 * 60));// 分钟
            mSecond = (int)((flashSaleTime % (1000 * 60)) / 1000);// 秒
        }

        public int getmDay() {
            return mDay;
        }

        public void setmDay(int mDay) {
            this.mDay = mDay;
        }

        public int getmHour() {
            return mHour;
        }

        public void setmHour(int mHour) {
            this.mHour = mHour;
        }

        public int getmMinute() {
            return mMinute;
        }

        public void setmMinute(int mMinute) {
            this.mMinute = mMinute;
        }

        public int getmSecond() {
            return mSecond;
        }

        public void setmSecond(int mSecond) {
            this.mSecond = mSecond;
        }

        public long getFlashSaleTime() {
            return flashSaleTime;
        }

        /**
         * The setters here only overwrite their own field; changing the total does not recompute
         * the day, hour, minute or second fields.
         */
        public void setFlashSaleTime(long flashSaleTime) {
            this.flashSaleTime = flashSaleTime;
        }

    }
}
