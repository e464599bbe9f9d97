/*
 * A ConstraintLayout subclass whose constructors all lead to the three-argument one, which calls
 * initView, and initView has an empty body.
 */
package com.garneno.hybbase.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * description:Actionbar
 */

public class HeadActionBar extends ConstraintLayout {
    public HeadActionBar(Context context) {
        this(context,null);
    }

    public HeadActionBar(Context context, AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public HeadActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The style argument is not used, so this behaves like the one-argument constructor.
     */
    public HeadActionBar(Context context, int style) {
        this(context,null);
    }

    private void initView(){

    }
}
