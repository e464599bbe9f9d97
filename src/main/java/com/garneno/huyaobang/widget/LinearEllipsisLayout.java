/*
 * Lays children out in one row from the left edge with a fixed gap and, when they overflow the
 * width, hides trailing children and shows a "..." text view in their place. The ellipsis view is
 * created in the constructor and kept at the end of the child list: the two overridden addView
 * overloads insert before it, and removeAllViews puts it back. onMeasure takes the tallest child
 * as the height, and onLayout first settles which children are visible, then places the visible
 * ones in order at full height.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;

public class LinearEllipsisLayout extends ViewGroup {
    public static final String TAG = "LinearEllipsisLayout";
    private Context mContext;
    //省略的view
    private View ellipsisView;
    //子view展示的间距
    private int marginSpace = 10;
    //子view的数值
    private int childCount;
    private int eclipsisViewColor;
    private boolean isShowMoreFlag;
    private float fontSize;


    public LinearEllipsisLayout(Context context) {
        this(context, null);
    }

    public LinearEllipsisLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearEllipsisLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, 0, -1);
    }

    public LinearEllipsisLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            // Attribute index 0 gives the ellipsis text colour and index 1 its size in pixels,
            // with a default of 11; both have to be read before initView builds the ellipsis view
            // from them.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearEllipsisLayout, defStyleAttr, defStyleRes);
            //获取字体颜色
            eclipsisViewColor = typedArray.getInt(0, Color.WHITE);
            //获取字体大小
            fontSize = typedArray.getDimension(1, 11);
            typedArray.recycle();
        }
        initView(context);
    }

    private void initView(Context context) {
        // mContext is set first because getEllipsisView creates its TextView from it.
        mContext = context;
        //获取省略view
        ellipsisView = getEllipsisView();
        // Uses the index overload, which is not overridden, so the ellipsis goes in at position 0
        // of the empty list and later children go before it.
        addView(ellipsisView, 0);
    }


    @Override
    public void addView(View child) {
        // Index getChildCount() - 1 puts the new child just before the current last child, the
        // ellipsis view. Example: with child A and the ellipsis present, adding B gives A, B,
        // ellipsis.
        super.addView(child, getChildCount() - 1);

    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, getChildCount() - 1, params);
    }

    /**
     * Takes effect at the next layout pass; nothing here requests one.
     */
    public void setMarginSpace(int marginSpace) {
        this.marginSpace = marginSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("onMeasure", "onMeasure -----------------");
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //获取边距
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int height = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Every child is measured, the ellipsis included, so the height also covers the
            // ellipsis.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            if (childView.getMeasuredHeight() > height) {
                height = childView.getMeasuredHeight();
            }
        }
        //高度取子view中最高的
        setMeasuredDimension(widthMeasureSpec, height);
    }

    public View getEllipsisView() {
        TextView textView = new TextView(mContext);
        textView.setText("...");
        textView.setTextColor(eclipsisViewColor);
        // The size is applied as raw pixels, matching the dimension value read from the
        // attributes.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        return textView;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        //因为删除了全部  所以重新加上那个省略的view
        addView(ellipsisView, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("onLayout", "onLayout -----------------");
        int totalWidth = 0;
        //先隐藏省略view
        ellipsisView.setVisibility(View.GONE);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != ellipsisView) childView.setVisibility(View.VISIBLE);
            totalWidth += childView.getMeasuredWidth() + marginSpace;
            //当总长度大于布局长度时
            if (totalWidth > r - l) {
                //显示省略view
                ellipsisView.setVisibility(View.VISIBLE);
                // Example: width 100, gap 10, two 40-wide children and a 15-wide ellipsis: totals
                // 50 and 100 fit, then the ellipsis brings it to 125, so its width is taken back
                // out and the second child is hidden, leaving the first child and the ellipsis.
                if (childView == ellipsisView) {
                    //前面小控件数量大于1时，隐藏上一个小控件防止重合
                    if (i > 1) {
                        // Only the ellipsis's own width is subtracted here; with i of 1 or less
                        // there is at most one regular child before it, and none is hidden.
                        totalWidth -= childView.getMeasuredWidth() + marginSpace;
                        getChildAt(i - 1).setVisibility(View.GONE);
                    }
                } else {
                    totalWidth -= childView.getMeasuredWidth() + marginSpace;
                    childView.setVisibility(View.GONE);
                }
            }
        }
        int currentLlx = 0;
        //开始摆放子控件
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                // Children are placed from x 0 at the top, without padding, each spanning the
                // layout's full height.
                childView.layout(currentLlx, 0, currentLlx + childView.getMeasuredWidth(), b - t);
                currentLlx += childView.getMeasuredWidth() + marginSpace;
            }
        }
    }


}
