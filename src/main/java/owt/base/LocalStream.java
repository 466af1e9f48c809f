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
    /** Whether the server mixes this stream's audio into the common mix (the publish request's autoMix). */
    public boolean audioAutoMix;
    /** The capturer's size and frame rate the stream was built with (0 without a capturer). */
    public int resolutionWidth;
    public int resolutionHeight;
    public int frameRate;

    public LocalStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    /**
     * A stream of the capturer's video and, with audio constraints, the microphone. forConference
     * is true for a conference client's stream and false for a p2p call's; both are built alike.
     */
    public LocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints,
                       boolean forConference, MediaStreamFactory factory) {
        this(factory.createMediaStream(videoCapturer, audioConstraints));
        if (videoCapturer != null) {
            resolutionWidth = videoCapturer.getWidth();
            resolutionHeight = videoCapturer.getHeight();
            frameRate = videoCapturer.getFps();
        }
    }

    /** A stream of a compositor's video. */
    public LocalStream(org.webrtc.mozi.CompositorVideoSource videoSource, MediaStreamFactory factory) {
        this(factory.createMediaStream(videoSource));
    }

    @Override
    public void refresh(VideoCapturer capturer) {
        if (capturer != null) {
            resolutionWidth = capturer.getWidth();
            resolutionHeight = capturer.getHeight();
            frameRate = capturer.getFps();
        }
    }

    @Override
    public int getVolume() {
        if (mediaStream == null || mediaStream.audioTracks.isEmpty()) {
            return 0;
        }
        return mediaStream.audioTracks.get(0).getVolume();
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void enableAudioAutoMix(boolean enabled) {
        this.audioAutoMix = enabled;
    }

    public boolean isAudioAutoMixEnabled() {
        return audioAutoMix;
    }

    /**
     * Readies the stream for a publish: a disposed stream, or one without media, fails (5004, as
     * the clients' other local-stream checks answer; GUESS), any other succeeds.
     */
    public void prepareForPublish(owt.base.ActionCallback callback) {
        if (disposed || mediaStream == null) {
            callback.onFailure(new OwtError(5004, "Local stream is not ready for publishing."));
            return;
        }
        callback.onSuccess(null);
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
