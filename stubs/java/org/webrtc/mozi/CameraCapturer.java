/*
 * Keeps the capture size, the current camera name and the session under the instance lock, and
 * calls the subclass's createCameraSession on the caller's own thread. Its callback turns the
 * outcome into the start or switch report. Because the session gets an empty Events object, no
 * frame ever reaches the observer.
 */
package org.webrtc.mozi;

import android.content.Context;
import android.hardware.Camera;

/**
 * Stand-in for the WebRTC (mozi) engine's camera capturer base (no registry serves the engine; the
 * camera is a device). It runs a capture the way the engine does: a start asks the subclass for a
 * camera session on the current camera and tells the observer and the events handler how it went;
 * a stop, a format change and a camera switch act on that session. The stand-in's sessions never
 * open, so a start reports a camera error and no frames come.
 */
public abstract class CameraCapturer implements CameraVideoCapturer {
    private static final String TAG = "CameraCapturer";

    protected final CameraConfig config;
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private boolean frontFacing;
    private SurfaceTextureHelper surfaceTextureHelper;
    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private CameraSession session;
    private boolean started;
    private int width;
    private int height;
    private int framerate;
    /**
     * Neither flag nor the Camera1 callback below is read by any capture step here; they are only
     * stored.
     */
    private boolean fixStopCameraAnr;
    private boolean restartAttemptsEnabled;
    private Camera.PreviewCallback previewCallback;

    public CameraCapturer(String cameraName, boolean frontFacing, CameraEventsHandler eventsHandler,
                          CameraEnumerator enumerator, CameraConfig config) {
        this.cameraName = cameraName;
        this.frontFacing = frontFacing;
        this.eventsHandler = eventsHandler;
        this.enumerator = enumerator;
        this.config = config == null ? new CameraConfig() : config;
    }

    public abstract void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events,
                                             Context applicationContext, SurfaceTextureHelper surfaceTextureHelper,
                                             String cameraName, int width, int height, int framerate);

    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
    }

    public void startCapture(int width, int height, int framerate) {
        synchronized (this) {
            if (started) {
                Logging.w(TAG, "startCapture while capturing");
                return;
            }
            started = true;
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }
        openSession(null);
    }

    private void openSession(final CameraSwitchHandler switchHandler) {
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        // This call runs on the caller's thread and is never retried. WebRTC's CameraCapturer
        // opens sessions on its camera thread and retries a failed open a few times.
        createCameraSession(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession newSession) {
                synchronized (CameraCapturer.this) {
                    session = newSession;
                }
                if (switchHandler != null) {
                    switchHandler.onCameraSwitchDone(frontFacing);
                } else if (capturerObserver != null) {
                    capturerObserver.onCapturerStarted(true);
                }
            }

            @Override
            public void onFailure(CameraSession.FailureType failureType, String error) {
                synchronized (CameraCapturer.this) {
                    session = null;
                    started = false;
                }
                Logging.e(TAG, "camera session failed: " + error);
                if (switchHandler != null) {
                    switchHandler.onCameraSwitchError(error);
                    return;
                }
                if (capturerObserver != null) {
                    capturerObserver.onCapturerStarted(false);
                }
                if (eventsHandler != null) {
                    eventsHandler.onCameraError(null, error);
                }
            }
        }, new CameraSession.Events() {
        }, applicationContext, surfaceTextureHelper, cameraName, width, height, framerate);
    }

    public void stopCapture() {
        boolean wasStarted;
        synchronized (this) {
            wasStarted = started;
            started = false;
            // The old session is dropped without being stopped here and on a switch. WebRTC's
            // CameraCapturer calls stop on it first.
            session = null;
        }
        if (!wasStarted) {
            return;
        }
        if (capturerObserver != null) {
            capturerObserver.onCapturerStopped();
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    /** A running capture is restarted in the new format; an idle one keeps it for its start. */
    public void changeCaptureFormat(int width, int height, int framerate) {
        boolean running;
        synchronized (this) {
            running = started;
        }
        if (running) {
            stopCapture();
        }
        startCaptureIf(running, width, height, framerate);
    }

    private void startCaptureIf(boolean start, int width, int height, int framerate) {
        if (start) {
            startCapture(width, height, framerate);
        } else {
            synchronized (this) {
                this.width = width;
                this.height = height;
                this.framerate = framerate;
            }
        }
    }

    /** The observer adapts the frames to this format. */
    public void setOutputFormatRequest(int width, int height, int framerate) {
        if (capturerObserver != null) {
            capturerObserver.setOutputFormatRequest(width, height, framerate);
        }
    }

    /** Switches to the next camera the enumerator lists. */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator == null ? new String[0] : enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(cameraName)) {
                index = i;
                break;
            }
        }
        // This switches the camera even when no capture is running. In that case WebRTC's
        // CameraCapturer reports a "camera is not running" error instead.
        synchronized (this) {
            cameraName = names[(index + 1) % names.length];
            frontFacing = enumerator.isFrontFacing(cameraName);
            session = null;
        }
        openSession(switchEventsHandler);
    }

    public boolean getFrontFacing() {
        return frontFacing;
    }

    public void dispose() {
        stopCapture();
    }

    public void setFixStopCameraAnr(boolean fixStopCameraAnr) {
        this.fixStopCameraAnr = fixStopCameraAnr;
    }

    public void setRestartAttemptsEnable(boolean enabled) {
        this.restartAttemptsEnabled = enabled;
    }

    /** The Camera1 preview callback with buffers (the Camera2 sessions take none). */
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    public boolean isScreencast() {
        return false;
    }
}
