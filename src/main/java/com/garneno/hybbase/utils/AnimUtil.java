/*
 * Loops a view animation from a resource until stopAnimation is called, by restarting it each time
 * its duration elapses. startAnimation loads the animation once per instance, then runs the
 * runnable. The runnable clears the view's animation and, while the flag is set, restarts it and
 * posts itself again on a Handler shared by all instances.
 */
package com.garneno.hybbase.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

public class AnimUtil {

    private  boolean isAnimRunning = false ;
    private   Animation operatingAnim;
    private View view ;
    /**
     * Static, so it is created when the class loads and is bound to the looper of the thread that
     * loads it.
     */
    private static Handler handler = new Handler();
    private  Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            view.clearAnimation();
            if(isAnimRunning) {
                view.startAnimation(operatingAnim);
                handler.postDelayed(this, operatingAnim.getDuration());
            }
        }
    };

    /**
     * 开始动画
     * @param context    上下文
     * @param view       要显示动画的view
     * @param animResId  动画资源id
     */
    public void startAnimation(Context context,View view,int animResId){
        this.view= view ;

        // Loaded only on the first call, so later calls with a different animResId keep the first
        // animation.
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(context,animResId);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }

        isAnimRunning = true;
        // Dropping any pending post first keeps a second start call from running two restart
        // loops.
        handler.removeCallbacks(animRunnable);
        animRunnable.run();

    }

    public void stopAnimation(){
        // Only clears the flag; the loop ends at the next scheduled run, which clears the
        // animation without restarting it.
        isAnimRunning = false ;
    }

    public  boolean isAnimRunning (){
        return  isAnimRunning;
    }


}
