package org.webrtc.mozi;

import android.content.Context;

/**
 * The camera API a camera capture runs on (OwtCamera2Delegate: Camera2): its default camera, its
 * enumerator, its sessions and where their preview frames go.
 */
public interface OwtCameraDelegate {
    String getDefaultCameraName();

    CameraEnumerator createCameraEnumerator(Context context);

    void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events,
                             Context context, SurfaceTextureHelper surfaceTextureHelper, String cameraName,
                             int width, int height, int framerate);

    void setPreviewFrameListener(OnCameraPreviewFrameListener listener);
}
