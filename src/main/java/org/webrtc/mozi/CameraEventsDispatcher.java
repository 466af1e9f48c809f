/*
 * Fans each camera event out to every added handler, one after another, on the thread that raised
 * the event and in the order the handlers were added.
 */
package org.webrtc.mozi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes a camera's events on to each handler added to it. */
public class CameraEventsDispatcher implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * Copy-on-write, so a handler added during a dispatch misses that event, and the loop cannot
     * fail with a concurrent change.
     */
    private final List<CameraVideoCapturer.CameraEventsHandler> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(CameraVideoCapturer.CameraEventsHandler handler) {
        // A null or already added handler is ignored, so no handler gets an event twice.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void onCameraError(CameraSessionData sessionData, String errorDescription) {
        // No handler's exception is caught, so one that throws stops the event from reaching the
        // handlers after it; the same holds for every method below.
        for (CameraVideoCapturer.CameraEventsHandler handler : handlers) {
            handler.onCameraError(sessionData, errorDescription);
        }
    }

    @Override
    public void onCameraDisconnected(CameraSessionData sessionData) {
        for (CameraVideoCapturer.CameraEventsHandler handler : handlers) {
            handler.onCameraDisconnected(sessionData);
        }
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        for (CameraVideoCapturer.CameraEventsHandler handler : handlers) {
            handler.onCameraFreezed(errorDescription);
        }
    }

    @Override
    public void onCameraOpening(String cameraName) {
        for (CameraVideoCapturer.CameraEventsHandler handler : handlers) {
            handler.onCameraOpening(cameraName);
        }
    }

    @Override
    public void onFirstFrameAvailable(CameraSessionData sessionData) {
        for (CameraVideoCapturer.CameraEventsHandler handler : handlers) {
            handler.onFirstFrameAvailable(sessionData);
        }
    }

    @Override
    public void onCameraClosed() {
        for (CameraVideoCapturer.CameraEventsHandler handler : handlers) {
            handler.onCameraClosed();
        }
    }
}
