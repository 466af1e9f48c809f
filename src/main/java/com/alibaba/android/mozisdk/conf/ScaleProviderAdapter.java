/*
 * Adapts a caller's IConfRender.ScaleTypeProvider to the renderer's resolver by passing the stream
 * id instead of the stream object and converting the answer to the RtcRender type.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

import unnamed.MediaStream2;

class ScaleProviderAdapter implements RtcRender.ScaleTypeResolver {
    private final IConfRender.ScaleTypeProvider provider;

    public ScaleProviderAdapter(IConfRender.ScaleTypeProvider scaleTypeProvider) {
        provider = scaleTypeProvider;
    }

    @Override
    public RtcRender.ScaleType getLocalScaleType(MediaStream2 stream, boolean isLocalVideoActive) {
        // A null stream is passed on as a null id, and a null answer from the provider converts to
        // null.
        return ConfRenderHelper.toRtcScaleType(provider.getLocalScaleType(stream == null ? null : stream.getStreamId(), isLocalVideoActive));
    }


    @Override
    public RtcRender.ScaleType getRemoteScaleType(MediaStream2 stream, boolean isLocalVideoActive) {
        return ConfRenderHelper.toRtcScaleType(provider.getRemoteScaleType(stream == null ? null : stream.getStreamId(), isLocalVideoActive));
    }
}
