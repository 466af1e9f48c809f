/*
 * Builds the floating image for a drag-sortable ListView by copying the dragged row's drawing
 * cache into a bitmap and showing it in one reused ImageView. onCreateFloatView fills the shared
 * floatBitmap, and onDestroyFloatView clears the ImageView and may recycle that bitmap, so the two
 * calls are expected in that order.
 */
package com.alibaba.android.dingtalkbase.widgets.views.draglist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.doraemon.DoraemonSwitch;

public class DragFloatViewManager implements DragSortListView.FloatViewManager {

    public Bitmap floatBitmap;
    public ImageView floatView;
    public final ListView listView;
    public int backgroundColor = Color.BLACK;

    public DragFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {}

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        // The bitmap is recycled and dropped only when the switch allows it; otherwise it stays
        // referenced until the next onCreateFloatView replaces it.
        if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
    }

    @Override
    public View onCreateFloatView(int position) {
        // Maps the adapter position to a visible child index: with 1 header, position 5 and first
        // visible position 3, the row is child 1 + 5 - 3 = 3. A row scrolled off screen gives
        // null, and no float view is made.
        View item = listView.getChildAt(listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition());
        if (item == null) {
            return null;
        }
        item.setPressed(false);
        item.setDrawingCacheEnabled(true);
        // The cache is copied because it is discarded when caching is switched off on the next
        // line.
        floatBitmap = Bitmap.createBitmap(item.getDrawingCache());
        item.setDrawingCacheEnabled(false);
        if (null == floatView) {
            floatView = new ImageView(listView.getContext());
        }

        floatView.setBackgroundColor(backgroundColor);// 设置背景颜色
        floatView.setPadding(0, 0, 0, 0);
        floatView.setImageBitmap(floatBitmap);
        floatView.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), item.getHeight()));
        return floatView;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

}
