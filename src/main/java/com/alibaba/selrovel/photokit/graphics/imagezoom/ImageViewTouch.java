/*
 * Adds touch gestures to the zoomable image view from ImageViewTouchBase: pinch zoom, double-tap
 * zoom steps, scroll and fling panning, and click and long-click forwarding. onTouchEvent feeds
 * each event to the ScaleGestureDetector and, when no pinch is in progress, to the
 * GestureDetector, whose GestureListener and ScaleListener call back into this view. currentScale
 * and zoomDirection are shared by the pinch, double-tap and zoom callbacks, and zoomStep is
 * recomputed whenever a drawable is set. Both detectors exist only when init finds multi-touch
 * support; otherwise only the snap back to minimum zoom on release runs.
 */
package com.alibaba.selrovel.photokit.graphics.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * 贴在 TouchBase 上的 ImageView 实现手势缩放/平移
 * 
 */
public class ImageViewTouch extends ImageViewTouchBase {
    public static final float DEFAULT_SCALE = 1f;
    public static final String TAG = "ImageViewTouch";
    public boolean multiTouchEnabled = true;
    public boolean doubleTapEnabled = true;
    public boolean scaleEnabled = true;
    public boolean scrollEnabled = true;
    public int touchSlop;
    /**
     * Pinches multiply this base scale by the detector's factor. Zoom callbacks from the base
     * class update it only while no pinch is in progress.
     */
    public float currentScale;
    /**
     * 1 means the next double tap zooms in by zoomStep; -1 means it returns to DEFAULT_SCALE.
     */
    public int zoomDirection;
    public float zoomStep;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public DoubleTapListener doubleTapListener;
    public ImageEventListener2 imageEventListener;
    public GestureDetector.OnGestureListener gestureListener;
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static DoubleTapListener getDoubleTapListener(ImageViewTouch imageViewTouch) {
        return imageViewTouch.doubleTapListener;
    }

    /**
     * Returns false at or below DEFAULT_SCALE. A negative direction compares the bitmap's right
     * edge with the visible width; any other direction compares its left edge with displayRect's
     * left. A gap of more than one pixel counts as room to scroll.
     */
    public boolean canScroll(int direction) {
        RectF r = getBitmapRect();
        if (r != null) {
            updateRect(r, displayRect);
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            if (getScale() <= DEFAULT_SCALE) {
                return false;
            } else if (direction < 0) {
                return Math.abs(r.right - rect.right + rect.left) > 1;
            } else {
                return Math.abs(r.left - displayRect.left) > 1;
            }
        }
        return false;
    }

    @Override
    public void setImageDrawableInternal(Drawable drawable, boolean init, Matrix mapping, float maxZoom) {
        super.setImageDrawableInternal(drawable, init, mapping, maxZoom);
        // One third of the maximum zoom, so with maxZoom 3 each double tap adds 1.
        zoomStep = getMaxZoom() / 3.0F;
        if (imageEventListener != null) {
            imageEventListener.onImageReady();
        }
    }

    public boolean getDoubleTapEnabled() {
        return doubleTapEnabled;
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return new ImageViewTouch.GestureListener();
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ImageViewTouch.ScaleListener();
    }

    @Override
    public void init() {
        super.init();
        multiTouchEnabled = AndTools.isSdkVersionAtLeast(Build.VERSION_CODES.FROYO);
        ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
        gestureListener = getGestureListener();
        if (multiTouchEnabled) {
            scaleListener = getScaleListener();
            scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
            // The GestureDetector is built only together with the ScaleGestureDetector, so
            // GestureListener callbacks that read scaleDetector find it set.
            gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
        }
        currentScale = DEFAULT_SCALE;
        zoomDirection = 1;
    }

    @Override
    public void onBitmapChanged(Drawable drawable) {
        super.onBitmapChanged(drawable);
        float[] values = new float[9];
        displayMatrix.getValues(values);
        // Resets the pinch baseline to the new matrix's horizontal scale.
        currentScale = values[Matrix.MSCALE_X];
    }

