package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.render.McsRenderImpl;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;

import org.webrtc.mozi.EglBase;

/**
 * stand-in: the renderer. The preview renderer McsRenderProvider creates: a McsRenderImpl whose
 * render context reads the given frame queue (null before the provider's pause has run).
 */
public final class RenderImpl extends McsRenderImpl {
    public RenderImpl(Context context, MoziConferenceClient client, EglBase.Context eglContext, VideoTrackFactory trackFactory,
            StreamLoader streamLoader, McsVideoFrameQueue frameQueue) {
        super(context, new RenderOptions(),
                new VideoRenderContext(eglContext, client.getConferenceApi().getSecurityState(), trackFactory, frameQueue),
                streamLoader, client.getOptions().renderPolicy);
    }
}
