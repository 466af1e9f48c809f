package unnamed;

import owt.conference.api.CameraIntent;

/**
 * A client's media controls (the client's getMediaControl, McsMediaControl): the camera capture
 * (on/off, pause, facing, mirror, zoom, focus, flashlight, stabilization) and the local audio
 * (mute, silence, volume).
 */
public interface CaptureControl {
    void setCameraMuted(boolean muted);

    void applyCameraIntent(CameraIntent intent, ResultCallback6 callback);

    /**
     * Returns how many capture switches were made so far, this one included.
     */
    int setCaptureEnabled(boolean capture, ResultCallback6 callback);

    void setCapturePaused(boolean paused, ResultCallback6 callback);

    boolean isCaptureActive();

    boolean isCapturing();

    boolean isFocusing();

    void setFlashlight(boolean isTorch);

    void setMirror(boolean isMirror);

    void setZoomLevel(int level);

    void setStabilizationEnabled(boolean enabled, boolean changeMode);

    void setAutoFocusing(boolean autoFocusing);

    boolean isAudioMuted();

    void setMuted(boolean mute);

    boolean isSilent();

    int getCounter();

    int getVolume();

    void setAutoFocusingEnabled(boolean enable);

    int toggleCapture(boolean capture);
}
