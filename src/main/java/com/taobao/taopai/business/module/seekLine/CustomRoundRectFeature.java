/*
 * Clips a host view to a rounded rectangle. Drawing goes into an offscreen layer, and the area
 * outside the rounded shape is then erased. init must run first, because it creates the paints,
 * the paths and the bounds. onLayout builds the paths from the measured size, beforeDraw opens the
 * layer, and afterDraw clears the corners, optionally strokes the edge, and restores. A non-null
 * cornerRadii overrides radiusX and radiusY. Radius, stroke and fill-type values are read only
 * when onLayout rebuilds the paths.
 */
package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.FillType;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Feature to support clip corner
 *
 *
 */
public class CustomRoundRectFeature extends AbsFeature<View> implements CanvasCallback, LayoutCallback {
    /**
     * Static and shared by all instances; it is read only when a feature is constructed.
     */
    public static float defaultRadius = 6.0f;

    public float radiusX;
    /**
     * The chained assignment gives both radii the default of 6.
     */
    public float radiusY = radiusX = defaultRadius;
    public float[] cornerRadii;

    public Path fillPath;
    public Path strokePath;
    /**
     * EVEN_ODD turns the rounded rectangle inside the full rectangle into a hole, so filling
     * fillPath covers only the corner slivers.
     */
    public FillType fillType = FillType.EVEN_ODD;
    public Paint strokePaint;
    public Paint clearPaint;
    public boolean strokeEnabled = false;
    public float strokeWidth = 0;

    public RectF bounds;

    public CustomRoundRectFeature() {
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        // The layer confines the CLEAR drawing in afterDraw to this view's pixels, so the window
        // behind it is not erased.
        canvas.saveLayerAlpha(bounds, 255, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void drawBackground(Canvas canvas) {
        // do nothing
    }

    @Override
    public void drawContent(Canvas canvas) {
        // do nothing
    }

    @Override
    public void drawForeground(Canvas canvas) {
        // do nothing
    }

    @Override
    public void afterDraw(Canvas canvas) {
        canvas.clipRect(0, 0, mHost.getMeasuredWidth(), mHost.getMeasuredHeight());
        // With CLEAR mode, filling fillPath makes the corner pixels outside the rounded shape
        // transparent.
        canvas.drawPath(fillPath, clearPaint);
        if (strokeEnabled) {
            canvas.drawPath(strokePath, strokePaint);
        }
        // Pairs with the save in beforeDraw and composites the clipped layer onto the canvas.
        canvas.restore();
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // do nothing
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Uses the view's own measured size at the origin, so the layout arguments are not needed.
        bounds.set(0, 0, mHost.getMeasuredWidth(), mHost.getMeasuredHeight());

        fillPath.reset();
        strokePath.reset();
        RectF strokeBounds = new RectF(bounds);
        // The stroke path is inset by half the stroke width and its radii are cut by the same
        // amount, so the line stays inside the bounds. For example, width 4 and radius 6 give an
        // inset of 2 and radii of 4. cornerRadii values are used as given.
        strokeBounds.inset(strokeWidth / 2, strokeWidth / 2);
        if (cornerRadii != null)
            strokePath.addRoundRect(strokeBounds, cornerRadii, Direction.CCW);
        else
            strokePath.addRoundRect(strokeBounds, radiusX - strokeWidth / 2, radiusY - strokeWidth / 2, Direction.CCW);

        // The fill hole is inset by the full stroke width with radii cut by the full width; the
        // example gives an inset of 4 and radii of 2, so the hole edge meets the stroke's inner
        // edge.
        strokeBounds.inset(strokeWidth / 2, strokeWidth / 2);
        fillPath.addRect(bounds, Direction.CCW);
        if (cornerRadii != null)
            fillPath.addRoundRect(strokeBounds, cornerRadii, Direction.CCW);
        else
            fillPath.addRoundRect(strokeBounds, radiusX - strokeWidth, radiusY - strokeWidth, Direction.CCW);
        fillPath.setFillType(fillType);
    }

    @Override
    public void onLayoutDone(boolean changed, int left, int top, int right, int bottom) {
        // do nothing
    }

    /**
     * Initialize the feature
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the deft style
     */
    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // Under CLEAR mode the colour has no effect, and the covered pixels become transparent.
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // The stroke starts transparent and zero wide until the setters change it.
        strokePaint.setColor(0x0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(0);

        fillPath = new Path();
        strokePath = new Path();

        bounds = new RectF();
    }

    public float[] getCornerRadii() {
        return cornerRadii;
    }

    /**
     * Invalidate view
     */
    public final void invalidateHost() {
        if (mHost != null) {
            mHost.invalidate();
        }
    }

    public void setFillType(FillType fillType) {
        this.fillType = fillType;
        invalidateHost();
    }

    /**
     * Set the host and request a new layout of it
     */
    public void attachHost(View host) {
        super.setHost(host);
        host.requestLayout();
    }

    /**
     * Stores the array reference without invalidating. Path.addRoundRect needs at least eight
     * values in it.
     */
    public void setCornerRadii(float[] radii) {
        cornerRadii = radii;
    }

    /**
     * Set radius x
     *
     * @param radiusX the radius x
     *
     */
    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        invalidateHost();
    }

    /**
     * Set radius y
     *
     * @param radiusY the radius y
     *
     */
    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
        invalidateHost();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidateHost();
    }

    /**
     * Set if draw stroke
     *
     * @param strokeEnabled the stroke enabled
     *
     */
    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
        invalidateHost();
    }

    public void setStrokeWidth(float strokeWidth) {
        // Updates both the painted line width and the inset that onLayout uses.
        strokePaint.setStrokeWidth(strokeWidth);
        this.strokeWidth = strokeWidth;
        invalidateHost();
    }
}
