/*
 * Adapts Android's Camera2 API to OwtCameraDelegate, picking one of two session implementations at
 * construction: Camera2SessionNew when enableCamera2New is set, otherwise Camera2Session. Session
 * creation is asynchronous. On the new path the caller's callback is wrapped so the finished
 * session is stored and given the current preview-frame listener before success is reported. A
 * listener set before or after the session is ready reaches the session once both exist. Only the
 * new path delivers frames to the listener.
 */
package org.webrtc.mozi;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import owt.base.PreviewFrame;

import androidx.annotation.RequiresApi;

@RequiresApi(api = 21)
public class OwtCamera2Delegate implements OwtCameraDelegate {
    private static final String TAG = "OwtCamera2Delegate";
    private final String defaultCameraId;
    /**
     * Set only by the create callback on the new path; while null, listener updates do nothing.
     */
    private Camera2SessionNew cameraSessionNew;
    private Camera2Session cameraSession;
    private final boolean enableCamera2New;
    private final CameraConfig cameraConfig;
    private String mCameraId;
    /**
     * 主线程和其它线程都能访问的帧处理回调
     */
    private volatile OnCameraPreviewFrameListener onCameraPreviewFrameListener;

    public OwtCamera2Delegate(String defaultCameraId) {
        // Uses the older Camera2Session path with no CameraConfig.
        this(defaultCameraId, false, null);
    }

    public OwtCamera2Delegate(String defaultCameraId, boolean enableCamera2New, CameraConfig cameraConfig) {
        this.defaultCameraId = defaultCameraId;
        this.enableCamera2New = enableCamera2New;
        this.cameraConfig = cameraConfig;
        Logging.d(TAG, "using camera2 api");
    }

    private void updateOnCameraPreviewFrameListener() {
        if (cameraSessionNew == null) {
            return;
        }
        // Reads the volatile field once, so the null check and the callback below use the same
        // listener even if another thread changes it meanwhile.
        final OnCameraPreviewFrameListener onCameraPreviewFrameListener = this.onCameraPreviewFrameListener;
        Camera2SessionNew cameraSessionNew = this.cameraSessionNew;
        if (onCameraPreviewFrameListener == null) {
            // A null listener detaches the session's preview callback, which stops frame delivery.
            cameraSessionNew.setPreviewCallback(null);
            return;
        }
        cameraSessionNew.setPreviewCallback(new Camera2SessionNew.FrameBufferCallback() {
            @Override
            public void onBufferCaptured(NV21Buffer buffer) {
                // Re-reads the field for each frame, so a listener cleared after this callback was
                // installed gets no more frames, and the unused buffer is released at once.
                OnCameraPreviewFrameListener listener = OwtCamera2Delegate.this.onCameraPreviewFrameListener;
                if (listener == null) {
                    buffer.release();
                    return;
                }
                // The buffer is released only when this Runnable runs, so whoever handles the
                // PreviewFrame decides when the buffer is freed.
                listener.onPreviewFrame(new PreviewFrame(buffer.getData(), buffer.getWidth(), buffer.getHeight(), new Runnable() {
                    @Override
                    public void run() {
                        buffer.release();
                    }
                }));
            }
        });
    }


    @Override
    public CameraEnumerator createCameraEnumerator(Context context) {
        return new Camera2Enumerator(context, true);
    }

    @Override
    public void createCameraSession(final CameraSession.CreateSessionCallback createSessionCallback,
                                    final CameraSession.Events events,
                                    final Context context,
                                    final SurfaceTextureHelper surfaceTextureHelper,
                                    String cameraName, final int width, final int height, final int framerate) {
        if (enableCamera2New) {
            try {
                Camera2SessionNew.create(enableCamera2New ? new CameraSession.CreateSessionCallback() {
                    @Override
                    public void onDone(CameraSession session) {
                        // The session is stored before the listener update, because that update
                        // returns early while cameraSessionNew is null.
                        cameraSessionNew = (Camera2SessionNew) session;
                        updateOnCameraPreviewFrameListener();
                        createSessionCallback.onDone(session);
                    }

                    @Override
                    public void onFailure(CameraSession.FailureType failureType, String error) {
                        createSessionCallback.onFailure(failureType, error);
                    }
                } : createSessionCallback, events, context, surfaceTextureHelper, cameraName, width, height, framerate, cameraConfig);
            } catch (Throwable e) {
                // An exception thrown while starting creation is reported through the same
                // onFailure path as an asynchronous failure.
                e.printStackTrace();
                createSessionCallback.onFailure(CameraSession.FailureType.ERROR, "create camera2session exception: " + e.getMessage());
            }
        } else {
            // The older session needs the CameraManager system service passed in explicitly.
            CameraManager mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                Camera2Session.create(createSessionCallback, events, context, mCameraManager, surfaceTextureHelper, cameraName, width, height, framerate);
            } catch (Throwable e) {
                e.printStackTrace();
                createSessionCallback.onFailure(CameraSession.FailureType.ERROR, "create camera2session exception: " + e.getMessage());
            }
        }
    }

    @Override
    public String getDefaultCameraName() {
        return defaultCameraId;
    }

    @Override
    public void setPreviewFrameListener(OnCameraPreviewFrameListener onCameraPreviewFrameListener) {
        // The field is assigned before the update, so the update pushes this new listener.
        this.onCameraPreviewFrameListener = onCameraPreviewFrameListener;
        updateOnCameraPreviewFrameListener();
    }
}
