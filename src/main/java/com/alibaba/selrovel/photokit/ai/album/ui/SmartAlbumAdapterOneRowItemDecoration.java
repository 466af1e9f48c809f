/*
 * Spaces the items of a single-row RecyclerView so that each item has a 16dp gap on its left and
 * the last item also gets one on its right.
 */
package com.alibaba.selrovel.photokit.ai.album.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.wukong.photokit.R;

import android.annotation.NonNull;

public class SmartAlbumAdapterOneRowItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }

        int pos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        outRect.left = spacing;
        // For five items, positions 0 to 3 get only the left gap and position 4 gets both, so the
        // row is padded evenly at both ends.
        if (pos == count - 1) {
            outRect.right = spacing;
        } else {
            outRect.right = 0;
        }

    }
}
