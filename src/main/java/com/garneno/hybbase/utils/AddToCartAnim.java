/*
 * Flies a copy of a drawable from a start point to a target view, on a transparent full-window
 * layer drawn above the page, then removes that layer. The constructor builds the layer on the
 * decor view and starts one flight straight away. setAnim first shrinks the image with a springy
 * scale, then moves it along a quadratic Bezier curve while fading it, and finally calls the
 * subclass's animationEnd. The number counter tracks started flights. When it returns to zero,
 * isClean is set and a Handler message empties the layer and detaches it.
 */
package com.garneno.hybbase.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Subclasses supply animationEnd, which runs each time a flight's animator set ends.
 */
public abstract class AddToCartAnim {
    protected Activity activity;
    /** 未使用的变量 */
    // 动画时间
    private int AnimationDuration = 500;
    /**
     * Incremented when the animator set starts and decremented when it ends; clean-up is requested
     * only when it returns to zero.
     */
    protected int number = 0;

    /**
     * Set when the last flight ends and reset by the handler after clean-up, or by onLowMemory;
     * the layer is being emptied while it is true.
     */
    protected boolean isClean = false;

    protected FrameLayout animation_viewGroup;
    protected View button;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the instance, so
     * clean-up runs on that thread; only message 0 is handled.
     */
    protected Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0) {
                try {
                    animation_viewGroup.removeAllViews();
                    ViewGroup parent = (ViewGroup) animation_viewGroup.getParent();
                    // The layer is detached only while it is still a direct child of the decor
                    // view, and exceptions are swallowed so isClean is still reset below.
                    if (parent == activity.getWindow().getDecorView()) {
                        parent.removeView(animation_viewGroup);
                    }
                } catch (Exception e) {
                }

                // Reset even when removal failed, so a later flight does not see the layer as
                // awaiting clean-up.
                isClean = false;
            }
        }
    };

    public boolean isClean() {
        return isClean;
    }

    public void setIsClean(boolean isClean) {
        this.isClean = isClean;
    }

    public FrameLayout getAnimation_viewGroup() {
        return animation_viewGroup;
    }

    public void setAnimation_viewGroup(FrameLayout animation_viewGroup) {
        this.animation_viewGroup = animation_viewGroup;
    }

    /**
     * @param activity    当前页面
     * @param button      动画终点的View
     * @param drawable    要移动的图片
     * @param destination 开始位置
     *                    <p>
     *                    注意初始化时ViewGroup一定要是透明或者和当前页面背景一样否则会出现重影增加性能消耗
     */

    public AddToCartAnim(Activity activity,View button,Drawable drawable,int[] destination) {
        // The layer and button are assigned before doAnim because setAnim adds the image to the
        // layer and measures the button as the end point; a subclass's own fields are not yet
        // assigned while this runs.
        this.activity = activity;
        animation_viewGroup = createAnimLayout();
        this.button = button;
        doAnim(drawable, destination);
    }



    /**
     * @Description: 开始执行动画
     */
    private void doAnim(Drawable drawable, int[] destination) {
        if (!isClean) {
            setAnim(drawable, destination);
        } else {
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, destination);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isClean = true;
            }
        }
    }

    /**
     * @Description: 创建动画层
     */
    private FrameLayout createAnimLayout() {
        // The layer is added to the decor view so it draws above all page content. Each instance
        // adds its own layer, and the final clean-up detaches it from the decor view.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        animLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param vg 动画层
     * @param view 要移动的View
     * @param location      起始位置信息
     * @return 移动View
     * @Description: 将View添加到动画层
     */
    protected View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // The image is always 90dp square and placed by margins, so location is a top-left offset
        // inside the full-window layer and needs at least two entries.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(activity,90), dip2px(activity,90));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
    /**
     * Same placement as above, but with the width and height in dp taken from size[0] and size[1].
     */
    protected View addViewToAnimLayout(final ViewGroup vg, final View view,
                                       int[] location,int[] size) {
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(activity,size[0]), dip2px(activity,size[1]));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
    /**
     * Rounds to the nearest pixel: at density 2.75, 50dp gives 50*2.75+0.5 = 138.0, which is cast
     * to 138.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @Description: 动画
     */
    protected void setAnim(final Drawable drawable, int[] place) {
        final ImageView iview = new ImageView(activity);
        iview.setImageDrawable(drawable);
        final View view = addViewToAnimLayout(animation_viewGroup, iview, place);
        view.setAlpha(0.9f);
        // The animated value runs from 1 to 0.5, and the update listener below applies it to both
        // axes itself.
        final ObjectAnimator oa = ObjectAnimator.ofFloat(iview, "scale", 1,0.5f).setDuration(700);
        // 采用弹性插值器 AnticipateInterpolator  回弹加速插值器 OvershootInterpolator
        // 弹跳插值器 BounceInterpolator  循环插值器（正弦曲线插值器） CycleInterpolator
        //减速插值器 DecelerateInterpolator 加速减速插值器AccelerateDecelerateInterpolator
        oa.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return (float)(Math.pow(2, -10 * v) * Math.sin((v - 0.1f) * (2 * Math.PI) / 0.4f) + 1);
            }
        });
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                iview.setScaleX(value);
                iview.setScaleY(value);
                // Pivot at the top-right corner, so the image shrinks toward that corner.
                iview.setPivotX(iview.getWidth());
                iview.setPivotY(0);
            }
        });
        //这里的view 是要移动的图片
        int[] end_location = new int[2];
        button.getLocationOnScreen(end_location);
        int des_width = button.getWidth();
        int des_height = button.getHeight();
        // Integer division happens before the float conversion, so start x 101 and end x 400 give
        // 250, not 250.5.
        float cPointx = (place[0] + end_location[0]) / 2 ;
        int cPointy  ;
        // The control point sits 50dp below the start when the start is lower on screen than the
        // target, otherwise 50dp above, so the path first bows away from the target.
        if(place[1]> end_location[1]){
            cPointy = place[1]+dip2px(activity,50);
        }else{
            cPointy = place[1]-dip2px(activity,50);
        }

        final PointF cPoint = new PointF(cPointx, cPointy);
        final ValueAnimator animator = new ValueAnimator();
        animator.setDuration(500);
        // The start is place itself; the end is half the button's width to the left of the
        // button's left edge and half its height below its top, taken from getLocationOnScreen.
        animator.setObjectValues(new PointF(place[0], place[1]), new PointF(end_location[0] - des_width/2.0f , end_location[1] + des_height/2.0f));
        animator.setInterpolator(new LinearInterpolator());
        animator.setEvaluator(new BezierEvaluator(cPoint));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                iview.setX(pointF.x);
                iview.setY(pointF.y);
            }
        });
        // 淡出拖尾
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(iview,"alpha",0.6f, 0.1f).setDuration(500);
        final AnimatorSet animatorSet = new AnimatorSet ();
        // The scale runs first, then the Bezier move and the fade run together, so one flight
        // lasts about 700+500 ms.
        animatorSet.play(oa);
        animatorSet.play(animator).after(oa);
        animatorSet.play(animator).with(oa2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                number++;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                number--;
                // Only the flight that brings the counter back to zero posts the clean-up message.
                if (number == 0) {
                    isClean = true;
                    // 交由 Handler 的 handleMessage() 清理动画层

                    myHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSet.start();
        // Registered after start but before the set can end, so animationEnd runs at the end of
        // every flight, after the first listener has posted the clean-up message.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

   public abstract void animationEnd();

    /**
     * 内存吃紧时释放内存
     */
    public void onLowMemory(){
        // Empties the layer without detaching it; isClean is true only while the removal runs.
        isClean = true;
        try {
            animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isClean = false;
    }
    /**
     * Quadratic Bezier (1−t)²·P0 + 2t(1−t)·C + t²·P1, driven linearly in t by the animator.
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF control;

        public BezierEvaluator(PointF control) {
            this.control = control;
        }


        @Override
        public PointF  evaluate(float t, PointF startValue, PointF endValue) {
            // Example: start x 0, control x 250, end x 500 at t=0.5 give 0.25·0 + 0.5·250 +
            // 0.25·500 = 250.
            float x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * control.x + t * t* endValue.x;
            float y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * control.y + t * t* endValue.y;
            return new PointF(x, y);
        }
    }

}
