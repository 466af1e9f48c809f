/*
 * Android Drawable that draws a tixel node tree through its own CanvasDocumentRenderer.
 * setRootNode stores the root and collects its animators. setScale treats its argument as seconds,
 * seeks each animator active at that time, and keeps the value as the render time. draw hands the
 * canvas, the bounds size and that time to the renderer. start and stop do nothing and isRunning
 * is always false, so only setScale calls move playback.
 */
package com.taobao.tixel.android.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.api.android.drawable.DocumentDrawable;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.graphics.AnimationInstantiator;

public class DefaultDocumentDrawable extends DocumentDrawable implements Animatable
{
    public final CanvasDocumentRenderer renderer = new CanvasDocumentRenderer();

    /**
     * Nothing is drawn while this is null.
     */
    public Node node;

    public ValueAnimator[] animators;

    /**
     * Time passed to renderAt on each draw, set by setScale.
     */
    public float progress;

    @Override
    public void setPageIndex(final int pageIndex) {
    }

    @Override
    public void setScale(final float scale) {
        progress = scale;
        ValueAnimator[] localAnimators = animators;
        if (null != localAnimators) {
            // Seconds become milliseconds, so 1.5 gives 1500. An animator with delay 1000 and
            // duration 1000 is seeked to 500, while at 2000 it falls outside its half-open window
            // and keeps its last value.
            long time = (long) (scale * 0x3e8);
            for (ValueAnimator animator : localAnimators) {
                long startTime = animator.getStartDelay();
                long endTime = startTime + animator.getDuration();
                if ((startTime <= time) && (time < endTime)) {
                    animator.setCurrentPlayTime(time - startTime);
                }
            }
        }

        invalidateSelf();
    }

    @Override
    public void setInteractive(final boolean interactive) {
        // Bit 2 is the bit the renderer's visitText checks before drawing text.
        renderer.setFlag(2, interactive);
    }

    @Override
    public void draw(final Canvas canvas) {
        Node localNode = node;
        if (null == localNode) {
            return;
        }
        canvas.save();
        {
            renderer.setCanvas(canvas);
            Rect bounds = getBounds();
            // The bounds size becomes the document size, so track view boxes are scaled to fill
            // the bounds.
            renderer.setDocumentSize(bounds.width(), bounds.height());
            renderer.renderAt(localNode, progress);

        }
        canvas.restore();
    }

    @Override
    public void setRootNode(final Node rootNode) {
        this.node = rootNode;
        if (null != rootNode) {
            AnimationInstantiator injector = new AnimationInstantiator();
            // Every new root replaces the animator list with one collected from that root.
            ValueAnimator[] localAnimators = injector.collectAnimators(rootNode);
            this.animators = localAnimators;

        } else {
            this.animators = null;
        }

        invalidateSelf();
    }

    public boolean hasAnimators() {
        ValueAnimator[] localAnimators = animators;
        return ((null != localAnimators) && (localAnimators.length > 0));
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the document can leave pixels undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return 1;
    }

    @Override
    public int getIntrinsicHeight() {
        return 1;
    }

    public void setTypefaceResolver(final TypefaceResolver typefaceResolver) {
        renderer.setTypefaceResolver(typefaceResolver);
    }
}
