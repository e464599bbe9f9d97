/*
 * Item decoration that adds a fixed pixel gap after each item except the last, on the right for a
 * horizontally scrolling layout and at the bottom otherwise.
 */
package com.garneno.huyaobang.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in pixels after every item of a list but the last.
 */
public class RecyclerViewItemSpace extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewItemSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Views not yet bound to an adapter position, and the last item, get no offset; with no
        // adapter the count is zero, so every item ends up here.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // The gap follows the scroll direction; with no layout manager the list is treated as
        // vertical.
        boolean horizontal = manager != null && manager.canScrollHorizontally();
        outRect.set(0, 0, horizontal ? space : 0, horizontal ? 0 : space);
    }
}
