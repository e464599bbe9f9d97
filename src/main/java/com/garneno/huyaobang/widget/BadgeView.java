/*
 * Small rounded red label with white text laid over a target view. The constructor styles it and,
 * when a target is given, puts a FrameLayout into the target's parent at the target's index with
 * the target's layout params, moves the target inside it at full size and adds the badge on top.
 * applyLayout turns the chosen corner and margins into FrameLayout gravity and margins, and the
 * setters and show call it again so changes take effect. The badge starts hidden until show is
 * called.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round count drawn over a corner of another view. The target is moved into a
 * FrameLayout that takes its place in the parent, and the badge is laid over it.
 */
public class BadgeView extends TextView {

    /**
     * Corner codes for setBadgePosition; any other value falls back to top right in applyLayout.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMarginH;
    private int badgeMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Sizes here are dp converted to pixels; the 16 dp minimum size and 8 dp corner radius
        // make a one-digit badge a circle.
        int padding = dip(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dip(16));
        setMinHeight(dip(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(dip(8));
        setBackground(background);
        badgeMarginH = dip(5);
        badgeMarginV = dip(5);
        setVisibility(GONE);
        if (target != null) {
            attach(context, target);
        }
    }

    private void attach(Context context, View target) {
        ViewParent parent = target.getParent();
        // A target that is not inside a ViewGroup is left alone, and the badge is then not added
        // to any view.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The index and layout params are read before removal, so the container takes exactly the
        // target's slot and size in the parent.
        group.removeView(target);
        FrameLayout container = new FrameLayout(context);
        group.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, the badge draws above the target inside the FrameLayout.
        container.addView(this);
        applyLayout();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyLayout();
    }

    /**
     * Takes dp and converts it here, so setBadgeMarginH(5) matches the default horizontal margin.
     */
    public void setBadgeMarginH(int marginH) {
        badgeMarginH = dip(marginH);
        applyLayout();
    }

    /**
     * Layout params are applied again before the badge becomes visible.
     */
    public void show() {
        applyLayout();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Builds fresh WRAP_CONTENT params on each call; margins go only on the two sides that touch
     * the chosen corner, and the centre position uses none.
     */
    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
        }
        setLayoutParams(lp);
    }

    /**
     * Converts dp to pixels with the screen density and truncates; e.g. at density 2.0, 5 dp gives
     * 10 px.
     */
    private int dip(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
