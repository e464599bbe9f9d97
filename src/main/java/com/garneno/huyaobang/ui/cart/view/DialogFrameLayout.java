/*
 * Places each leading ArrowLayout child just below an anchor view, or just above it when the space
 * below is too small, centred horizontally and with its arrow aimed at the anchor's centre.
 * setAnchor must run before layout: it stores the anchor's screen position, moved up by the status
 * bar height, and its size, which onLayout then reads.
 */
package com.garneno.huyaobang.ui.cart.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 根据锚点位置摆放箭头弹框的FrameLayout
 */
public class DialogFrameLayout extends FrameLayout {
    private Context mContext;

    private int statusBarHeight;
    private int anchorHeight,anchorWidth;

    private ArrowLayout arrowView;

    private DisplayMetrics displayMetrics;

    private WindowManager windowManager;

    private static final int DIALOG_DEFAULT_MARGIN = 20;//弹框默认左右margin值

    /**
     * Anchor's screen x and y; setAnchor lowers y by the status bar height so it is measured from
     * below the status bar.
     */
    private int[] showLocation = new int[2];
    private View anchor;

    private Point mWindowPoint;//记录屏幕尺寸

    public DialogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DialogFrameLayout(Context context) {
        this(context,null);
    }

    public DialogFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    private void init(Context context){
        this.mContext = context;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mWindowPoint = new Point();
        windowManager.getDefaultDisplay().getSize(mWindowPoint);
    }

    /**
     * 设置锚点
     * @param anchor 锚点
     */
    public void setAnchor(View anchor){
        this.anchor = anchor;
        // The anchor must already be laid out and measured, or its position and size are read as
        // 0.
        anchor.getLocationOnScreen(showLocation);
        statusBarHeight = getStatusBarHeight(mContext);
        anchorHeight = anchor.getMeasuredHeight();
        anchorWidth = anchor.getMeasuredWidth();
        showLocation[1] -= statusBarHeight;
    }

    /**
     * 获取statusBar高度
     * @param context context
     * @return statusBar高度
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; if the lookup returns id 0,
        // getDimensionPixelSize throws.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            // The loop stops at the first child that is not an ArrowLayout, so that child and any
            // after it are not laid out here.
            if(child instanceof ArrowLayout){
                arrowView = (ArrowLayout) child;
            }else {
                break;
            }
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            // right serves as the available width, so the popup is centred within it.
            int offsetX = (right-measuredWidth) / 2;
            int offsetY = showLocation[1] + anchorHeight;

            int child_right = child.getMeasuredWidth() + offsetX;
            int child_bottom = offsetY + measuredHeight;

            //设置arrow 箭头位置
            int arrowX = measuredWidth/2 - (right/2-(showLocation[0]+anchorWidth/2));
            arrowView.setArrowLocation(new Point(arrowX,0));

            // If the popup does not fit below the anchor, it moves above it and the arrow flips to
            // the bottom: with bottom 1800, anchor top 1400, anchor height 100 and popup height
            // 400, 300 < 400, so the popup spans 1000 to 1400.
            if(bottom - (showLocation[1] + anchorHeight) < measuredHeight){
                offsetY = showLocation[1] - measuredHeight;
                child_bottom = showLocation[1];
                arrowView.setShowGrivaty(ArrowLayout.ArrowDirection.BOTTOM);
            }

            // Needed because setArrowLocation alone does not trigger a redraw of the new arrow
            // position.
            arrowView.invalidate();
            child.layout(offsetX,offsetY, child_right, child_bottom);
        }
    }

}
