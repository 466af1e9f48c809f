package unnamed;

import android.media.projection.MediaProjection;

import org.webrtc.mozi.VideoFrame;

import owt.base.VideoCapturer;

/**
 * The screen capturer CaptureFactory.createScreenCapturer hands out: it records the screen through
 * the media projection the user granted and is the video source of the screen-share stream.
 */
public interface ScreenCapture2 extends VideoCapturer {

    /** Asked before the projection is stopped; answers true when it takes over the stop. */
    interface CaptureListener {
        boolean onMediaProjectionNeedStop(String projectionId);
    }

    /** Hears each captured frame before it goes to the stream. */
    interface FrameCallback {
        void onFrame(VideoFrame frame);
    }

    void setCaptureListener(CaptureListener listener);

    void setFrameCallback(FrameCallback callback);

    void setProjectionCallback(MediaProjection.Callback callback);

    /** The user's projection grant (the permission activity's result data) for a restarted capture. */
    void setMediaProjectionPermissionResultData(android.content.Intent data);

    /** While disabled, captured frames are dropped. */
    void setEnabled(boolean enabled);

    /** Whether a rotated screen changes the capture size. */
    void setResizeEnabled(boolean enabled);

    /** A fixed rotation for every frame; -1 follows the display. */
    void setFixedWindowRotation(int rotation);

    /** The last frame is sent again when the screen delivers none for this long (0: never). */
    void setForceDeliverIntervalMs(long intervalMs);

    String getMediaProjectionId();

    MediaProjection getMediaProjection();

    void stopMediaProjection();

    String getFrameStatistics();

    void destroy();
}
