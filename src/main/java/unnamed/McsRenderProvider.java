/*
 * Builds and owns the render pipeline for a conference client. Which parts exist depends on the
 * refactorBundlerRenderCode option: either one FrameBundleSource, or a McsVideoFrameQueue fed to a
 * FrameDispatcher. pause creates the parts, the getters hand them out, createRenderer and
 * createPreviewRenderer wire renderers to them, and release tears them down. The queue and sink
 * getters return null until pause has run. The option is re-read on every call, so the getters
 * only find what pause built while it stays the same.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.client.render.McsRenderImpl;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRenderWithCallbacks;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameBundleOptions;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameDispatcher;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;
import com.alibaba.android.mozisdk.mozi.client.stream.RenderStreamLoader;
import com.alibaba.android.mozisdk.utils.ConvertUtil;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.EglBase14;

import owt.base.OwtSessionConfig;
import owt.conference.api.VideoFrameType;

public final class McsRenderProvider implements RenderFactory
{
    @NonNull
    public final VideoTrackFactory eglHolder;
    @Nullable
    public McsVideoFrameQueue frameQueue;
    @Nullable
    public FrameDispatcher frameDispatcher;
    @Nullable
    public FrameBundleSource frameBundleSource;
    @NonNull
    public final MoziConferenceClient config;
    
    public McsRenderProvider(@NonNull final MoziConferenceClient config) {
        this.config = config;
        // When EGL14 is unsupported, the shared VideoTrackFactoryHolder.INSTANCE is used instead
        // of a new implementation.
        this.eglHolder = (EglBase14.isEGL14Supported() ? new VideoTrackFactoryImpl(5, true, true) : VideoTrackFactoryHolder.INSTANCE);
    }
    
    @Override
    public void pause() {
        if (this.config.getOptions().refactorBundlerRenderCode) {
            this.frameBundleSource = new FrameBundleSourceImpl(this.eglHolder, this.getEglContext(), FrameBundleOptions.create(this.config.getOptions(), this.config.getSessionConfig()));
        }
        else {
            this.frameQueue = new McsVideoFrameQueue();
            // The dispatcher interval comes from a session-config property, with 24 passed to
            // ConvertUtil.parseIntOr as the fallback.
            final FrameDispatcher frameDispatcher = new FrameDispatcher(this.frameQueue, ConvertUtil.parseIntOr(this.config.getSessionConfig().getPropertyString(OwtSessionConfig.GrayKey.VIDEO_FRAME_DISPATCHER_INTERVAL), 24));
            frameDispatcher.vsyncEnabled = this.config.getOptions().enableVsyncFrameDispatcher;
            this.frameDispatcher = frameDispatcher;
        }
    }
    
    @NonNull
    @Override
    public EglBase.Context getEglContext() {
        // Looked up from the MCS singleton on every call rather than stored.
        return MCS.getInstance().getEglBase().getEglBaseContext();
    }
    
    @Nullable
    @Override
    public McsVideoFrameQueue getFrameQueue() {
        if (this.config.getOptions().refactorBundlerRenderCode) {
            return (this.frameBundleSource != null) ? this.frameBundleSource.getFrameQueue() : null;
        }
        return this.frameQueue;
    }
    
    @Nullable
    @Override
    public FrameDispatcher getFrameSink() {
        if (this.config.getOptions().refactorBundlerRenderCode) {
            return (this.frameBundleSource != null) ? this.frameBundleSource.getFrameSink() : null;
        }
        return this.frameDispatcher;
    }
    
    @Nullable
    @Override
    public FrameBundleSource getVideoSource() {
        return this.frameBundleSource;
    }
    
    @NonNull
    @Override
    public VideoTrackFactory getEventSink() {
        return this.eglHolder;
    }
    
    @NonNull
    @Override
    public RtcRender createRenderer(@NonNull final Context context) {
        // Every full renderer gets a TrackingRenderListener, so its render tracker follows start,
        // stop and dropped-frame events.
        final McsRenderImpl mcsRenderImpl = new McsRenderImpl(context, this.config, this.getEglContext(), this.eglHolder, new RenderStreamLoader(this.config), this.config.getConferenceApi().getSecurityState(), this.config.getOptions().renderPolicy);
        mcsRenderImpl.addListener(new TrackingRenderListener());
        return mcsRenderImpl;
    }
    
    @NonNull
    @Override
    public RtcRender createPreviewRenderer(@NonNull final Context context) {
        // Receives the current frame queue, which is null if pause has not run yet.
        return new RenderImpl(context, this.config, this.getEglContext(), this.eglHolder, new RenderStreamLoader(this.config), this.getFrameQueue());
    }
    
    @Override
    public void release() {
        // The EGL holder is released on both paths. Only parts that exist are then released.
        this.eglHolder.release();
        if (this.config.getOptions().refactorBundlerRenderCode) {
            if (this.frameBundleSource != null) {
                this.frameBundleSource.release();
            }
        }
        else {
            if (this.frameDispatcher != null) {
                // The dispatcher is shut down before the queue it was built over is released.
                this.frameDispatcher.shutdown();
            }
            if (this.frameQueue != null) {
                this.frameQueue.releaseAll();
            }
        }
    }
    
    /**
     * Updates the RenderSource's tracker on render events. Events with a null source are ignored,
     * and resize and received-frame events do nothing.
     */
    public static final class TrackingRenderListener implements RtcRenderWithCallbacks.RenderCallbacks
    {
        @Override
        public void onRenderStarted(@Nullable final RenderSource entity, @NonNull final RtcRender.RenderType renderType) {
            if (entity != null) {
                // renderType is declared non-null here, and its enum name becomes the tracker's
                // stream id.
                entity.getRenderTracker().resetWithStreamId(renderType.name());
            }
        }
        
        @Override
        public void onRenderResized(@Nullable final RenderSource entity, @Nullable final RtcRender.RenderType renderType, final int i, final int i2) {
        }
        
        @Override
        public void onRenderStopped(@Nullable final RenderSource entity, @Nullable final RtcRender.RenderType renderType) {
            if (entity != null) {
                entity.getRenderTracker().reset();
            }
        }
        
        @Override
        public void onFrameReceived(@Nullable final RenderSource entity, @Nullable final RtcRender.RenderType renderType, @Nullable final VideoFrameType videoFrameType) {
        }
        
        @Override
        public void onFrameDropped(@Nullable final RenderSource entity, @Nullable final RtcRender.RenderType renderType, @Nullable final VideoFrameType videoFrameType) {
            if (entity != null) {
                // Each dropped frame calls incrementRenderCount on the tracker.
                entity.getRenderTracker().incrementRenderCount();
            }
        }
    }
}
