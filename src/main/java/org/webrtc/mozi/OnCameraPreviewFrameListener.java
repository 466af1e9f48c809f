package org.webrtc.mozi;

import owt.base.PreviewFrame;

/**
 * Receives the camera's raw preview frames (NV21) beside the video pipeline. The frame's buffer
 * goes back to the camera when the frame is released, so a listener copies what it keeps.
 */
public interface OnCameraPreviewFrameListener {
    void onPreviewFrame(PreviewFrame frame);
}
