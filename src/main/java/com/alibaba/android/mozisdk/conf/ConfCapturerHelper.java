/*
 * Takes snapshots of conference video by looking up the session's ImageCaptureListener component
 * and handing it a stream id together with the callback. The static methods differ mainly in how
 * they pick that id: an empty id for the local P2P view, a member's first or screen-cast stream,
 * or a given holder's track. Each failed precondition is reported through
 * CallbackUtil.dispatchFailure with a short message and returns early; otherwise the callback is
 * passed on to the listener. CaptureSink is a separate one-shot VideoSink that converts the first
 * frame it receives and then detaches itself on the main thread.
 */
package com.alibaba.android.mozisdk.conf;

import android.graphics.Bitmap;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;
import owt.conference.utils.YuvConvertor;

import unnamed.ApiError;
import unnamed.ExperimentalApi2;
import unnamed.ImageCaptureListener;
import unnamed.MediaStream2;
import unnamed.RemoteStream2;
import unnamed.ResultCallback6;

public class ConfCapturerHelper {
    public static final String TAG = "ConfCapturerHelper";

    public static void snapshotLocal(IConfSession session, ResultCallback6<YuvImage> callback) {
        if (session == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no params"));
            return;
        }

        // Only a P2pSession is accepted; any other IConfSession fails with "not p2p session"
        // before its components are even checked.
        if (!(session instanceof P2pSession)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("not p2p session"));
            return;
        }
        P2pSession p2pSession = (P2pSession) session;
        ImageCaptureListener imageCaptureListener = p2pSession.getComponent(ImageCaptureListener.class);
        if (imageCaptureListener == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no snapshotService"));
            return;
        }
        // The local snapshot passes an empty id where the other paths pass a stream's id; the
        // result reaches the caller through the listener.
        imageCaptureListener.onYuvFrame("", callback);
    }

    public static void snapshotMember(IConfSession session, ConfMember member, boolean isScreenCast, ResultCallback6<YuvImage> callback) {
        if (session == null || member == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no params"));
            return;
        }

        MoziClient2 moziClient = session.getMoziSession();
        // Reports a failure through the callback when the client is not yet available.
        if (moziClient == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no moziClient"));
            return;
        }

        ImageCaptureListener imageCaptureListener = session.getComponent(ImageCaptureListener.class);
        if (imageCaptureListener == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no snapshotService"));
            return;
        }

        // Streams are found by using the member's session id as the tag; an empty result leaves
        // toCapture null and ends in "no target stream".
        List<RemoteStream2> streams = moziClient.findStreamsByTag(member.getSessionId());
        MediaStream2 toCapture = null;

        if (!CollectionUtils.isEmpty(streams)) {
            // For camera capture the first stream is taken whatever its tag; for screen cast the
            // loop keeps overwriting, so the last stream tagged "screen-cast" wins, e.g. two such
            // streams yield the second.
            if (!isScreenCast) {
                toCapture = streams.get(0);
            } else {
                for (MediaStream2 stream : streams) {
                    if ("screen-cast".equals(stream.getTag())) {
                        toCapture = stream;
                    }
                }
            }
        }

        if (toCapture != null) {
            imageCaptureListener.onYuvFrame(toCapture.getId(), callback);
        } else {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no target stream"));
        }
    }

    public static void snapshotStream(IConfSession session, MemberStreamHolder streamHolder, ResultCallback6<YuvImage> callback) {
        if (streamHolder == null || session == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no params"));
            return;
        }

        MediaStream2 track = streamHolder.getTrack();
        if (track == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("stream null"));
            return;
        }

        ImageCaptureListener imageCaptureListener = session.getComponent(ImageCaptureListener.class);
        if (imageCaptureListener == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no snapshotService"));
            return;
        }

        imageCaptureListener.onYuvFrame(track.getId(), callback);
    }

    @ExperimentalApi2
    public static void captureBitmap(IConfSession session, ResultCallback6<Bitmap> callback) {
        if (session == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no params"));
            return;
        }

        // Unlike the snapshot methods this asks the listener for a Bitmap through onCapture with
        // no stream id, and a missing component is reported as "not enabled".
        ImageCaptureListener err = session.getComponent(ImageCaptureListener.class);
        if (err == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("not enabled"));
            return;
        }

        err.onCapture(callback);
    }

    /**
     * One-shot sink: attach registers it on the stream, the first frame is converted to a YuvImage
     * and delivered, and later frames are ignored through the captured flag.
     */
    public static class CaptureSink implements VideoSink {

        public IStream stream;
        public boolean captured;

        public ResultCallback6<YuvImage> callback;

        public CaptureSink(IStream stream, ResultCallback6<YuvImage> callback) {
            this.callback = callback;
            this.stream = stream;
        }

        public void attach() {
            DDLog.error(TAG, "[start] [attach]");
            stream.attach(CaptureSink.this);
            DDLog.error(TAG, "[start] [attach] end");
        }

        @Override
        public void onFrame(VideoFrame frame) {
            if (captured) {
                // capture only once
                return;
            }
            CallbackUtil.dispatchSuccess(callback, YuvConvertor.frameToYuvImage(frame));
            // Set after dispatching so later onFrame calls return early; the detach is posted
            // rather than done inline, so frames that still arrive before the main thread runs it
            // are dropped by this flag.
            captured = true;

            // 在主线程解除绑定
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DDLog.error(TAG, "[detach] ");
                    stream.detach(CaptureSink.this);
                    DDLog.error(TAG, "[detach] end");
                }
            });
        }
    }
}
