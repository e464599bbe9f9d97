/*
 * Shows one of two background drawables depending on a checked flag, and restarts the chosen one
 * as a frame animation whenever the flag changes. Callers first supply the drawables, through
 * setDrawables or the two single setters, then drive the state with setChecked or toggle;
 * setChecked swaps the background and replays it from its first frame. setVisibility,
 * keepLastFrame and refreshDrawa read the same flag and the current background to pin or restart
 * frames.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckImageView extends AppCompatImageView implements Checkable {

    private boolean isChecked;
    //checked 图片
    private Drawable checkedDrawable;
    //unchecked 图片
    private Drawable uncheckDrawable;

    public void setUnCheckDrawable(Drawable uncheckDrawable) {
        this.uncheckDrawable = uncheckDrawable;
    }

    /**
     * Unlike the unchecked setter, this one only accepts an AnimationDrawable, so setVisibility
     * can always pin the checked state to its last frame.
     */
    public void setCheckedDrawable(AnimationDrawable checkedDrawable) {
        this.checkedDrawable = checkedDrawable;
    }

    /**
     * Both drawables are loaded fresh from resources. The background is set to the checked
     * resource whatever the current flag is, until the next state change replaces it.
     */
    public void setDrawables(@DrawableRes int uncheckResId, @DrawableRes int checkedResId) {
        uncheckDrawable = ResourcesCompat.getDrawable(getResources(), uncheckResId, null);
        checkedDrawable = ResourcesCompat.getDrawable(getResources(), checkedResId, null);
        setBackgroundResource(checkedResId);
    }

    public CheckImageView(Context context) {
        super(context);
        initCheckImageView(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCheckImageView(context, attrs);
    }

    /**
     * After a visibility change, the background is set to the final frame of the current state's
     * animation, so the view shows the end pose rather than a running animation. Nothing changes
     * when that state's drawable is null or is not animated.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (isChecked) {
            if (this.checkedDrawable != null
                    && this.checkedDrawable instanceof AnimationDrawable) {
                setBackground(getLastFrame((AnimationDrawable) this.checkedDrawable));
            }
        } else {
            if (this.uncheckDrawable != null
                    && this.uncheckDrawable instanceof AnimationDrawable) {
                setBackground(getLastFrame((AnimationDrawable) this.uncheckDrawable));
            }
        }
    }

    private Drawable getLastFrame(AnimationDrawable animationDrawable) {
        return animationDrawable.getFrame(animationDrawable.getNumberOfFrames() - 1);
    }

    private void initCheckImageView(Context context, AttributeSet attrs) {
        // Runs during construction, before any drawable can be set, so the null checks in
        // refreshDrawa make this call do nothing.
        refreshDrawa(false);
    }

    /**
     * Acts only when force is false and both drawables are set. Because the background is cast to
     * AnimationDrawable, a plain drawable makes the cast throw, and the empty catch leaves that
     * background in place without restarting anything.
     */
    public void refreshDrawa(boolean force) {
        try {
            if (!force && checkedDrawable != null && uncheckDrawable != null) {
                if(isChecked) {
                    this.setBackground(checkedDrawable);
                    ((AnimationDrawable)getBackground()).stop();
                    ((AnimationDrawable)getBackground()).start();
                }else {
                    this.setBackground(uncheckDrawable);
                    ((AnimationDrawable)getBackground()).stop();
                    ((AnimationDrawable)getBackground()).start();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops the animation and selects the frame at index count minus 2; with five frames that is
     * index 3, one before the last.
     */
    public void keepLastFrame(){
        if(getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable)getBackground()).stop();
            int frameCount = ((AnimationDrawable)getBackground()).getNumberOfFrames();
            ((AnimationDrawable)getBackground()).selectDrawable(frameCount-2);
        }
    }

    /**
     * Starts the image drawable of the given view, not its background. Any failure, such as a
     * non-animated drawable, is printed and ignored.
     */
    private void doFrameAnim(View v) {
        try {
            ((AnimationDrawable) ((ImageView)v).getDrawable()).start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again returns early, so a running animation is not restarted.
        if (checked != isChecked) {
            isChecked = checked;
            setBackground(checked ? checkedDrawable : uncheckDrawable);
            if(getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable)getBackground()).stop();
                ((AnimationDrawable)getBackground()).start();
            }
        }
    }

    /**
     * The argument is not read; the state comes from the isChecked field through
     * refreshDrawa(false).
     */
    private void changeBackground(boolean checked) {
        try{
            refreshDrawa(false);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
