/*
 * Declares a ViewGroup that holds a column count and its context. Measuring is left to the default
 * ViewGroup behaviour, and the layout pass assigns no positions to children.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomGridView extends ViewGroup {

    private Context mContext;

    /**
     * Set through setColoum but not read by any code in this class.
     */
    private int coloum ;

    public void setColoum(int coloum) {
        this.coloum = coloum;
    }

    public CustomGridView(Context context) {
        super(context);
        initView(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Unlike the other constructors, this one does not call initView, so mContext stays null.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context) {
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure modes are read but not used; the dimensions come from super.onMeasure.
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
