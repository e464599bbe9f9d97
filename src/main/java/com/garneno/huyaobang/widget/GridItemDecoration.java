/*
 * Item decoration for grids that leaves a horizontal gap between columns and a vertical gap below
 * rows, and fills those gaps with one paint colour. getItemOffsets splits each horizontal gap
 * across the cells of a row, and leaves out the bottom gap on the last row when showLastLine is
 * false; onDraw paints the right and bottom strips of each visible child. Instances come only from
 * the Builder, where showLastLine starts as true and unset gaps stay 0.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the cells of a grid RecyclerView, painted in one colour. Built with Builder.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpan;
    private int verticalSpan;
    private boolean showLastLine;
    private Paint paint;

    private GridItemDecoration(int horizontalSpan, int verticalSpan, boolean showLastLine, int color) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint = new Paint();
        paint.setColor(color);
    }

    /**
     * Layout managers other than GridLayoutManager count as one column, so the decoration then
     * acts on a plain list: bottom gaps only, with left and right offsets of zero.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int count, int spanCount) {
        // The last row holds count % spanCount items, or a full row when that is zero; e.g. 10
        // items in 3 columns gives lastRowStart 9, and 9 items gives 6.
        int lastRowStart = count - ((count % spanCount) == 0 ? spanCount : count % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without a resolved adapter position get no offset.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        // Each cell gives up the same share of the gaps so the columns stay equally wide.
        int left = column * horizontalSpan / spanCount;
        // With horizontalSpan 30 and 3 columns, column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, column 2 gets 20 and 0, so each cell gives up 20 px and neighbours together
        // leave 30.
        int right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        // Uses the item count from the layout state, and counts rows as if each item takes one
        // span.
        int bottom = (!showLastLine && isLastRow(position, state.getItemCount(), spanCount)) ? 0 : verticalSpan;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, offsets);
            // Right gap and bottom gap of each cell.
            c.drawRect(child.getRight() + lp.rightMargin, child.getTop(), offsets.right, offsets.bottom, paint);
            // The bottom strip spans the whole decorated width, left offset included.
            c.drawRect(offsets.left, child.getBottom() + lp.bottomMargin, offsets.right, offsets.bottom, paint);
        }
    }

    public static class Builder {
        private int horizontalSpan;
        private int verticalSpan;
        private boolean showLastLine = true;
        private int color;

        public Builder(Context context) {
        }

        public Builder setHorizontalSpan(int horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setVerticalSpan(int verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, showLastLine, color);
        }
    }
}
