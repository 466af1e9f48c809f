/*
 * Lets a caller publish frames it makes itself. The inner capturer sits under the local stream
 * that getPublisher creates. Once initialize and startCapture have run on it, each sendFrame goes
 * straight to the capturer observer, and stopCapture or release cuts the flow. Width, height and
 * fps come from the channel meta; video settings come from the applied publish config.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishChannelMeta;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.Stream;
import owt.base.VideoCapturer;
import owt.conference.api.ExtendedClientInterface;

/**
 * Feeds a PublishChannel (FramePublishChannel) with frames the caller pushes instead of a
 * capturer's: a video-only local stream of the client is made over a capturer that hands each
 * sent frame on, published under the channel meta's stream name at its resolution.
 */
public class FramePublishInput implements StreamConfigProvider {
    public final ExtendedClientInterface client;
    public final StreamFactory streamFactory;
    public final PublishChannelMeta meta;
    public final FrameCapturer capturer = new FrameCapturer();
    /**
     * Null until applyPublishConfig runs, and getVideoConfig returns null until then.
     */
    public PublishConfig publishConfig;
    public LocalStream2 localStream;

    public FramePublishInput(ExtendedClientInterface client, StreamFactory streamFactory, PublishChannelMeta meta) {
        this.client = client;
        this.streamFactory = streamFactory;
        this.meta = meta;
    }

    @Override
    public void applyPublishConfig(PublishConfig config) {
        this.publishConfig = config;
    }

    @Override
    public String getSessionId() {
        // The meta's stream name serves as the session id; null without a meta.
        return meta != null ? meta.streamName : null;
    }

    /** The stream is made on first use, without audio. */
    @Override
    public LocalStream2 getPublisher() {
        if (localStream == null && streamFactory != null) {
            // Without a stream factory nothing is created, and every call returns null.
            localStream = streamFactory.createLocalStream(capturer, null);
        }
        return localStream;
    }

    /** Pushed frames take the camera's settings, as PublishChannel does for every non-screen-cast input. */
    @Override
    public VideoConfig getVideoConfig() {
        return publishConfig != null ? publishConfig.camera : null;
    }

    /** Dropped while the stream's capture is not started. */
    public void sendFrame(VideoFrame frame) {
        // Also dropped when the frame is null or initialize has not yet handed over an observer.
        capturer.deliver(frame);
    }

    public void release() {
        // Disposing the capturer first sends the stop notice while the observer is still set, then
        // unhooks it, so frames sent during stream disposal are dropped.
        capturer.dispose();
        if (localStream != null && streamFactory != null) {
            streamFactory.disposeStream(localStream);
        }
        // Cleared so that a later getPublisher builds a new stream instead of returning the
        // disposed one.
        localStream = null;
    }

    /** A capturer whose frames are those sent to the input. */
    public class FrameCapturer implements VideoCapturer {
        public CapturerObserver observer;
        public volatile boolean started;

        public void deliver(VideoFrame frame) {
            // Read once into a local, so a dispose that clears the field between the check and the
            // call cannot cause a null dereference.
            CapturerObserver observer = this.observer;
            if (started && observer != null && frame != null) {
                observer.onFrameCaptured(frame);
            }
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                CapturerObserver capturerObserver) {
            this.observer = capturerObserver;
        }

        @Override
        public void startCapture() {
            // started is set before the observer hears of the start, so frames sent from inside
            // that callback get through; the start is always reported as successful.
            started = true;
            if (observer != null) {
                observer.onCapturerStarted(true);
            }
        }

        @Override
        public void startCapture(int width, int height, int fps) {
            // The requested size and rate are ignored; frames pass on at whatever size they were
            // sent.
            startCapture();
        }

        @Override
        public void stopCapture() {
            // Only a running capturer reports a stop, so repeated stop or dispose calls notify the
            // observer once.
            if (started) {
                started = false;
                if (observer != null) {
                    observer.onCapturerStopped();
                }
            }
        }

        @Override
        public void changeCaptureFormat(int width, int height, int fps) {
        }

        @Override
        public void dispose() {
            stopCapture();
            observer = null;
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public int getWidth() {
            // The value is 0 when either the meta or its resolution is missing.
            VideoResolution resolution = meta != null ? meta.resolution : null;
            return resolution != null ? resolution.width : 0;
        }

        @Override
        public int getHeight() {
            VideoResolution resolution = meta != null ? meta.resolution : null;
            return resolution != null ? resolution.height : 0;
        }

        @Override
        public int getFps() {
            VideoResolution resolution = meta != null ? meta.resolution : null;
            return resolution != null ? resolution.fps : 0;
        }

        /** GUESS: frames the app produces itself count as a raw source. */
        @Override
        public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
            return Stream.StreamSourceInfo.VideoSourceInfo.RAW_FILE;
        }

        @Override
        public int getRotation() {
            return 0;
        }

        @Override
        public int getPublishWidth() {
            // The publish size is the same as the capture size taken from the meta.
            return getWidth();
        }

        @Override
        public int getPublishHeight() {
            return getHeight();
        }
    }
}
