package unnamed;

import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameBundleOptions;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameDispatcher;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;

import org.webrtc.mozi.EglBase;

/**
 * stand-in: the renderer. The frame-bundle video source: a frame queue and the dispatcher that
 * hands its frames on to the renderers; it draws nothing itself.
 */
public final class FrameBundleSourceImpl implements FrameBundleSource {
    public final VideoTrackFactory trackFactory;
    public final EglBase.Context eglContext;
    public final FrameBundleOptions options;
    private final McsVideoFrameQueue frameQueue = new McsVideoFrameQueue();
    private final FrameDispatcher frameSink;

    public FrameBundleSourceImpl(VideoTrackFactory trackFactory, EglBase.Context eglContext, FrameBundleOptions options) {
        this.trackFactory = trackFactory;
        this.eglContext = eglContext;
        this.options = options;
        // 24 is the dispatcher interval McsRenderProvider falls back to.
        this.frameSink = new FrameDispatcher(frameQueue, 24);
    }

    @Override
    public McsVideoFrameQueue getFrameQueue() {
        return frameQueue;
    }

    @Override
    public FrameDispatcher getFrameSink() {
        return frameSink;
    }

    @Override
    public void release() {
        frameSink.shutdown();
        frameQueue.releaseAll();
    }
}
