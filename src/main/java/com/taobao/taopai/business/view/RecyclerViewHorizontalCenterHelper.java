package com.taobao.taopai.business.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a horizontal timeline scroll its start and its end to the centre line: the first item is
 * offset by half the list's width on its left, the last one on its right.
 */
public class RecyclerViewHorizontalCenterHelper extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int half = parent.getWidth() / 2;
        int count = state.getItemCount();
        outRect.set(0 == position ? half : 0, 0, position == count - 1 && position >= 0 ? half : 0, 0);
    }
}
