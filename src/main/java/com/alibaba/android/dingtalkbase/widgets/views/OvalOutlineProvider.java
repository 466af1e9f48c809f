/*
 * Supplies an oval outline fitted to the view's drawing rectangle, which includes scroll offsets,
 * so a view clipped to its outline draws as an oval.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class OvalOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        outline.setOval(rect);
    }
}
