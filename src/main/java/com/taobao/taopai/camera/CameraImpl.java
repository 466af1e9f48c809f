/*
 * Abstract base for camera controllers that stubs optional CameraController methods. Most of them
 * throw UnsupportedOperationException unless a subclass overrides them, HDR requests are ignored,
 * and preview listeners are sent to setStateListener.
 */
package com.taobao.taopai.camera;

import com.taobao.tixel.api.android.camera.PictureStrategy;

import unnamed.CameraController;
import unnamed.FrameConsumer;
import unnamed.RecordingConfig;

/**
 * The base class for camera implementations
 */
public abstract class CameraImpl implements CameraController {
    @Override
    public void setPictureStrategy(PictureStrategy strategy) {
        // An unoverridden stub here fails when it is called, not when the code compiles.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getCameraId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getFacing() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setListener(CameraController.CameraListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isZoomSupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setPreviewListener(FrameConsumer frameListener) {
        // Preview frames share the state-listener path, so a subclass that implements
        // setStateListener covers both.
        setStateListener(frameListener);
    }

    @Override
    public void setRecordConfig(RecordingConfig config) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setHdrEnabled(boolean enabled) {
        // no op
    }

    @Override
    public int getMaxZoom() {
        throw new UnsupportedOperationException();
    }
}
