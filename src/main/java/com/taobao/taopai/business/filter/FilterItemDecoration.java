/*
 * Adds horizontal gaps around RecyclerView items: 18 dp outside the first and last item and 7 dp
 * on every other side, so neighbours end up 14 dp apart.
 */
package com.taobao.taopai.business.filter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtil2;

public class FilterItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edgeSpacing;
    public Context context;

    public FilterItemDecoration(Context context) {
        this.context = context;
        spacing = DensityUtil2.dp2px(context,7);
        edgeSpacing = DensityUtil2.dp2px(this.context,18);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // For a list of 3 items, item 0 gets left 18 and right 7, and item 2 gets left 7 and right
        // 18. A single item gets 18 on both sides, because both checks match.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = edgeSpacing;
        } else {
            outRect.left = spacing;
        }
        if (parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
            outRect.right = edgeSpacing;
        } else {
            outRect.right = spacing;
        }
    }
}
