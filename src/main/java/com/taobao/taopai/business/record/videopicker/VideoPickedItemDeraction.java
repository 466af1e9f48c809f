/*
 * A RecyclerView decoration that pads each item by one fixed spacing on the left, right and top,
 * while the bottom keeps what the base call set. onDraw and onDrawOver only delegate to the base
 * class, so it draws nothing of its own.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtil2;

public class VideoPickedItemDeraction extends RecyclerView.ItemDecoration {

    public Context context;
    public int spacing;

    public VideoPickedItemDeraction(Context context) {
        this.context = context;
        // Computed once from 5 through DensityUtil2, so every item shares the same pixel value.
        spacing = DensityUtil2.dip2px(context, 5.0F);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Side-by-side items each add spacing, so the gap between neighbours is twice spacing
        // while the outer edges get it once.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
    }
}
