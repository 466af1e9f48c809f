/*
 * Wraps another Drawable and delegates sizing, state, tint, filtering, hotspot and level calls to
 * it, while registering itself as that drawable's callback so the child's invalidation and
 * scheduling requests are relayed to whatever callback holds the wrapper. The enabled flag
 * switches draw between painting the wrapped drawable and filling the bounds with maskPaint, which
 * the constructor sets to transparent. Every invalidation, whether from setEnabled or from the
 * child, passes through invalidateSelf, which hands the base-class invalidation to
 * ThreadExecutor.runOnMainThread.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.alibaba.android.mozisdk.utils.ThreadExecutor;

public class DrawableWrapper2 extends Drawable implements Drawable.Callback {

    /**
     * Only draw reads this, and only while disabled; its color is set once in the constructor, and
     * setAlpha or setColorFilter do not reach it.
     */
    public final Paint maskPaint;
    public boolean enabled;
    public Drawable wrapped;

    /**
     * setDrawable runs before maskPaint is assigned, which works because setDrawable touches only
     * wrapped.
     */
    public DrawableWrapper2(Drawable drawable) {
        enabled = true;
        setDrawable(drawable);

        maskPaint = new Paint();
        maskPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Invalidates only on an actual change, so setting the same value twice requests no redraw.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateSelf();
        }
    }

    /**
     * The old drawable's callback is cleared first so it can no longer invalidate or schedule
     * through this wrapper; passing null leaves no delegate, and the forwarding overrides
     * dereference wrapped without checks, so they need a non-null drawable set again.
     */
    public final void setDrawable(Drawable drawable) {
        if (wrapped != null) {
            wrapped.setCallback(null);
        }

        wrapped = drawable;

        if (wrapped != null) {
            wrapped.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.enabled) {
            wrapped.draw(canvas);
        } else {
            // While disabled, only the mask paint is drawn over the bounds
            canvas.drawRect(getBounds(), maskPaint);
        }
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    /**
     * setEnabled and child invalidations both end here, so all of them go through
     * ThreadExecutor.runOnMainThread.
     */
    @Override
    public void invalidateSelf() {
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The qualified super reaches Drawable.invalidateSelf, which notifies this
                // wrapper's own callback; an unqualified invalidateSelf call would post this
                // override again and repeat indefinitely.
                DrawableWrapper2.super.invalidateSelf();
            }
        });
    }

    @Override
    public boolean isAutoMirrored() {
        return wrapped.isAutoMirrored();
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    /**
     * Keeps the wrapped drawable on the same rectangle that draw fills with the mask when
     * disabled.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    @Override
    public boolean onLevelChange(int level) {
        return wrapped.setLevel(level);
    }

    /**
     * Relays the child's scheduling through this wrapper's callback as if the wrapper had
     * requested it.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        wrapped.setAutoMirrored(mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        wrapped.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        wrapped.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrapped.setState(stateSet);
    }

    @Override
    public void setTint(int tint) {
        wrapped.setTint(tint);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        wrapped.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        wrapped.setTintMode(tintMode);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
