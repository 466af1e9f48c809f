/*
 * Resolver with four fixed scale types: a view gets its with-stream type only when a stream is
 * given and the local video is active, and otherwise its without-stream type.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

import unnamed.MediaStream2;

class ScalePolicyAdapter implements RtcRender.ScaleTypeResolver {
    private final IConfRender.ScaleType localWithStream;
    private final IConfRender.ScaleType remoteWithStream;
    private final IConfRender.ScaleType localWithoutStream;
    private final IConfRender.ScaleType remoteWithoutStream;

    public ScalePolicyAdapter(IConfRender.ScaleType localWithStream, IConfRender.ScaleType localWithoutStream,
                              IConfRender.ScaleType remoteWithStream, IConfRender.ScaleType remoteWithoutStream) {
        this.localWithStream = localWithStream;
        this.localWithoutStream = localWithoutStream;
        this.remoteWithStream = remoteWithStream;
        this.remoteWithoutStream = remoteWithoutStream;
    }

    @Override
    public RtcRender.ScaleType getLocalScaleType(MediaStream2 streamInfo, boolean isLocalVideoActive) {
        // A missing stream or inactive local video selects the without-stream type; the null value
        // is never dereferenced.
        if (streamInfo == null || !isLocalVideoActive) {
            return ConfRenderHelper.toRtcScaleType(localWithoutStream);
        }
        return ConfRenderHelper.toRtcScaleType(localWithStream);
    }

    @Override
    public RtcRender.ScaleType getRemoteScaleType(MediaStream2 streamInfo, boolean isLocalVideoActive) {
        // The same rule as the local case: a null stream or inactive local video picks
        // remoteWithoutStream, and both present pick remoteWithStream.
        if (streamInfo == null || !isLocalVideoActive) {
            return ConfRenderHelper.toRtcScaleType(remoteWithoutStream);
        }
        return ConfRenderHelper.toRtcScaleType(remoteWithStream);
    }
}
