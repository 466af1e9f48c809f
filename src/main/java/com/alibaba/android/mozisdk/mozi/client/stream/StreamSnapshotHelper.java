/*
 * Captures one video frame from a stream as a YuvImage. capture attaches the helper as a sink, and
 * the first onFrame passes the converted frame to the callback. A post to the main handler then
 * detaches the helper and clears both fields.
 */
package com.alibaba.android.mozisdk.mozi.client.stream;

import android.graphics.YuvImage;

import com.alibaba.android.mozisdk.utils.CallbackUtil;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;
import owt.conference.utils.YuvConvertor;

import unnamed.MainHandler;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;

public final class StreamSnapshotHelper implements VideoSink {

    public @Nullable IStream stream;

    public @Nullable ResultCallback6<YuvImage> callback;

    // stop helper - release helper
    public static void stopHelper(StreamSnapshotHelper helper) {
        release(helper);
    }

    // detaches the given helper
    public static final void release(StreamSnapshotHelper helper) {
        helper.detach();
    }

    /**
     * Detach helper, will auto-detach from stream
     */
    public final void detach() {
        if (stream != null) {
            stream.detach(this);
        }
        stream = null;
        callback = null;
    }

    /**
     * Capture frame from stream
     *
     * @param stream   stream to capture frame
     * @param callback frame callback
     */
    public final void capture(@NonNull IStream stream, @Nullable ResultCallback6<YuvImage> callback) {
        this.stream = stream;
        this.callback = callback;
        if (callback != null) {
            // Without a callback the helper is never attached, so no frames arrive.
            stream.attach(this);
        }
    }

    @Override
    public void onFrame(@NonNull VideoFrame frame) {
        ResultCallback6<YuvImage> cb = callback;
        if (cb == null) {
            return;
        }
        callback = null; // only one-time
        CallbackUtil.dispatchSuccess(cb, YuvConvertor.frameToYuvImage(frame));
        // Detaching waits for the main handler, so more frames may arrive in the meantime; each of
        // them returns early because the callback is already null.
        MainHandler.get().post(() -> release(this));
    }
}
