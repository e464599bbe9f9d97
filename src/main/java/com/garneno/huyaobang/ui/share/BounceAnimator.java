/*
 * Bounces a view by moving translationY through the keyframes 0, 0, -2b, 0, -b, 0, 0, where b is
 * 5dp in pixels. The result is a high hop, a smaller hop, then rest, with still frames at both
 * ends.
 */
package com.garneno.huyaobang.ui.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 弹跳动画(上-->下-->上)
 */
public class BounceAnimator extends BaseViewAnimator {
    private float bounce = DensityUtil.dp2px(5);//弹跳距离

    public BounceAnimator(Context context) {
        
    }

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, 0, -bounce * 2, 0, -bounce, 0, 0)
        );
    }
}
