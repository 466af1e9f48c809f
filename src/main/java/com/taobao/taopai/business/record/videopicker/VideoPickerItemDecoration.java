/*
 * Gives every grid cell 1dp of space on each side and 2dp above, converted to pixels once in the
 * constructor, so neighbouring cells end up 2dp apart horizontally. The draw hooks only defer to
 * the base class.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtil2;

public class VideoPickerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int horSpacing;
    private int topSpacing;
    public VideoPickerItemDecoration(Context context) {
        this.context = context;
        this.horSpacing = DensityUtil2.dip2px(context, 1f);
        this.topSpacing = DensityUtil2.dip2px(this.context, 2f);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The base call zeroes outRect first, so only left, right and top are set here and bottom
        // stays zero.
        outRect.left = outRect.right = this.horSpacing;
        outRect.top = this.topSpacing;

    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }



}
