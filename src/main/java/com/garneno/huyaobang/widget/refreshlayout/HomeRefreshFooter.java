/*
 * A footer for the SmartRefresh layout that shows either a looping loading image or an end-of-data
 * text, both centered in a bar at least 50dp tall. setNoMoreData picks which of the two is visible
 * and records the flag. While that flag is false, onStateChanged starts the image's frame
 * animation on Loading and stops and hides it on None and LoadFinish. Drag, pull and release
 * callbacks do nothing, and the footer moves with the content.
 */
package com.garneno.huyaobang.widget.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.utils.DensityUtil;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class HomeRefreshFooter extends RelativeLayout implements RefreshFooter {


    /**
     * Both views start GONE in initView, and nothing shows until setNoMoreData or a Loading state.
     */
    private ImageView ivRefresh;
    private TextView tvNoMore;

    public HomeRefreshFooter(Context context) {
        this(context, null);
    }

    public HomeRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        // dip2px converts 50dp to pixels for the bar's minimum height.
        setMinimumHeight(DensityUtil.dip2px(50));
        setBackgroundColor(Color.parseColor("#f6f6f6"));

        // The cast requires al_footer to be an animation-list; onStateChanged later starts and
        // stops this same drawable through the ImageView.
        AnimationDrawable drawable = (AnimationDrawable) context.getDrawable(R.drawable.al_footer);

        ivRefresh = new ImageView(context);
        tvNoMore = new TextView(context);
        tvNoMore.setText("已加载全部");
        tvNoMore.setTextSize(16);
        tvNoMore.setTextColor(Color.parseColor("#666666"));
        ivRefresh.setImageDrawable(drawable);

        addView(ivRefresh);
        addView(tvNoMore);

        ivRefresh.setVisibility(GONE);
        tvNoMore.setVisibility(GONE);

        // Must run after addView, because addView gives each child RelativeLayout params that the
        // helper casts and edits. Before that, getLayoutParams returns null.
        setLayoutParams(ivRefresh);
        setLayoutParams(tvNoMore);
    }

    private void setLayoutParams(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // The TextView wraps its text, and any other view, here the ImageView, becomes a dp_18
        // square.
        if (view instanceof TextView) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = (int) getResources().getDimension(R.dimen.dp_18);
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_18);
        }
        // -1 is RelativeLayout.TRUE, which turns centering on.
        layoutParams.addRule(CENTER_IN_PARENT,-1);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Read by onStateChanged; while true, state changes leave the text that setNoMoreData made
     * visible untouched.
     */
    private boolean noMoreData;

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            ivRefresh.setVisibility(GONE);
            tvNoMore.setVisibility(VISIBLE);
        } else {
            ivRefresh.setVisibility(VISIBLE);
            tvNoMore.setVisibility(GONE);
        }
        // Returns true to tell the refresh layout that the footer handled the no-more state.
        return true;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {


    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }


    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Milliseconds the refresh layout waits after loading ends before closing the footer.
        return 400;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            // Only None, LoadFinish and Loading are handled, and every other state leaves the
            // views as they are. The casts rely on the AnimationDrawable set in initView.
            switch (newState) {
                case None:
                    ivRefresh.setVisibility(GONE);
                    ((AnimationDrawable) ivRefresh.getDrawable()).stop();
                    break;
                case LoadFinish:
                    ivRefresh.setVisibility(GONE);
                    ((AnimationDrawable) ivRefresh.getDrawable()).stop();
                    break;
                case Loading:
                    ivRefresh.setVisibility(VISIBLE);
                    ((AnimationDrawable) ivRefresh.getDrawable()).start();
                    break;
            }
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @NonNull
    @Override
    public View getView() {
        // Returns itself, so the refresh layout hosts this RelativeLayout directly.
        return this;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move up together with the content rather than stay fixed.
        return SpinnerStyle.Translate;
    }
}
