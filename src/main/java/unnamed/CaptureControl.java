package unnamed;

import owt.conference.api.CameraIntent;

/**
 * A client's media controls (MoziClient2.getCameraController, McsMediaControl): the camera capture
 * (open/close, front/back, mirror, zoom, focus, flashlight, stabilization) and the local audio
 * (mute, silence, volume).
 */
public interface CaptureControl {
    void setCameraMuted(boolean muted);

    void switchCamera(CameraIntent intent, ResultCallback6 callback);

    /**
     * Opens or closes the camera; returns how many switches were made so far, this one included.
     */
    int toggleCamera(boolean open, ResultCallback6 callback);

    /**
     * Switches to the front or the back camera when the other one captures.
     */
    void switchCamera(boolean front, ResultCallback6 callback);

    boolean isFrontCamera();

    boolean isCapturing();

    boolean isCameraOpen();

    void setFlashlight(boolean isTorch);

    void setMirror(boolean isMirror);

    void setZoomLevel(int level);

    void setStabilizationEnabled(boolean enabled, boolean changeMode);

    /**
     * While on, muting the microphone also switches the published audio tracks off.
     */
    void setMuteSignalEnabled(boolean enabled);

    boolean isAudioMuted();

    void setMuted(boolean mute);

    boolean isSilent();

    /**
     * Grows with every camera switch (toggleCamera), so a saved media status can tell it is current.
     */
    int getMediaStatusVersion();

    int getVolume();

    void setAutoFocusingEnabled(boolean enable);

    int toggleCapture(boolean capture);

    /** stand-in: no evidence of the engine's behaviour (no-op). */
    default void setFrontCamera(boolean front) {
    }

    /** stand-in: no evidence of the engine's behaviour (0). */
    default int getVideoState() {
        return 0;
    }

    /** stand-in: no evidence of the engine's behaviour (no-op). */
    default void setVolume(int volume) {
    }
}
