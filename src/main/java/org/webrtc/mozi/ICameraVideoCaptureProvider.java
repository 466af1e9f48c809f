package org.webrtc.mozi;

import android.content.Context;

import java.util.List;

import owt.base.OwtSessionConfig;
import owt.conference.api.ICameraVideoCapture;

import unnamed.CaptureInfo;

/**
 * A source of cameras registered with CameraCaptureFactory (built-in or external ones): it lists
 * the cameras it can open, tells observers when one comes or goes, and builds a capture for one.
 */
public interface ICameraVideoCaptureProvider {

    /** Hears cameras appear and disappear while the provider is providing. */
    interface CameraVideoCaptureObserver {
        void onCaptureAdded(CaptureInfo captureInfo);

        void onCaptureRemoved(CaptureInfo captureInfo);
    }

    List<CaptureInfo> getAvailableCaptures();

    void startProviding();

    void stopProviding();

    void addObserver(CameraVideoCaptureObserver observer);

    void removeObserver(CameraVideoCaptureObserver observer);

    ICameraVideoCapture createVideoCapture(CaptureInfo captureInfo, Context context,
            ICameraVideoCapture.CameraOptions cameraOptions, CameraVideoCapturer.CameraEventsHandler eventsHandler,
            OwtSessionConfig config);

    /** Drops a camera that failed for the given reason; true when this provider had it. */
    boolean removeAbnormalCapture(CaptureInfo captureInfo, String providerId);
}
