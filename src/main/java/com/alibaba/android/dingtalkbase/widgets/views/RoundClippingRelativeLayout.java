/*
 * Clips its children to a rounded rectangle that covers the whole view, using a corner radius from
 * AndTools.dp2px applied to DEFAULT_RADIUS. onSizeChanged rebuilds the clip rectangle whenever the
 * size changes. dispatchDraw builds a path from that rectangle and clips the canvas before the
 * children draw, so drawing relies on a size having been set first.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.tools.AndTools;

public class RoundClippingRelativeLayout extends RelativeLayout {

    public static final int DEFAULT_RADIUS = 8;

    public int radius;
    public RectF clipRect;

    public RoundClippingRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public RoundClippingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        radius = AndTools.dp2px(getContext(), (float) DEFAULT_RADIUS);
        // Draws through a software layer so the path clip is applied in software.
        // setWillNotDraw(false) clears the flag that lets a ViewGroup skip drawing itself.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Asks for anti-aliasing on paints drawn through this canvas. The clip is set before
        // super.dispatchDraw so that every child is clipped.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG));
        Path clipPath = new Path();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            // The rectangle starts at the origin and ignores padding, so the rounded corners sit
            // on the view's outer edges.
            clipRect = new RectF(0, 0, w, h);
        }
    }
}
