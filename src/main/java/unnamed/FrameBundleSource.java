package unnamed;

import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameDispatcher;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;

/**
 * The frame-bundle video source of a render factory (RenderFactory.getVideoSource): the queue its
 * frames wait in and the sink that hands them to the renderers. McsRenderProvider reads both from
 * it in frame-bundle mode and releases it with the provider.
 */
public interface FrameBundleSource {

    McsVideoFrameQueue getFrameQueue();

    FrameDispatcher getFrameSink();

    void release();
}
