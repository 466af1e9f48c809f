/*
 * Draws a rounded surface with a drop shadow and a thin stroke behind its children, and treats
 * presses outside that surface as taps on the shadow. configure supplies sizes and colors, onDraw
 * computes surfaceBounds from the padding on each pass, and dispatchTouchEvent hit-tests against
 * those same bounds. Padding therefore sets how much room surrounds the surface for the shadow.
 */
package com.obtaren.qwnote.ui.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

final class QNPopupShadowLayout extends FrameLayout {
    @NonNull
    private final Paint surfacePaint;
    @NonNull
    private final Paint strokePaint;
    @NonNull
    private final RectF surfaceBounds = new RectF();
    @NonNull
    private final RectF strokeBounds = new RectF();
    private float cornerRadiusPx;
    private float shadowBlurPx;
    private float shadowOffsetYPx;
    private int shadowColor;
    @Nullable
    private Function0<Unit> onShadowTapped;

    public QNPopupShadowLayout(@NonNull Context context) {
        super(context);
        Paint surface = new Paint(Paint.ANTI_ALIAS_FLAG);
        surface.setStyle(Paint.Style.FILL);
        this.surfacePaint = surface;
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        this.strokePaint = stroke;
        // FrameLayout skips onDraw by default, so without this neither the surface nor the stroke
        // would be painted.
        setWillNotDraw(false);
        // Shadow layers on shapes need software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Turning off clipping lets drawing spill outside child bounds and into the padding area.
        setClipChildren(false);
        setClipToPadding(false);
        // Being clickable makes this view consume presses inside the surface that no child
        // handles.
        setClickable(true);
    }

    /**
     * Only stores values and updates the paints without requesting a redraw, so changes show at
     * the next onDraw.
     */
    public final void configure(float cornerRadiusPx, float shadowBlurPx, float shadowOffsetYPx,
            int shadowColor,
            int surfaceColor, float strokeWidthPx, int strokeColor) {
        this.cornerRadiusPx = cornerRadiusPx;
        this.shadowBlurPx = shadowBlurPx;
        this.shadowOffsetYPx = shadowOffsetYPx;
        this.shadowColor = shadowColor;
        this.surfacePaint.setColor(surfaceColor);
        this.strokePaint.setStrokeWidth(strokeWidthPx);
        this.strokePaint.setColor(strokeColor);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // A press outside the drawn surface counts as a tap on the shadow area
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !surfaceBounds.contains(event.getX(), event.getY())) {
            Function0<Unit> callback = onShadowTapped;
            if (callback != null) {
                callback.invoke();
            }
            // The down is consumed even with no callback set, so children never see it.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // With a 200x100 view and 16px padding on all sides, the surface is (16,16)-(184,84).
        surfaceBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        surfacePaint.setShadowLayer(shadowBlurPx, 0f, shadowOffsetYPx, shadowColor);
        canvas.drawRoundRect(
                surfaceBounds,
                cornerRadiusPx,
                cornerRadiusPx,
                surfacePaint
        );
        // Clearing the shadow keeps it off the stroke drawn next.
        surfacePaint.clearShadowLayer();

        // A stroke is centered on its path, so insetting by half its width keeps it inside the
        // surface; width 2 gives inset 1 and radius reduced by 1 to stay concentric.
        float inset = strokePaint.getStrokeWidth() / 2f;
        strokeBounds.set(surfaceBounds);
        strokeBounds.inset(inset, inset);
        canvas.drawRoundRect(
                strokeBounds,
                cornerRadiusPx - inset,
                cornerRadiusPx - inset,
                strokePaint
        );
    }

    @Nullable
    public final Function0<Unit> getOnShadowTapped() {
        return onShadowTapped;
    }

    public final void setOnShadowTapped(@Nullable Function0<Unit> onShadowTapped) {
        this.onShadowTapped = onShadowTapped;
    }
}
