package unnamed;

import android.content.Context;

import owt.base.AudioDeviceCtl;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;

/**
 * P2pSession's media-cast session (casts MediaCastOptions' source as the local stream's video).
 * stand-in: no evidence of the engine's behaviour: it cannot start, so it offers no capturer (the local stream is then audio only) and release does nothing.
 */
public class MediaCastSession {
    public final VideoCapturer capturer = null;

    public MediaCastSession(Context context, OwtSessionConfig sessionConfig, String source, String format,
                            Object sink, AudioDeviceCtl audioDeviceCtl) {
    }

    public void release() {
    }
}
