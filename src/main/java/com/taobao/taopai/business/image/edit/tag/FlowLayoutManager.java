/*
 * Positions every item on each layout pass and keeps two numbers between passes. verticalOffset is
 * how far the rows are scrolled; totalHeight is the content height found by the last layout.
 * scrollVerticallyBy clamps against totalHeight, so it is only right after onLayoutChildren has
 * run.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the tag chips out left to right, starting a new row when a chip would pass the right edge,
 * and scrolls the rows vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    public int verticalOffset;
    public int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        // Rows start shifted up by the scroll offset, so a relayout keeps the current scroll.
        int y = getPaddingTop() - verticalOffset;
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // The x > left test keeps a chip wider than the whole row from leaving an empty row
            // above it. Example: left 0, right 300, chips 200 and 150: since 200 + 150 > 300, the
            // second chip starts at x 0 one row down.
            if (x + width > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, x, y, x + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        // Adding verticalOffset back undoes the shift applied at the top, so this is the
        // unscrolled content height, padding included.
        totalHeight = y + rowHeight + verticalOffset + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // Example: totalHeight 900 and view height 600 give maxOffset 300; at offset 250, a dy of
        // 100 is cut to 50 consumed.
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
