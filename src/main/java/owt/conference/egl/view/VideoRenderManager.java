/*
 * Ties one render view to one renderer through a manager made by attach, which records it in a
 * static weak map keyed by the view and then calls the view's init with it. The view forwards its
 * surface lifecycle, measure, margin, transform and stream calls to the manager. The manager
 * passes surfaces and streams to the renderer and keeps the surface for a surface provider set
 * later. release drops the map entry unless reuse is enabled, so of can still find the manager of
 * a reused view.
 */
package owt.conference.egl.view;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Surface;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import owt.base.api.IStream;
import owt.base.log.OwtLog;
import owt.conference.egl.render.VideoEglRenderOptions;
import unnamed.OwtEglRenderer;
import unnamed.RenderSizeCalcStrategy;
import unnamed.RenderTarget;
import unnamed.SurfaceProvider;
import unnamed.VideoRenderer2;

/**
 * Joins a render view (a SurfaceView or a TextureView) to its EGL renderer: the view's surface
 * goes to the renderer while it lives, the streams the view renders from are attached to the
 * renderer, and the view's layout settings (scaling, margins, size strategy, background colour)
 * are kept for the renderer. The render listener hears of the render's start, region and frames.
 */
public class VideoRenderManager {

    /** A render view: a VideoRenderer2 backed by a view whose surface a render manager drives. */
    public interface RenderView extends VideoRenderer2 {
        /**
         * Called by attach after the map entry is made, so the view can already look its manager
         * up through of.
         */
        void init(VideoRenderManager renderManager);

        void initGl(EglBase.Context context, RendererCommon.RendererEvents events);

        void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType scalingTypeMatchOrientation,
                            RendererCommon.ScalingType scalingTypeMatchRotation, RendererCommon.ScalingType scalingTypeMatchRotationOrientation);

        void setRenderMarginRect(Rect rect);

        void applyAutoFitViewport();

        void resume();

        void draw();

        void applyTransform(RectF frameRectF, Matrix transformMatrix);

        void releaseBackground();

        void setRenderBackgroundDrawable(Drawable drawable);

        void setRenderFrom(IStream stream, boolean highOrLow);

        void removeRenderFrom(IStream stream);

        boolean hasFrame();

        /** VideoRenderer2's init is the view's initGl. */
        @Override
        default void init(EglBase.Context context, RendererCommon.RendererEvents rendererEvents) {
            initGl(context, rendererEvents);
        }

        /** VideoRenderer2's recycle is the view's release. */
        @Override
        default void recycle() {
            release();
        }

        @Override
        default void attachStream(IStream stream, boolean mirrored) {
            // Streams go straight to the render target rather than through setRenderFrom, so
            // nothing is logged and the given mirrored flag is used instead of the renderer's own.
            getRenderTarget().attachStream(stream, mirrored);
        }

