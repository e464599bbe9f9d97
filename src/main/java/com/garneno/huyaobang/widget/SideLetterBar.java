/*
 * Vertical index bar that draws the letters A to Z in equal slots over its height and maps touches
 * to a slot. While a finger is down it reports each newly entered letter to the listener and shows
 * it in an optional overlay TextView; lifting or cancelling clears the highlight and hides the
 * overlay.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A–Z index: touching a letter reports it to the listener and shows it in the overlay.
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 when no touch is active.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is 12 sp turned into pixels with the scaled density, so it follows the user's
        // font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            // Letters are centred across the width, with the baseline three quarters of the way
            // down each slot; e.g. a height of 520 gives 20 px slots, and B's baseline sits at 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The touch's y maps to a slot by proportion; e.g. y 130 on a 520 px bar gives 130/520*26
        // = 6.5, cast to 6, which is "G"; points below the bar give indexes that are out of range.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (overlay != null) overlay.setVisibility(GONE);
        } else if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (onLetterChangedListener != null) onLetterChangedListener.onLetterChanged(LETTERS[c]);
            if (overlay != null) {
                overlay.setVisibility(VISIBLE);
                overlay.setText(LETTERS[c]);
            }
        }
        invalidate();
        // Returning true keeps the gesture coming to this view, so moves and the final up arrive
        // here.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
