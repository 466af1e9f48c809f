package unnamed;

import android.content.Context;
import android.content.Intent;

import owt.base.ActionCallback;
import owt.base.AudioDeviceCtl;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;

/**
 * P2pSession's media-cast session (casts MediaCastOptions' source as the local stream's video).
 * stand-in: no evidence of the engine's behaviour: it cannot start: it offers no capturer (the local stream
 * is then audio only), never casts, and startShare/stopShare report failure; release does nothing.
 */
public class MediaCastSession {
    public final VideoCapturer capturer = null;

    public MediaCastSession(Context context, OwtSessionConfig sessionConfig, String source, String format,
                            Object sink, AudioDeviceCtl audioDeviceCtl) {
    }

    public void release() {
    }

    public boolean isCasting() {
        return false;
    }

    public boolean isProjectionReady() {
        return false;
    }

    /** Cannot start: reports failure (P2PScreencastService then clears its casting flag). */
    public void startShare(Intent projection, ActionCallback callback) {
        if (callback != null) {
            callback.onFailure(new OwtError("media cast is not supported"));
        }
    }

    /** Nothing is shared: reports failure. */
    public void stopShare(Object options, ActionCallback callback) {
        if (callback != null) {
            callback.onFailure(new OwtError("media cast is not supported"));
        }
    }

    public void stopCasting() {
    }
}
