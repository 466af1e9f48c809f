package unnamed;

import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;

/**
 * What a stream is rendered into (a render view, the speaker detector): the render binding
 * attaches the bound stream to it, detaches it on unbind, and passes the scaling of the binding.
 */
public interface RenderTarget {
    void attachStream(IStream stream, boolean mirrored);

    void detachStream(IStream stream);

    /** Scaling for the local stream, the mirrored local stream, remote streams and mirrored remote streams. */
    void setScalingType(RendererCommon.ScalingType localScalingType, RendererCommon.ScalingType localMirrorScalingType,
            RendererCommon.ScalingType remoteScalingType, RendererCommon.ScalingType remoteMirrorScalingType);
}
