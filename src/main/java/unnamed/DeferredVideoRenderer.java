/*
 * A video renderer that hands out its view at once but creates the real renderer lazily. The
 * delegate comes from delegateFactory on the first getRenderTarget or init call. Before that,
 * setters only store their values, and calls that have nothing to store (attach, detach, recycle,
 * release, reset) are dropped. The first init attaches the delegate's view inside wrapLayout and
 * replays every stored setting. After that, setters both store and forward.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.mozisdk.mozi.client.render.McsRenderWrapLayout;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;

public class DeferredVideoRenderer implements VideoRenderer2, RenderRegion {
    /**
     * Called at most once per instance, because both creation paths check that delegate is still
     * null.
     */
    public final RendererProvider<VideoRenderer2> delegateFactory;
    /**
     * Null until the first getRenderTarget or init call. Callers must not assume a delegate exists
     * before then.
     */
    @Nullable
    public VideoRenderer2 delegate;
    public Drawable renderBackground;
    public RenderSizeCalcStrategy renderSizeCalcStrategy;
    /**
     * Guards the one-time view attach and settings replay in init.
     */
    public boolean initialized;
    /**
     * The boxed Boolean fields stay null until their setter runs, so init replays only the values
     * that were actually set.
     */
    public Boolean mirror;
    public Boolean reuseEnabled;
    public Boolean zOrderMediaOverlay;
    public Rect renderMarginRect;
    public RendererCommon.ScalingType scalingTypeMatchOrientation;
    public RendererCommon.ScalingType scalingTypeMismatchOrientation;
    public RendererCommon.ScalingType scalingTypeFlip;
    public RendererCommon.ScalingType scalingTypeMirror;
    /**
     * Created in the constructor, so getView can return a non-null view before any delegate
     * exists.
     */
    public final McsRenderWrapLayout wrapLayout;

    public DeferredVideoRenderer(RendererProvider<VideoRenderer2> delegateFactory, Context context) {
        this.delegateFactory = delegateFactory;
        this.wrapLayout = new McsRenderWrapLayout(context);
    }

    /**
     * Streams attached before the delegate exists are dropped, not queued, so attach only after
     * getRenderTarget or init.
     */
    @Override
    public void attachStream(IStream iStream, boolean z) {
        RenderTarget renderTarget = this.delegate;
        if (renderTarget != null) {
            renderTarget.attachStream(iStream, z);
        }
    }

    @Override
    public void detachStream(IStream iStream) {
        RenderTarget renderTarget = this.delegate;
        if (renderTarget != null) {
            renderTarget.detachStream(iStream);
        }
    }

    /**
     * Does nothing when there is no delegate yet, and leaves the stored settings in place.
     */
    @Override
    public void recycle() {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.recycle();
        }
    }

    @Override
    public void applyMatrixToRect(RectF rectF, Matrix matrix) {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 instanceof RenderRegion) {
            ((RenderRegion) videoRenderer2).applyMatrixToRect(rectF, matrix);
        }
    }

    /**
     * Can create the delegate without attaching its view or replaying settings. Those steps wait
     * for the first init.
     */
    @Override
    public RenderTarget getRenderTarget() {
        if (this.delegate == null) {
            this.delegate = this.delegateFactory.get();
        }
        return this.delegate.getRenderTarget();
    }

    @Override
    @NonNull
    public View getView() {
        return this.wrapLayout;
    }

    @Override
    public void release() {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.release();
        }
    }

    @Override
    public void reset() {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.reset();
        }
    }

    @Override
    public void setMirror(boolean z) {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.setMirror(z);
        }
        // This is always stored, and also forwarded once a delegate exists, so a later first init
        // replays the newest value.
        this.mirror = Boolean.valueOf(z);
    }

    @Override
    public void setRenderBackground(Drawable drawable) {
        this.renderBackground = drawable;
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.setRenderBackground(drawable);
        }
    }

    @Override
    public void setRenderMarginRect(Rect rect) {
        // This is always stored, like renderBackground, so a later first init replays the newest
        // value. A delegate that is not a RenderRegion skips it in the replay as well.
        this.renderMarginRect = rect;
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 instanceof RenderRegion) {
            ((RenderRegion) videoRenderer2).setRenderMarginRect(rect);
        }
    }

    @Override
    public void setRenderSizeCalcStrategy(RenderSizeCalcStrategy renderSizeStrategy) {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.setRenderSizeCalcStrategy(renderSizeStrategy);
        }
        this.renderSizeCalcStrategy = renderSizeStrategy;
    }

    @Override
    public void setReuseEnabled(boolean z) {
        this.reuseEnabled = Boolean.valueOf(z);
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.setReuseEnabled(z);
        }
    }

    /**
     * All four values are stored even when some are null. Init replays them only if all four are
     * non-null.
     */
    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType scalingType2, RendererCommon.ScalingType scalingType3, RendererCommon.ScalingType scalingType4) {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.setScalingType(scalingType, scalingType2, scalingType3, scalingType4);
        }
        this.scalingTypeMatchOrientation = scalingType;
        this.scalingTypeMismatchOrientation = scalingType2;
        this.scalingTypeFlip = scalingType3;
        this.scalingTypeMirror = scalingType4;
    }

    @Override
    public void setZOrderMediaOverlay(boolean z) {
        VideoRenderer2 videoRenderer2 = this.delegate;
        if (videoRenderer2 != null) {
            videoRenderer2.setZOrderMediaOverlay(z);
        }
        this.zOrderMediaOverlay = Boolean.valueOf(z);
    }

    /**
     * The delegate is created here if getRenderTarget has not already created it. The replay below
     * targets whichever delegate exists.
     */
    @Override
    public void init(EglBase.Context context, RendererCommon.RendererEvents rendererEvents) {
        if (this.delegate == null) {
            this.delegate = this.delegateFactory.get();
        }
        // On first init, attach the delegate's view and replay settings made before it existed
        if (!this.initialized) {
            // The flag is set before the replay, so a failure partway through replay is not
            // retried on a later init.
            this.initialized = true;
            this.wrapLayout.attachRenderView(this.delegate.getView());
            Boolean bool = this.mirror;
            if (bool != null) {
                this.delegate.setMirror(bool.booleanValue());
            }
            Boolean bool2 = this.reuseEnabled;
            if (bool2 != null) {
                this.delegate.setReuseEnabled(bool2.booleanValue());
            }
            Drawable drawable = this.renderBackground;
            if (drawable != null) {
                this.delegate.setRenderBackground(drawable);
            }
            Rect rect = this.renderMarginRect;
            if (rect != null && (this.delegate instanceof RenderRegion)) {
                ((RenderRegion) this.delegate).setRenderMarginRect(rect);
            }
            // The four scaling types are replayed only as a set. If any one of them is null, none
            // are sent.
            RendererCommon.ScalingType scalingType = this.scalingTypeMatchOrientation;
            if (scalingType != null) {
                RendererCommon.ScalingType scalingType2 = this.scalingTypeMismatchOrientation;
                if (scalingType2 != null) {
                    RendererCommon.ScalingType scalingType3 = this.scalingTypeFlip;
                    if (scalingType3 != null) {
                        RendererCommon.ScalingType scalingType4 = this.scalingTypeMirror;
                        if (scalingType4 != null) {
                            this.delegate.setScalingType(scalingType, scalingType2, scalingType3, scalingType4);
                        }
                    }
                }
            }
            Boolean bool3 = this.zOrderMediaOverlay;
            if (bool3 != null) {
                this.delegate.setZOrderMediaOverlay(bool3.booleanValue());
            }
            // The size strategy is replayed last, after the scaling and z-order settings.
            RenderSizeCalcStrategy renderSizeStrategy = this.renderSizeCalcStrategy;
            if (renderSizeStrategy != null) {
                this.delegate.setRenderSizeCalcStrategy(renderSizeStrategy);
            }
        }
        // Runs on every init call, not just the first, with the EGL context and events given each
        // time.
        this.delegate.init(context, rendererEvents);
    }
}
