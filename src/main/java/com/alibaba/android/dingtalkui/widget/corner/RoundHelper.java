package com.alibaba.android.dingtalkui.widget.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.view.View;

import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.Nullable3;

/**
 * Rounds a host view's corners by drawing one wedge bitmap per corner over its content with
 * DST_IN.
 */
public class RoundHelper {

    @Nullable3
    public View hostView;

    /**
     * corners, radii and cornerIndexes are parallel arrays in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public final RoundDrawObject[] corners = new RoundDrawObject[4];
    public final float[] radii = new float[4];
    public final int[] cornerIndexes = {
            RoundDrawObject.TOP_LEFT,
            RoundDrawObject.TOP_RIGHT,
            RoundDrawObject.BOTTOM_RIGHT,
            RoundDrawObject.BOTTOM_LEFT
    };

    public Paint paint;
    public Xfermode xfermode;

    public RoundHelper() {
    }

    /**
     * After this, hostView is null, so draw and updateCorner do nothing until attach runs again.
     */
    public void release() {
        hostView = null;
        for (RoundDrawObject corner : corners) {
            if (corner != null) {
                corner.recycleBitmap();
            }
        }
    }

    /**
     * Must run after the content is drawn. Wedges are rebuilt only when a radius or the host size
     * changed.
     */
    public void draw(Canvas canvas, int hostViewWidth, int hostViewHeight) {
        if (paint == null || hostViewWidth <= 0 || hostViewHeight <= 0 || !hasRadius() || hostView == null) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);
        for (int i = 0; i < radii.length; i++) {
            updateCorner(i, radii[i], cornerIndexes[i]);
        }
        for (RoundDrawObject corner : corners) {
            if (corner != null && corner.bitmap != null) {
                canvas.drawBitmap(corner.bitmap, corner.x, corner.y, paint);
            }
        }
    }

    /**
     * Only the top-left radius is checked. setRadii(0, 8, 8, 0) draws no corner at all.
     */
    public final boolean hasRadius() {
        return (radii.length > 0 && radii[0] > 0);
    }

    public void attach(View view) {
        hostView = view;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    /**
     * A non-positive radius leaves that corner square and keeps any older bitmap untouched.
     */
    public final void updateCorner(int index, float radius, int cornerIndex) {
        if (radius <= 0 || hostView == null) {
            return;
        }
        RoundDrawObject corner = corners[index];
        if (corner == null) {
            corner = new RoundDrawObject();
            corners[index] = corner;
            corner.update(hostView, radius, cornerIndex);
            return;
        }
        if (corner.radius != radius
                || corner.viewWidth != hostView.getWidth()
                || corner.viewHeight != hostView.getHeight()) {
            corner.update(hostView, radius, cornerIndex);
        }
    }

    public void setRadius(float radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (radii[0] == topLeft
                && radii[1] == topRight
                && radii[2] == bottomRight
                && radii[3] == bottomLeft) {
            return;
        }

        // The arguments are dp. radii stores pixels converted with the application context.
        Context context = ContextUtils.applicationContext;
        radii[0] = AndUtils.dpToPx(context, topLeft);
        radii[1] = AndUtils.dpToPx(context, topRight);
        radii[2] = AndUtils.dpToPx(context, bottomRight);
        radii[3] = AndUtils.dpToPx(context, bottomLeft);
        // Invalidating makes the next draw rebuild the wedges at the new size.
        if (hostView != null) {
            hostView.invalidate();
        }
    }

    public void setRadiusTop(float radius) {
        // The bottom radii become 0, which updateCorner skips.
        setRadii(radius, radius, 0, 0);
    }
}
