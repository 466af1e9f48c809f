/*
 * Cuts rounded corners into a host view. setRadii converts four radii with AndUtils.dpToPx and
 * invalidates the host. The host calls draw after its content; draw builds or reuses a
 * RoundDrawObject for each rounded corner and draws each wedge bitmap with a destination-in paint.
 * attach must run before drawing, because draw returns early without a paint and a host. release
 * drops the host and recycles the wedge bitmaps; after a later attach, the next draw rebuilds them
 * because a null bitmap forces an update.
 */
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

import android.annotation.Nullable;

public class RoundHelper {

    @Nullable
    public View hostView;

    /**
     * Slot i holds the wedge for radii[i] and is null while that radius is not positive.
     */
    public final RoundDrawObject[] corners = new RoundDrawObject[4];
    public final float[] radii = new float[4];
    /**
     * Maps a radii slot to the corner code passed to RoundDrawObject.update. The order is
     * top-left, top-right, bottom-right, bottom-left, the same order setRadii uses.
     */
    public final int[] cornerIndexes = {
            RoundDrawObject.TOP_LEFT,
            RoundDrawObject.TOP_RIGHT,
            RoundDrawObject.BOTTOM_RIGHT,
            RoundDrawObject.BOTTOM_LEFT
    };

    public Paint paint;
    /**
     * With destination-in, host pixels stay where a wedge bitmap is opaque and are cleared where
     * it is transparent.
     */
    public Xfermode xfermode;

    public RoundHelper() {
    }

    /**
     * The RoundDrawObject instances are kept and only their bitmaps are freed, so the next draw
     * after attach rebuilds them.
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
     * changed, or the wedge bitmap was recycled.
     */
    public void draw(Canvas canvas, int hostViewWidth, int hostViewHeight) {
        if (paint == null || hostViewWidth <= 0 || hostViewHeight <= 0 || !hasRadius() || hostView == null) {
            return;
        }
        // reset clears state left from earlier frames, and then antialiasing and the transfer mode
        // are set again.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);
        // Only stale corners are rebuilt, so a frame with unchanged radii and host size reuses
        // every bitmap.
        for (int i = 0; i < radii.length; i++) {
            updateCorner(i, radii[i], cornerIndexes[i]);
        }
        for (RoundDrawObject corner : corners) {
            if (corner != null && corner.bitmap != null) {
                // For example, a top-right radius of 16 on a host 200 pixels wide draws its 16x16
                // bitmap at (184, 0).
                canvas.drawBitmap(corner.bitmap, corner.x, corner.y, paint);
            }
        }
    }

    /**
     * True when any corner has a positive radius.
     */
    public final boolean hasRadius() {
        for (float r : radii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    public void attach(View view) {
        hostView = view;
        // Each call creates a fresh paint and transfer mode. The rounded layouts call this from
        // their constructors and again when attached to a window.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    /**
     * A non-positive radius leaves that corner square and drops any older bitmap.
     */
    public final void updateCorner(int index, float radius, int cornerIndex) {
        if (radius <= 0) {
            if (corners[index] != null) {
                corners[index].recycleBitmap();
                corners[index] = null;
            }
            return;
        }
        // Without a host the corner's size and position can't be known, so the corner is left as
        // it is.
        if (hostView == null) {
            return;
        }
        RoundDrawObject corner = corners[index];
        if (corner == null) {
            corner = new RoundDrawObject();
            corners[index] = corner;
            corner.update(hostView, radius, cornerIndex);
            return;
        }
        // These are exact float and int comparisons, so any change in radius or host size redraws
        // the wedge.
        if (corner.radius != radius
                || corner.bitmap == null
                || corner.viewWidth != hostView.getWidth()
                || corner.viewHeight != hostView.getHeight()) {
            corner.update(hostView, radius, cornerIndex);
        }
    }

    public void setRadius(float radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Context context = ContextUtils.applicationContext;
        float tl = AndUtils.dpToPx(context, topLeft);
        float tr = AndUtils.dpToPx(context, topRight);
        float br = AndUtils.dpToPx(context, bottomRight);
        float bl = AndUtils.dpToPx(context, bottomLeft);
        // Compares the converted pixel values, so a call that yields the same radii as before does
        // not invalidate the host.
        if (radii[0] == tl
                && radii[1] == tr
                && radii[2] == br
                && radii[3] == bl) {
            return;
        }

        radii[0] = tl;
        radii[1] = tr;
        radii[2] = br;
        radii[3] = bl;
        // Invalidation makes the host redraw, and draw then rebuilds whichever corners changed.
        if (hostView != null) {
            hostView.invalidate();
        }
    }

    public void setRadiusTop(float radius) {
        // The bottom radii become 0, which updateCorner leaves square.
        setRadii(radius, radius, 0, 0);
    }
}
