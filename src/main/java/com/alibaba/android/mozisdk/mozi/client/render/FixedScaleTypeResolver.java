/*
 * Answers every scale-type query with one of two values fixed at construction, one for local
 * streams and one for remote streams, ignoring the stream and primary arguments. The public fields
 * can be reassigned later and apply from the next query.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import unnamed.MediaStream2;

public class FixedScaleTypeResolver implements RtcRender.ScaleTypeResolver{
    public RtcRender.ScaleType localScaleType;
    public RtcRender.ScaleType remoteScaleType;

    public FixedScaleTypeResolver(RtcRender.ScaleType localScaleType, RtcRender.ScaleType remoteScaleType) {
        this.localScaleType = localScaleType;
        this.remoteScaleType = remoteScaleType;
    }

    @Override
    public RtcRender.ScaleType getRemoteScaleType(MediaStream2 stream, boolean primary) {
        return remoteScaleType;
    }

    @Override
    public RtcRender.ScaleType getLocalScaleType(MediaStream2 stream, boolean primary) {
        return localScaleType;
    }
}