        @Override
        default void detachStream(IStream stream) {
            getRenderTarget().detachStream(stream);
        }
    }

    /**
     * Keys are held weakly and values are WeakReferences, so an entry keeps neither the view nor
     * the manager alive. Every access locks the map because WeakHashMap is not thread-safe.
     */
    private static final Map<RenderView, WeakReference<VideoRenderManager>> MANAGERS = new WeakHashMap<>();

    public final String renderKey;
    public final RenderView view;
    public final OwtEglRenderer renderer;
    public final VideoRenderer2.RenderListener renderListener;
    public final boolean frameControlEnabled;
    public final VideoEglRenderOptions renderOptions;
    public RenderSizeCalcStrategy sizeCalcStrategy;
    public final Rect marginRect = new Rect();
    public final Matrix transform = new Matrix();
    public int backgroundColor;
    public boolean reuseEnabled;
    public SurfaceProvider surfaceProvider;
    public Surface surface;
    public int surfaceWidth;
    public int surfaceHeight;

    public VideoRenderManager(String renderKey, RenderView view, OwtEglRenderer renderer,
                              VideoRenderer2.RenderListener renderListener, boolean frameControlEnabled,
                              VideoEglRenderOptions renderOptions) {
        this.renderKey = renderKey;
        this.view = view;
        this.renderer = renderer;
        this.renderListener = renderListener;
        this.frameControlEnabled = frameControlEnabled;
        // With null options, getRenderOptions returns VideoEglRenderOptions.DEFAULT.
        this.renderOptions = renderOptions == null ? VideoEglRenderOptions.DEFAULT : renderOptions;
    }

    /** Makes the manager of a view and its renderer, and hands it to the view. */
    public static VideoRenderManager attach(String renderKey, RenderView view, OwtEglRenderer renderer,
                                            VideoRenderer2.RenderListener renderListener, boolean frameControlEnabled,
                                            VideoEglRenderOptions renderOptions) {
        VideoRenderManager manager = new VideoRenderManager(renderKey, view, renderer, renderListener,
                frameControlEnabled, renderOptions);
        synchronized (MANAGERS) {
            // The entry is made before view.init, so of(view) already finds this manager inside
            // init. Attaching the same view again replaces the entry.
            MANAGERS.put(view, new WeakReference<>(manager));
        }
        view.init(manager);
        return manager;
    }

    /** The manager a view was attached to (null: none). */
    public static VideoRenderManager of(RenderView view) {
        synchronized (MANAGERS) {
            WeakReference<VideoRenderManager> ref = MANAGERS.get(view);
            // Null when the view was never attached, was released without reuse, or its manager
            // has been collected.
            return ref == null ? null : ref.get();
        }
    }

    public VideoEglRenderOptions getRenderOptions() {
        return renderOptions;
    }

    public RenderTarget getRenderTarget() {
        // The renderer itself is the render target, so the view's attachStream and setRenderFrom
        // reach the same object.
        return renderer;
    }

    public boolean isFrameControlEnabled() {
        return frameControlEnabled;
    }

    /** A frame reached the current surface. */
    public boolean hasRenderedFrame() {
        // With no current surface the answer is false whatever the renderer's frame count.
        return surface != null && renderer.framesSinceSurface > 0;
    }

    public void initGl(EglBase.Context context, int[] configAttributes, RendererCommon.RendererEvents events) {
        renderer.init(context, configAttributes, events);
        if (renderListener != null) {
            // onRenderStart fires as soon as GL is initialised, before any surface exists.
            renderListener.onRenderStart();
        }
    }

    public void onSurfaceCreated(Surface surface) {
        // The surface is kept so that a provider set later still receives it; the EGL surface is
        // made from it right away.
        this.surface = surface;
        renderer.createEglSurface(surface);
        if (surfaceProvider != null) {
            surfaceProvider.setSurface(surface);
        }
    }

    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (renderListener != null) {
            // The region reported here is the surface's size; onMeasure may report a strategy's
            // size too.
            renderListener.onRenderRegionChange(width, height);
        }
    }

    public void onSurfaceDestroyed() {
        surface = null;
        // The provider gets null so it stops using the destroyed surface.
        renderer.releaseEglSurface();
        if (surfaceProvider != null) {
            surfaceProvider.setSurface(null);
        }
    }

    /** With a size strategy and a frame, the view measures to the size the strategy gives. */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        RenderSizeCalcStrategy strategy = sizeCalcStrategy;
        // Nothing is measured without a strategy or before the renderer knows a frame size.
        // Otherwise the strategy gets the spec sizes and the frame size, e.g. a 1080x1920 area and
        // a 640x480 frame.
        if (strategy == null || renderer.frameWidth == 0 || renderer.frameHeight == 0) {
            return;
        }
        Point size = strategy.measure(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec),
                renderer.frameWidth, renderer.frameHeight);
        // The size goes only to the listener; nothing here sets the view's measured dimension.
        if (size != null && renderListener != null) {
            renderListener.onRenderRegionChange(size.x, size.y);
        }
    }

    public void setRenderSizeCalcStrategy(RenderSizeCalcStrategy strategy) {
        this.sizeCalcStrategy = strategy;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType scalingTypeMatchOrientation,
                               RendererCommon.ScalingType scalingTypeMatchRotation, RendererCommon.ScalingType scalingTypeMatchRotationOrientation) {
        renderer.setScalingType(scalingType, scalingTypeMatchOrientation, scalingTypeMatchRotation, scalingTypeMatchRotationOrientation);
    }

    public void setRenderMarginRect(Rect rect) {
        // A null rect empties the margin; otherwise the values are copied, so later changes to the
        // caller's rect do not apply.
        if (rect == null) {
            marginRect.setEmpty();
        } else {
            marginRect.set(rect);
        }
    }

    public void applyTransform(RectF frameRectF, Matrix transformMatrix) {
        // A null matrix resets the kept transform to identity; otherwise its values are copied.
        if (transformMatrix == null) {
            transform.reset();
        } else {
            transform.set(transformMatrix);
        }
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setReuseEnabled(boolean enabled) {
        this.reuseEnabled = enabled;
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
        // A provider set after the surface exists gets it at once. One set earlier gets null here
        // and then the surface from onSurfaceCreated.
        if (provider != null) {
            provider.setSurface(surface);
        }
    }

    /** The view renders this stream (its high or low layer). */
    public void setRenderFrom(IStream stream, boolean highOrLow) {
        OwtLog.i("VideoRenderManager", renderKey + " render from " + (stream == null ? null : stream.id())
                + (highOrLow ? " (high)" : " (low)"));
        // The renderer keeps its current mirrored flag; highOrLow shows only in the log.
        renderer.attachStream(stream, renderer.mirrored);
    }

    public void removeRenderFrom(IStream stream) {
        renderer.detachStream(stream);
    }

    /** The view is done: the renderer lets its streams and surface go. */
    public void release() {
        renderer.release();
        surface = null;
        // With reuse enabled the map entry stays, so of(view) still returns this manager the next
        // time the view is used.
        if (!reuseEnabled) {
            synchronized (MANAGERS) {
                MANAGERS.remove(view);
            }
        }
    }
}
