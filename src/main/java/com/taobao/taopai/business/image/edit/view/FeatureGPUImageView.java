/*
 * Extends GpuImageView with a list of pluggable features, each getting only the hooks matching the
 * callback interfaces it implements: overlay drawing after the children, calls before and after
 * layout, every touch event, the bitmap given to setImage, and detach. Hooks are dispatched in the
 * order the features were added. The view also detects taps: a down and up whose last position
 * stayed within the system touch slop, in NONE mode, is sent to the label click callback. Features
 * must go through addFeature so they are bound to this view and initialized before use.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.taobao.taopai.business.image.edit.view.feature.AbsFeature;
import com.taobao.taopai.business.image.edit.view.feature.impl.GraffitiFeature;
import com.taobao.taopai.business.image.edit.view.feature.impl.MosaicFeature;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachStateListener;
import unnamed.OverlayDrawer;
import unnamed.SizeListener;
import android.annotation.NonNull;
import unnamed.BitmapReceiver;
import unnamed.LayoutCallback;
import unnamed.TouchCallback;
import android.annotation.Nullable;

public class FeatureGPUImageView extends GpuImageView {

    /**
     * Scaled touch slop in pixels from ViewConfiguration, the largest drift on either axis that
     * still counts as a tap.
     */
    public int touchSlop;

    public SizeListener labelClickListener;
    public Bitmap bitmap;

    /**
     * Kept so features added later through addFeature can initialize from the same XML attributes.
     */
    public AttributeSet attributeSet;

    /**
     * Addition order is the order every hook below is dispatched in.
     */
    public List<AbsFeature<FeatureGPUImageView>> features = new ArrayList<AbsFeature<FeatureGPUImageView>>();

    public enum Mode {
        GRAFFITI, NONE, MOSAIC

    }

    public Mode mode = Mode.NONE;

    /**
     * Position of the last ACTION_DOWN in view coordinates, truncated to int.
     */
    public int downX;
    public int downY;
    public boolean withinTapSlop;

    public FeatureGPUImageView(@NonNull Context context) {
        this(context, null);
    }

    public FeatureGPUImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.attributeSet = attrs;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The feature is bound and initialized, with defStyle 0, before it joins the list, so it is
     * ready before it sees any event. Adding the same feature twice makes it receive every hook
     * twice.
     */
    public void addFeature(AbsFeature<FeatureGPUImageView> feature) {
        feature.setView(this);
        feature.init(this.getContext(),attributeSet,0);
        features.add(feature);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * super runs first, pausing the pipeline and recycling its image field; setImage stores the
     * same bitmap in both classes, so this releases that bitmap, then AttachStateListener features
     * are told of the detach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;

        for (AbsFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof AttachStateListener) {
                ((AttachStateListener)feature).onDetachedFromWindow();
            }
        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Overlays are drawn after the children, so they appear above the texture view, in feature
        // order.
        super.dispatchDraw(canvas);

        for (AbsFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof OverlayDrawer) {
                ((OverlayDrawer)feature).drawOverlay(canvas);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Features get beforeLayout and afterLayout around the frame layout's own child layout
        // pass.
        for (AbsFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof LayoutCallback) {
                ((LayoutCallback)feature).beforeLayout(changed,left,top,right,bottom);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        for (AbsFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof LayoutCallback) {
                ((LayoutCallback)feature).afterLayout(changed,left,top,right,bottom);
            }
        }
    }

    /**
     * Bounds of this view in its parent's coordinates, not of the image content drawn inside it.
     */
    public Rect getImageRect() {
        Rect rect = new Rect();
        rect.top = getTop();
        rect.bottom = getBottom();
        rect.left = getLeft();
        rect.right = getRight();
        return rect;
    }

    public OnFeatureTouchListener touchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees every event first, before tap tracking and features, but cannot
        // consume or stop it.
        if (touchListener != null) {
            touchListener.onFeatureTouch(event);
        }

        final int x = (int)event.getX();
        final int y = (int)event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                withinTapSlop = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on each move from the latest position, so with slop 16 and a down at
                // (100,100), a move to (120,100) gives false and a move back to (105,100) gives
                // true again.
                withinTapSlop = isWithinTapSlop(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A label tap is reported only in NONE mode and only while withinTapSlop holds,
                // passing the tap position through onSizeChanged.
                if (labelClickListener != null && getMode() == Mode.NONE && withinTapSlop) {
                    labelClickListener.onSizeChanged(x, y);
                }
                break;
        }

        // Features get every event after tap tracking, whatever the mode.
        for (AbsFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof TouchCallback) {
                ((TouchCallback)feature).onTouchEvent(event);
            }
        }

        // Always consumes the event, so after ACTION_DOWN this view receives the rest of the
        // gesture.
        return true;
    }

    /**
     * Inclusive on both axes: a drift of exactly touchSlop still counts as a tap.
     */
    public final boolean isWithinTapSlop(int x, int y) {
        return Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop;
    }

    public void setClickForLabelCallback(SizeListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // Stored before super.setImage, which may start the crop at once, then handed to each
        // BitmapReceiver feature.
        this.bitmap = bitmap;
        super.setImage(bitmap);

        for (AbsFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof BitmapReceiver) {
                ((BitmapReceiver)feature).setBitmap(this.bitmap);
            }
        }

    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Matches the exact class, so a subclass of MosaicFeature is not returned; gives the first
     * match, or null when none was added.
     */
    public MosaicFeature getMosaicFeature() {
        for (AbsFeature<FeatureGPUImageView> feature :features) {
            if(feature.getClass() == MosaicFeature.class){
                return (MosaicFeature) feature;
            }
        }
        return null;
    }

    /**
     * Same exact-class lookup as getMosaicFeature, for GraffitiFeature.
     */
    public GraffitiFeature getGraffitiFeature() {
        for (AbsFeature<FeatureGPUImageView> feature :features) {
            if(feature.getClass() == GraffitiFeature.class){
                return (GraffitiFeature) feature;
            }
        }
        return null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setOnFeatureTouchListener(OnFeatureTouchListener listener) {
        touchListener = listener;
    }

    public interface OnFeatureTouchListener {
        void onFeatureTouch(MotionEvent local);
    }

    /**
     * The search descends into ViewGroup children in order and returns the first SurfaceView found,
     * or null.
     */
    public final SurfaceView findSurfaceView(ViewGroup vp) {
        for (int i = 0; i < vp.getChildCount(); ++i) {
            View child = vp.getChildAt(i);
            if (child instanceof SurfaceView) {
                return (SurfaceView)child;
            }
            if (child instanceof ViewGroup) {
                SurfaceView found = findSurfaceView((ViewGroup)child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
