/*
 * Renders one video source into a view through a single renderer created at construction.
 * renderStream stores the source and quality, and binding happens only while started, which stop()
 * sets and destroy() clears. bindStream hands the source, scalings and quality to the stream
 * loader; once the loader reports the source loaded, initRenderer and applyRenderStrategy run on
 * the main thread. Frame, start/stop and resize events go to the registered RenderCallbacks, while
 * state, size and region changes are posted to the single RenderEventListener on the main thread.
 * unbindStream releases the renderer and then calls the loader with it.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.conf.RenderState;
import com.alibaba.android.mozisdk.dev.DevMcsStreamInfoPlugin;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRenderWithCallbacks.RenderCallbacks;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StreamUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrame;

import owt.conference.api.VideoFrameType;

import unnamed.ApiError;
import unnamed.DeferredVideoRenderer;
import unnamed.ExperimentalApi2;
import unnamed.LocalStream2;
import unnamed.MediaStream2;
import android.annotation.NonNull;
import unnamed.RenderConfig;
import unnamed.RenderLeakMonitor;
import unnamed.RenderSizeCalcStrategy;
import unnamed.RenderSource;
import unnamed.RenderParams;
import unnamed.RendererProvider;
import unnamed.ResultCallback6;
import unnamed.VideoRenderContext;
import unnamed.VideoRenderer2;
import unnamed.VideoRendererFactory;
import unnamed.VideoTrackFactory;

public class McsRenderImpl implements RtcRender {
    /**
     * mirrorMode stays MIRROR_AUTO until setMirror is first called; isMirror reports true only for
     * MIRROR_ON, so AUTO reads as false.
     */
    public static final int MIRROR_AUTO = 0;
    public static final int MIRROR_ON = 1;
    public static final int MIRROR_OFF = 2;
    public static final String TAG = "McsRenderImpl";
    /**
     * addListener ignores null and duplicates, so each callback object is notified at most once
     * per event.
     */
    public final List<RenderCallbacks> listeners = new ArrayList();
    /**
     * Created once in the constructor, so the same renderer and view persist across every change
     * of source; initRenderer and releaseRenderer only toggle its initialized state.
     */
    public final VideoRenderer2 renderer;
    /**
     * Either the renderer's own view or, when the dev plugin is enabled, a wrapper around it.
     */
    @NonNull
    public View innerView;
    /**
     * Guards initRenderer and releaseRenderer so repeated calls do nothing and the leak monitor's
     * created and released counts stay paired.
     */
    public boolean rendererInitialized;
    public EglBase.Context eglContext;
    public RenderOptions renderOptions;
    public int mirrorMode = MIRROR_AUTO;
    public VideoTrackFactory clientContext;
    public RenderState renderState;
    public RenderPolicy renderPolicy;
    public ScaleTypeResolver renderSizeStrategy;
    /**
     * Set by stop(), cleared by destroy(); renderStream binds or unbinds only while this is true.
     */
    public boolean started;
    public RenderSource stream;
    public VideoQuality videoQuality;
    /**
     * When null, the loader is told to load at bind time (policy 1) and not to stop loading
     * immediately at unbind (policy 0).
     */
    public RenderParams streamConfig;
    public RenderEventListener renderListener;
    public StreamChangeListener streamListener;
    public StreamLoader streamLoader;


    /**
     * Builds from a prepared render context, taking the EGL context and config from it.
     */
    public McsRenderImpl(Context context, RenderOptions options, VideoRenderContext renderContext, StreamLoader streamLoader, RenderPolicy renderPolicy) {
        this.eglContext = renderContext.getEglContext();
        this.clientContext = renderContext.getConfig();
        this.streamLoader = streamLoader;
        this.renderPolicy = renderPolicy;
        this.renderOptions = options == null ? null : new RenderOptions();
        this.renderer = this.createRenderer(this.getInstanceName(), context, renderContext);
        this.innerView = this.renderer.getView();

        // Starts with a fixed resolver: balanced for local streams, fit for remote ones.
        this.setScaleTypes(ScaleType.SCALE_ASPECT_BALANCED, ScaleType.SCALE_ASPECT_FIT);
    }


    /**
     * Builds its own render context around the client's frame queue and takes the mirror option
     * from the client's options.
     */
    public McsRenderImpl(Context context, MoziClient2 client, EglBase.Context eglContext, VideoTrackFactory clientContext, StreamLoader streamLoader, VideoRendererFactory rendererFactory, RenderPolicy renderPolicy) {
        this.eglContext = eglContext;
        this.clientContext = clientContext;
        this.streamLoader = streamLoader;
        this.renderPolicy = renderPolicy;
        this.renderOptions = new RenderOptions();
        this.renderOptions.mirror = client.getOptions().mirrorEnabled;
        // The dev plugin is registered as a listener before the renderer exists; its view wrapper
        // is applied only after the renderer's view is available.
        DevMcsStreamInfoPlugin devPlugin = this.attachDevPlugin(context, client);
        VideoRenderContext renderContext = new VideoRenderContext(eglContext, rendererFactory, clientContext, client.getRenderFactory().getFrameQueue());
        this.renderer = this.createRenderer(this.getInstanceName(), context, renderContext);
        this.innerView = this.renderer.getView();

        this.setScaleTypes(ScaleType.SCALE_ASPECT_BALANCED, ScaleType.SCALE_ASPECT_FIT);

        if (devPlugin != null) {
            this.innerView = DevMcsStreamInfoPlugin.wrapView(this.renderer.getView(), devPlugin);
        }

    }

    /**
     * Yields "McsRenderImpl@" plus the identity hash in hex; the same string keys the loader in
     * bind and unbind.
     */
    public final String getInstanceName() {
        return this.toString();
    }

    public RenderType getRenderType() {
        return RenderType.MCS_RENDER;
    }

    public final DevMcsStreamInfoPlugin attachDevPlugin(Context context, MoziClient2 client) {
        DevMcsStreamInfoPlugin result = null;
        // Only when the plugin is enabled for this client: the session is configured for it, the
        // plugin is created and it is added to the render callbacks.
        if (DevMcsStreamInfoPlugin.isPluginEnabled(client)) {
            DevMcsStreamInfoPlugin.configureSession(client, true);
            result = DevMcsStreamInfoPlugin.create(context, client);
            this.addListener(result);
        }

        return result;
    }

    public final boolean shouldLoadImmediately() {
        // Only policy value 1 loads at bind; e.g. params with policy 0 bind with isLoadImmediately
        // false.
        int loadPolicy = this.streamConfig != null ? this.streamConfig.getLoadPolicy() : 1;
        return loadPolicy == 1;
    }

    public final boolean shouldStopLoadImmediately() {
        // Only value 1 stops loading immediately; any other value, or no params, gives false.
        int unloadPolicy = this.streamConfig != null ? this.streamConfig.getUnloadPolicy() : 0;
        return unloadPolicy == 1;
    }

    public void removeListener(RenderCallbacks callbacks) {
        if (callbacks != null) {
            this.listeners.remove(callbacks);
        }

    }

    public void addListener(RenderCallbacks callbacks) {
        if (callbacks != null && !this.listeners.contains(callbacks)) {
            this.listeners.add(callbacks);
            return;
        }
    }

    @ExperimentalApi2
    public void initRenderer() {
        // Asserts the main thread; bindStream's loaded callback and unbindStream both reach this
        // method from there.
        ThreadUtils.checkIsOnMainThread();
        if (!this.rendererInitialized) {
            this.renderer.init(this.eglContext, new RendererCommon.RendererEvents() {
                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    // Width and height are swapped for 90/270 degree rotations.
                    int width = rotation != 0 && rotation != 180 ? videoHeight : videoWidth;
                    // E.g. a 640x480 frame at rotation 90 or 270 is reported as 480x640, while
                    // rotation 0 or 180 keeps 640x480.
                    int height = rotation != 0 && rotation != 180 ? videoWidth : videoHeight;
                    McsRenderImpl.this.notifyRenderFrameSize(width, height);
                    McsRenderImpl.this.notifyResolutionChanged(width, height);
                }

                @Override
                public void onFirstFrameRendered() {
                    // Rendering is reached only on the first frame; initialization itself moves
                    // the state to Prepared.
                    McsRenderImpl.this.updateRenderState(RenderState.Rendering);
                }
            });
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                RenderCallbacks callbacks = (RenderCallbacks)iterator.next();
                // Listeners learn of the start together with the source being rendered at that
                // moment.
                callbacks.onRenderStarted(this.stream, this.getRenderType());
            }

            RenderLeakMonitor.getInstance().onRenderCreated();
            // Set only after init and notification, so a second call returns early.
            this.rendererInitialized = true;
            this.updateRenderState(RenderState.Prepared);
        }
    }

    @ExperimentalApi2
    public void releaseRenderer() {
        ThreadUtils.checkIsOnMainThread();
        if (this.rendererInitialized) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                RenderCallbacks callbacks = (RenderCallbacks)iterator.next();
                // Listeners are told before the renderer is released, while the source field still
                // names what was being rendered.
                callbacks.onRenderStopped(this.stream, this.getRenderType());
            }

            this.renderer.release();
            RenderLeakMonitor.getInstance().onRenderReleased();
            this.rendererInitialized = false;
            // The Released transition is posted to the main thread like every other state change.
            this.updateRenderState(RenderState.Released);
        }
    }

    public final void bindStream() {
        boolean isLoadImmediately = this.shouldLoadImmediately();
        this.log("bindStream: " + this.getStreamId() + ", isLoadImmediately=" + isLoadImmediately);
        StreamLoader.StreamBindParams bindParams = new StreamLoader.StreamBindParams();
        // renderSizeStrategy must be non-null here. Both constructors set it, but
        // setScaleTypeResolver(null) would make this line throw.
        bindParams.renderScaling = ScaleTypeMapper.toScaling(this.renderSizeStrategy.getLocalScaleType(this.stream, true));
        bindParams.remoteScaling = ScaleTypeMapper.toScaling(this.renderSizeStrategy.getRemoteScaleType(this.stream, true));
        bindParams.localScaling = ScaleTypeMapper.toScaling(this.renderSizeStrategy.getLocalScaleType(this.stream, false));
        bindParams.screenScaling = ScaleTypeMapper.toScaling(this.renderSizeStrategy.getRemoteScaleType(this.stream, false));
        bindParams.quality = this.videoQuality;
        // Only local streams are bound mirrored.
        bindParams.mirrored = this.stream instanceof LocalStream2;
        // toString is the loader key; unbindStream passes the same string, so both calls refer to
        // one binding.
        this.streamLoader.bind(this.toString(), this.stream, this.renderer, bindParams, isLoadImmediately,
                new ResultCallback6<Boolean>() {
                    @Override
                    public void onSuccess(Boolean loaded) {
                        // When the source is not loaded, nothing happens and the renderer stays
                        // uninitialized.
                        if (loaded) {
                            ThreadExecutor.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked on the main thread because destroy() or
                                    // renderStream(null) may have run between the bind and this
                                    // callback; then the renderer is not initialized.
                                    if (McsRenderImpl.this.started && McsRenderImpl.this.stream != null) {
                                        McsRenderImpl.this.initRenderer();
                                        McsRenderImpl.this.applyRenderStrategy();
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onFail(ApiError failure) {
                    }
                });
    }

    public final void unbindStream(RenderSource stream) {
        boolean isStopLoadImmediately = shouldStopLoadImmediately();
        log("unbindStream: " + getStreamId() + ", isStopLoadImmediately=" + isStopLoadImmediately);

        // releaseRenderer asserts the main thread, so unbinding must happen there.
        releaseRenderer();
        streamLoader.setMirror(toString(), renderer, isStopLoadImmediately);
    }

    public final void log(String message) {
        DDLog.info("McsRenderImpl", "[McsRenderImpl] " + message + ", " + this);
    }

    public VideoFrameType toVideoFrameType(VideoFrame frame) {
        // Texture buffers are checked first; anything neither texture nor I420 becomes OTHER.
        if (frame.getBuffer() instanceof VideoFrame.TextureBuffer) {
            return VideoFrameType.TEXTURE;
        } else if (frame.getBuffer() instanceof VideoFrame.I420Buffer) {
            return VideoFrameType.I420;
        } else {
            return VideoFrameType.OTHER;
        }
    }

    public void onFrameReceived(VideoFrameType type) {

        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RenderCallbacks callbacks = (RenderCallbacks)iterator.next();
            callbacks.onFrameReceived(this.stream, this.getRenderType(), type);
        }
        // Frames are counted on the source's render config only when a source with a config is
        // set.
        RenderConfig renderConfig = stream != null ? stream.getRenderConfig() : null;
        if (renderConfig != null) {
            renderConfig.markFrameArrived();
        }
    }

    public void onFrameRendered(VideoFrameType type) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RenderCallbacks callbacks = (RenderCallbacks)iterator.next();
            callbacks.onFrameDropped(this.stream, this.getRenderType(), type);
        }
        // As above, marking is skipped when there is no source or no config.
        RenderConfig renderConfig = stream != null ? stream.getRenderConfig() : null;
        if (renderConfig != null) {
            renderConfig.markFrameRendered();
        }
    }

    public void notifyResolutionChanged(int width, int height) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RenderCallbacks callbacks = (RenderCallbacks)iterator.next();
            callbacks.onRenderResized(this.stream, this.getRenderType(), width, height);
        }
    }

    @Override
    public void setRenderParams(RenderParams streamConfig) {
        this.streamConfig = streamConfig;
    }

    public void notifyRenderFrameSize(final int renderWidth, final int renderHeight) {
        // The event listener is read when the posted task runs, so a listener set after posting
        // still receives the size.
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                McsRenderImpl.this.log("updateRenderFrameSize: " + renderWidth + " x " + renderHeight + ", " + McsRenderImpl.this.getStreamId());
                if (renderListener != null) {
                    renderListener.onRenderSizeChanged(renderWidth, renderHeight);
                }

            }
        });
    }

    public void notifyRenderRegionSize(final int renderRegionWidth, final int renderRegionHeight) {
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                McsRenderImpl.this.log("updateRenderRegionSize: " + renderRegionWidth + " x " + renderRegionHeight + ", " + McsRenderImpl.this.getStreamId());
                if (renderListener != null) {
                    renderListener.onRenderRegionChange(renderRegionWidth, renderRegionHeight);
                }
            }
        });
    }

    public void updateRenderState(final RenderState newState) {
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only real transitions fire. E.g. two posted Prepared updates produce one
                // callback, since the check and the write both happen on the main thread in
                // posting order.
                if (renderState != newState) {
                    log("updateRenderState: " + newState + ", " + getStreamId());
                    renderState = newState;
                    if (renderListener != null) {
                        renderListener.onRenderStateChanged(renderState);
                    }
                }
            }
        });
    }

    public final void applyRenderStrategy() {
        // Only measuring resolvers change the renderer's size calculation; a fixed resolver leaves
        // it untouched.
        if (this.renderSizeStrategy instanceof MeasuringScaleTypeResolver) {
            final RenderMeasurer measurer = ((MeasuringScaleTypeResolver)this.renderSizeStrategy).createMeasurer(this.stream);
            RenderSizeCalcStrategy calcStrategy = null;
            if (measurer != null) {
                calcStrategy = new RenderSizeCalcStrategy() {
                    @Override
                    public Point measure(int parentWidth, int parentHeight, int frameWidth, int frameHeight) {
                        return measurer.measure(parentWidth, parentHeight, frameWidth, frameHeight);
                    }
                };
            }

            // A null measurer clears any previous calculation strategy by passing null.
            this.renderer.setRenderSizeCalcStrategy(calcStrategy);
        }

    }

    @Override
    public void init() {
        this.renderer.recycle();
    }

    @Override
    public void setRenderPolicy(RenderPolicy policy) {
        this.renderPolicy = policy;
    }

    @Override
    public void destroy() {
        // Does nothing unless started, so repeated calls unbind only once.
        if (!this.started) {
            return;
        }

        // Cleared before unbinding so a pending loaded callback sees started false and skips
        // initRenderer.
        this.started = false;
        unbindStream(stream);
    }

    public VideoRenderer2 createRenderer(String instanceName, Context context, @NonNull final VideoRenderContext renderContext) {
        // The provider reads renderPolicy when it is invoked, so the surface-view choice follows
        // the policy at that moment rather than at construction.
        return new DeferredVideoRenderer(new RendererProvider<VideoRenderer2>() {
            @Override
            public VideoRenderer2 get() {
                // The third argument is true only for the SurfaceView policy.
                VideoRenderer2 createRenderer = renderContext.createRenderer(instanceName, context, renderPolicy == RenderPolicy.SurfaceView, new VideoRenderer2.RenderListener() {
                    @Override
                    public void onRenderStart() {
                        log("init, streamId: " + getStreamId());
                    }

                    @Override
                    public void onFrameReceived(VideoFrameType frameType) {
                        McsRenderImpl.this.onFrameRendered(frameType);
                    }

                    @Override
                    public void onFirstFrame() {
                        log("release, streamId: " + getStreamId());
                    }

                    @Override
                    public void onRenderRegionChange(int renderRegionWidth, int renderRegionHeight) {
                        notifyRenderRegionSize(renderRegionWidth, renderRegionHeight);
                    }

                    @Override
                    public void onFrameRendered(VideoFrameType frameType) {
                        McsRenderImpl.this.onFrameReceived(frameType);
                    }
                });

                return createRenderer;
            }
        }, context);
    }

    @Override
    public void setReuseEnabled(boolean enable) {
        this.renderer.setReuseEnabled(enable);
    }

    @Override
    public void setZOrderMediaOverlay(boolean onTop) {
        this.renderer.setZOrderMediaOverlay(onTop);
    }

    @Override
    public void setRenderBackground(Drawable background) {
        this.renderer.setRenderBackground(background);
    }

    @Override
    public void setMirror(boolean mirror) {
        this.renderer.setMirror(mirror);
        // Recording an explicit mode makes isMirror follow the last call instead of AUTO.
        this.mirrorMode = mirror ? MIRROR_ON : MIRROR_OFF;
    }

    @Override
    public boolean isMirror() {
        return this.mirrorMode == MIRROR_ON;
    }

    @Override
    public void setRenderEventListener(RenderEventListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setScaleTypes(ScaleType localType, ScaleType remoteType) {
        // Replaces any measuring resolver, so afterwards applyRenderStrategy leaves the renderer's
        // size calculation alone.
        this.setScaleTypeResolver(new FixedScaleTypeResolver(localType, remoteType));
    }

    @Override
    public void setScaleTypeResolver(ScaleTypeResolver sizeStrategy) {
        this.renderSizeStrategy = sizeStrategy;
    }

    @Override
    public void stop() {
        // The first call sets started and binds any source already set; later calls while started
        // do nothing. A source set afterwards is bound by renderStream instead.
        if (!this.started) {
            this.started = true;
            if (this.stream != null) {
                this.bindStream();
            }

        }
    }

    @Override
    public RenderState getRenderState() {
        return this.renderState;
    }

    @Override
    public boolean isReady() {
        // Ready only under the SurfaceView policy.
        return this.renderPolicy == RenderPolicy.SurfaceView;
    }

    public String getStreamId() {
        return StreamUtil.getStreamId(this.stream);
    }

    @Override
    public View getView() {
        return this.innerView;
    }

    @Override
    public RenderSource getStream() {
        return this.stream;
    }

    @Override
    public void setStreamChangeListener(StreamChangeListener listener) {
        this.streamListener = listener;
    }

    @Override
    public void renderStream(MediaStream2 stream, VideoQuality quality) {
        // Non-null streams that are not render sources are ignored entirely, with no listener
        // call; null is accepted and clears the source.
        if (stream == null || stream instanceof RenderSource) {
            // A change is either a different instance or a different quality; e.g. the same stream
            // with a new quality is rebound.
            if (this.stream != stream || !VideoQuality.Companion.isSame(quality, this.videoQuality)) {
                if (this.streamListener != null) {
                    // The listener receives the old and new stream before the fields change.
                    this.streamListener.onStreamChanged(this.stream, stream);
                }

                RenderSource oldStream = this.stream;
                this.stream = (RenderSource)stream;
                this.videoQuality = quality;
                this.log("set stream, pre: " + StreamUtil.getStreamId(oldStream) + ", new: " + StreamUtil.getStreamId(this.stream));
                // When not started, the source is only stored, and stop() binds it later.
                if (this.started) {
                    if (this.stream != null) {
                        this.bindStream();
                    } else {
                        // Setting null releases the renderer of the old binding.
                        this.unbindStream(oldStream);
                    }
                }

                return;
            }
        }
    }

    @Override
    public String toString() {
        // Identity-hash based, so each instance has a distinct name for logs and loader keys.
        return "McsRenderImpl@" + Integer.toHexString(this.hashCode());
    }

    /**
     * In the client-based constructor the mirror flag is copied from the client's options.
     */
    public static class RenderOptions {
        public boolean mirror;
    }

    // stand-in: no evidence of the engine's behaviour: P2PMemberRender's start, frame listener, rendering flag,
    // resume and pause of the render — the listener is kept, the flag answers false, the rest do nothing.
    public unnamed.FrameListener frameListener;

    public void startRender() {
    }

    public void setFrameListener(unnamed.FrameListener listener) {
        this.frameListener = listener;
    }

    public boolean isRendering() {
        return false;
    }

    public void resumeRender() {
    }

    public void pauseRender() {
    }
}
