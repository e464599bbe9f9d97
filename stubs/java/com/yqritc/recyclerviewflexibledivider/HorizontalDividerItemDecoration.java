// Stand-in for FlexibleDivider (recyclerview-flexibledivider): draws a line of the given colour and size
// below each item of a vertical RecyclerView except the last, inset by the left/right margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final int mMarginLeft;
    private final int mMarginRight;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mMarginLeft = builder.mMarginLeft;
        mMarginRight = builder.mMarginRight;
    }

    private boolean isLast(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isLast(parent, position)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        // Lines are placed for a plain vertical list only; the library's divider also handles grid
        // layouts and reversed layouts.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private int mColor = 0xFFDDDDDD;
        private int mSize = 1;
        private int mMarginLeft;
        private int mMarginRight;

        public Builder(Context context) {
        }

        /** Line colour (ARGB). */
        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /** Line thickness in pixels. */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        /** Insets from the left and right edges, in pixels. */
        public Builder margin(int leftMargin, int rightMargin) {
            mMarginLeft = leftMargin;
            mMarginRight = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