    @Override
    public void onZoom(float scale) {
        if (multiTouchEnabled && null != scaleDetector) {
            // While a pinch runs, ScaleListener owns currentScale, so this notification is
            // ignored.
            if (!scaleDetector.isInProgress()) {
                currentScale = scale;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (multiTouchEnabled && null != scaleDetector) {
            scaleDetector.onTouchEvent(event);
            // Gesture detection is skipped during a pinch so a two-finger move does not also
            // scroll or fling.
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A pinch can end up to 0.5 below the minimum zoom, so releasing zooms back to it.
            // Every event is consumed by returning true.
            case MotionEvent.ACTION_UP: {
                if (getScale() < getMinZoom()) {
                    zoomTo(getMinZoom(), 50f);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onZoomEnd(float scale) {
        if (multiTouchEnabled && null != scaleDetector) {
            if (!scaleDetector.isInProgress()) {
                currentScale = scale;
            }
        }
        // Same snap back when a zoom ends below the minimum.
        if (scale < getMinZoom()) {
            zoomTo(getMinZoom(), 50f);
        }
    }

    public void setDoubleTapEnabled(boolean value) {
        doubleTapEnabled = value;
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setImageEventListener(ImageEventListener2 listener) {
        imageEventListener = listener;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public final boolean isMultiTouchEnabled() {
        return multiTouchEnabled;
    }

    public float nextZoomScale(float now, float max) {
        float newScale = now;
        // A step is taken only while two more steps would still fit. With zoomStep 1 and max 3,
        // the scale goes from 1 to 2. From 2, since 2 + 2 > 3, it jumps to 3 and flips direction,
        // and the next call returns DEFAULT_SCALE and flips back.
        if (zoomDirection == 1) {
            if ((now + zoomStep * 2) <= max) {
                newScale = now + zoomStep;
            } else {
                newScale = max;
                zoomDirection = -1;
            }
        } else {
            newScale = DEFAULT_SCALE;
            zoomDirection = 1;
        }
        return newScale;
    }

    public boolean handleFling(MotionEvent ev1, MotionEvent ev2, float vX, float vY) {
        if (!scrollEnabled) {
            return false;
        } else if (ev1.getPointerCount() > 1 || ev2.getPointerCount() > 1) {
            return false;
        } else {
            if (multiTouchEnabled && null != scaleDetector) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
            }
            float diffX = ev2.getX() - ev1.getX();
            float diffY = ev2.getY() - ev1.getY();
            // Only flings faster than 800 pixels per second on either axis pan, and they pan by
            // half the finger's travel; a 200 px drag pans 100 px.
            if (Math.abs(vX) > 800 || Math.abs(vY) > 800) {
                animatePanBy(diffX / 2, diffY / 2, 300);
                invalidate();
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean handleScroll(MotionEvent ev1, MotionEvent ev2, float dX, float dY) {
        if (!scrollEnabled) {
            return false;
        } else {
            if (null == ev1 || null == ev2 || ev1.getPointerCount() > 1 || ev2.getPointerCount() > 1) {
                return false;
            }

            if (multiTouchEnabled && null != scaleDetector) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
            }

            // No panning happens at exactly the default scale, so the event is left unhandled.
            if (getScale() == DEFAULT_SCALE) {
                return false;
            } else {
                // GestureDetector reports distances as previous minus current position, so they
                // are negated to move the image with the finger.
                panBy(-dX, -dY);
                invalidate();
                return true;
            }
        }
    }

    public interface DoubleTapListener {
        void onDoubleTap2();
    }

    public interface ImageEventListener2 {
        void onImageReady();
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            if (doubleTapEnabled) {
                float nextScale = nextZoomScale(getScale(), getMaxZoom());
                // The stepped scale is clamped between the min and max zoom and animated around
                // the tap point. The listener is notified even when double-tap zoom is disabled.
                nextScale = Math.min(getMaxZoom(), Math.max(nextScale, getMinZoom()));
                currentScale = nextScale;
                animateZoomAt(nextScale, ev.getX(), ev.getY(), 200.0F);
                invalidate();
            }
            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap2();
            }
            return super.onDoubleTap(ev);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            return handleFling(e1, e2, vX, vY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (isLongClickable()) {
                // A long press during a pinch is ignored.
                if (!scaleDetector.isInProgress()) {
                    setPressed(true);
                    performLongClick();
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
            return handleScroll(e1, e2, dX, dY);
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent ev) {
            boolean ret = super.onSingleTapConfirmed(ev);
            // A confirmed single tap runs the view's normal click handling, such as an attached
            // OnClickListener.
            performClick();
            return ret;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float span = scaleGestureDetector.getCurrentSpan() - scaleGestureDetector
                    .getPreviousSpan();
            // The factor applies to currentScale, not the live scale, e.g. currentScale 2 with
            // factor 1.1 gives 2.2. The target may fall to 0.5 below the minimum zoom, and release
            // later undoes this. Returning true lets the detector measure the next factor from
            // this event, so successive factors compound through currentScale.
            float targetScale = currentScale * scaleGestureDetector.getScaleFactor();
            if (scaleEnabled) {
                targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom() - 0.5f));
                zoomAt(targetScale, scaleGestureDetector.getFocusX(),
                        scaleGestureDetector.getFocusY());

                currentScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom() - 1f));
                // After a pinch, the next double tap always zooms in.
                zoomDirection = 1;
                invalidate();
                return true;
            }
            return false;
        }
    }
}
