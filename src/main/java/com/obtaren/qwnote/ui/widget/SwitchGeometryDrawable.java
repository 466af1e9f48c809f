package com.obtaren.qwnote.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An invisible drawable that only carries a size (and, for the track, an inset as padding), so
 * that QNSwitcher's base switch measures itself and moves its thumb by QNSwitcher's geometry;
 * QNSwitcher paints the switch itself.
 */
final class SwitchGeometryDrawable extends Drawable {
    private final int width;
    private final int height;
    private final int inset;

    SwitchGeometryDrawable(int width, int height) {
        this(width, height, 0);
    }

    SwitchGeometryDrawable(int width, int height, int inset) {
        this.width = width;
        this.height = height;
        this.inset = inset;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(inset, inset, inset, inset);
        return inset != 0;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
