/*
 * Horizontal drawer builder: computeOffsets derives the open start and slide on the X axis from
 * the bounds and the direction, and leaves the Y offsets untouched.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawer;

import android.content.Context;
import android.util.AttributeSet;

public class DtHorizontalDrawerContainerBuilder extends BaseDtDrawerContainerBuilder{

    public DtHorizontalDrawerContainerBuilder(Context context) {
        this(context, null);
    }

    public DtHorizontalDrawerContainerBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtHorizontalDrawerContainerBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeOffsets() {
        // Left-anchored: closeStartX 0 and drawerWidth 300 give openStartX 300 and slideX -300.
        if (DIRECTION_POSITIVE == horizontalDirection) {
            openStartX = closeStartX + drawerWidth;
            slideX = -openStartX;
        } else {
            // Right-anchored: parentWidth 1080 and closeStartX 780 give openStartX 300 and slideX
            // -300.
            openStartX = parentWidth - closeStartX;
            slideX = -openStartX;
        }
    }
}
