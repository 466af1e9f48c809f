/*
 * Binds a single stream to a renderer's render target and remembers it in stream, so later calls
 * can detach it or attach it again. bind first detaches any stream it attached before. It then
 * attaches the stream taken from a McsStreamWrapper source and reports true. setMirror detaches
 * and re-attaches the remembered stream with a new mirror flag.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;
import com.alibaba.android.mozisdk.utils.CallbackUtil;

import owt.base.api.IStream;

import unnamed.ApiError;
import unnamed.McsStreamWrapper;
import unnamed.RenderSource;
import unnamed.ResultCallback6;
import unnamed.VideoRenderer2;

public class SimpleStreamLoader implements StreamLoader {
    public IStream stream;

    @Override
    public void bind(String moziStreamId, RenderSource source, VideoRenderer2 renderer, StreamBindParams bindParams, boolean moziRender, ResultCallback6<Boolean> callback) {
        // Fails without touching the remembered stream.
        if (renderer == null || renderer.getRenderTarget() == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no render target to bind"));
            return;
        }
        if (stream != null) {
            renderer.getRenderTarget().detachStream(stream);
            stream = null;
        }
        // A null source only detaches the old stream and still reports success, leaving stream
        // null.
        if (source != null) {
            // The cast throws ClassCastException for any other RenderSource type.
            McsStreamWrapper voiceSdkStream = (McsStreamWrapper) source;
            stream = voiceSdkStream.getStream();
            // Mirroring defaults to false when bindParams is null.
            renderer.getRenderTarget().attachStream(stream, bindParams != null && bindParams.mirrored);
        }
        CallbackUtil.dispatchSuccess(callback, true);
    }

    @Override
    public void setMirror(String moziStreamId, VideoRenderer2 renderer, boolean mirror) {
        if (renderer != null) {
            // Does nothing if no stream is bound. Mirroring is changed by re-attaching the same
            // stream with the new flag.
            if (stream != null) {
                renderer.getRenderTarget().detachStream(stream);
                renderer.getRenderTarget().attachStream(stream, mirror);
            }
        }
    }
}
