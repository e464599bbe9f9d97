/*
 * Text view that reports itself as focused at all times, so a marquee set on it can scroll without
 * the view holding real focus.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description:跑马灯效果的TextView，继承TextView自定义isFocused返回True即可
 */

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base TextView checks isFocused when deciding whether to run its marquee.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
