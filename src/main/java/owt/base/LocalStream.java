package owt.base;

import java.util.concurrent.Executor;

import org.webrtc.mozi.MediaStream;

import owt.base.api.ILocalStream;

/**
 * A stream this client publishes: the engine's MediaStream built from a capturer and the
 * microphone, or from a compositor's video.
 */
public class LocalStream extends Stream implements ILocalStream {
    public Executor executor;
    public boolean disposed;

    public LocalStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /** Releases the stream's tracks; a disposed stream carries no media. */
    public void dispose() {
        if (mediaStream != null) {
            mediaStream.audioTracks.clear();
            mediaStream.videoTracks.clear();
        }
        disposed = true;
    }
}
