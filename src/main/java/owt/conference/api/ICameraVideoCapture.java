package owt.conference.api;

import android.hardware.Camera;

import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.OnCameraPreviewFrameListener;

import owt.base.VideoCapturer;

/**
 * Interface for native Camera Capturer.
 */
public interface ICameraVideoCapture extends VideoCapturer {

    /**
     * Options passed to CaptureFactory.createCameraCapturer. Every field is public and no range
     * check runs when it is set, so any value is handed on exactly as the caller wrote it.
     */
    class CameraOptions {
        /**
         * Width, height and frameRate have no initializer, so they start at 0 unless the caller
         * sets them.
         */
        public int width;
        public int height;
        public int frameRate;
        /**
         * All boolean fields here start false, so every feature flag is off unless it is set
         * explicitly.
         */
        public boolean autoFocus;
        public boolean mirror;

        /**
         * These three start at -1 rather than Java's default 0. A caller that never touches them
         * passes -1, which stays distinguishable from an explicit 0.
         */
        public int minFrameRate = -1;
        public int maxFrameRate = -1;
        public int displayOrientation = -1;
        /**
         * Unlike previewFormat below, outputFormat has no initializer and starts at 0.
         */
        public int outputFormat;
        public boolean textureMode;
        public boolean lowLatency;
        public boolean useCamera2;
        public boolean stabilization;
        public boolean secureMode;
        public boolean sharedTexture;
        public boolean bufferedPreview;
        public boolean previewFrameListening;
        public boolean previewCallbackEnabled;

        /**
         * Like the frame-rate and orientation fields, previewFormat starts at -1, so an untouched
         * value differs from 0.
         */
        public int previewFormat = -1;

        /** The size and rate the capture is published at; -1 while none is known. */
        public int publishWidth = -1;
        public int publishHeight = -1;
        public int publishFps = -1;
        /** With stabilization: whether a software stabilizer may stand in for the device's. */
        public boolean stabilizationAllowSoftware;
        public boolean frontFacing;
        public boolean enableSensorRotation;
        public int fixedWindowRotation;
        public boolean useRealWindowRotationForFixed;
        /** stand-in: no evidence of the engine's behaviour (the letters its writers set, read by nothing here). */
        public boolean d, e, f, m, o, p, r, s;
        /** stand-in: no evidence of the engine's behaviour (the client's camera display mode, -1 unset). */
        public int l = -1;
    }

    /** Set output video format. Video video will be capture as given request by setting format.
     * @param maxWidth Maximum value of video width.
     * @param maxHeight Maximum value of video height.
     * @param frameRate Maximum value of video frame rate.
     */
    void setOutputFormatRequest(int maxWidth, int maxHeight, int frameRate);

    /** Enable mirror of local stream. When enabled, frame will be flipped horizontally.
     * @param mirrored Mirror or not.
     */
    void setMirror(boolean mirrored);

    /** Check if camera is capturing.
     * @return Return true if camera is capturing.
     */
    boolean isCapturing();

    /**
     * Check if camera is front facing.
     * @return Return boolean value if front camera is used.
     */
    boolean isFrontFacing();

    /**
     * Get frame statistics from Camera Capturer.
     * @return Return String of statistics.
     */
    String getFrameStatistics();

    /**
     * Add Video effects to target local stream.
     * @param effect An Object that implements VideoEffect interface.
     */
    void addVideoEffect(final VideoEffect effect);

    /**
     * Add Video effects to target local stream and this effect will be the first one in the
     * pipeline.
     * @param effect An Object that implements VideoEffect interface.
     */
    void addVideoEffectAtFirst(final VideoEffect effect);

    /**
     * Add Video effects to target local stream and this effect will be the last one in the
     * pipeline.
     * @param effect An Object that implements VideoEffect interface.
     */
    void addVideoEffectAtLast(final VideoEffect effect);

    /**
     * Switch camera capturer to next registered camera by customized switch handler.
     * @param handler Customized camera switch event handler Object that implements the Interface.
     */
    void switchCamera(final CameraVideoCapturer.CameraSwitchHandler handler);

    /**
     * Switch camera capturer to next registered camera by customized switch handler.
     * @param intent Customized camera switch Object that implements the Interface.
     * @param handler Customized camera switch event handler Object that implements the Interface.
     */
    void switchCamera(CameraIntent intent, final CameraVideoCapturer.CameraSwitchHandler handler);

    /**
     * @hide
     * Set whether enhancement of stabilization.
     * This may cause more time delay.
     * @param enable Whether enable stabilization.
     */
    void setStabilizationEnabled(boolean enable, boolean needAWB);

    /**
     * @hide
     * Display orientation refer to <code>setDisplayOrientation()</code> in Camera.
     * @param degree Degree of how image display is rotated compared to the original.
     */
    void setDisplayOrientation(int degree);

    /**
     * Set camera preview frame listener.
     * @param cb Preview callback function
     * @see Camera
     */
    void setPreviewFrameListener(OnCameraPreviewFrameListener cb);

    /**
     * Enable auto focus in capture.
     * @param mAutoFocus Whether enable autofocus.
     */
    void setAutoFocusingEnabled(boolean mAutoFocus);

    /**
     * If using Texture mode for camera capturer.
     * @param enabled Whether Texture Mode is enabled.
     */
    void setSharedTexture(boolean enabled);

    /**
     * Set if preview callback enable refer to <code>setPreviewCallback()</code> in Camera.
     * @param enable Whether enable preview callback.
     */
    void setPreviewCallbackEnable(boolean enable);

    /**
     * Set preview buffer callback refer to <code>setPreviewCallbackWithBuffer()</code> in Camera.
     * Buffer is required before setting buffer callback that when take this buffer, buffer size
     * is determined.
     *
     * @param cb Preview callback function.
     */
    void setPreviewCallbackWithBuffer(final Camera.PreviewCallback cb);

    /**
     * If using Camera 2 API in current camera.
     * @return Return if using Camera2 API.
     */
    boolean usingCamera2Api();
}
