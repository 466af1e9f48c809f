package owt.base;

import android.content.Context;

import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.SurfaceTextureHelper;

/**
 * A video source for a local stream (camera or screen): the WebRTC capturer contract plus the
 * size, rate and kind the stream reads (OWT's VideoCapturer).
 */
public interface VideoCapturer {

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
            CapturerObserver capturerObserver);

    /** Starts with the capturer's own size and rate. */
    void startCapture();

    void startCapture(int width, int height, int fps);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int fps);

    void dispose();

    boolean isScreencast();

    int getWidth();

    int getHeight();

    int getFps();

    /** What the stream carries (camera, screen cast ...). */
    Stream.StreamSourceInfo.VideoSourceInfo getVideoSource();

    int getRotation();

    /** The size the stream is published at (the capture size unless the capturer scales). */
    int getPublishWidth();

    int getPublishHeight();
}
