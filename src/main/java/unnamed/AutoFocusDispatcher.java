/*
 * Adapts a Camera1 autofocus callback to CameraController.FocusCallback. It forwards the success
 * flag together with the wrapped Camera1Impl rather than the raw Camera the framework passes in.
 */
package unnamed;

import android.hardware.Camera;

import com.taobao.taopai.camera.v1.Camera1Impl;

public final class AutoFocusDispatcher implements Camera.AutoFocusCallback {
    public final Camera1Impl camera;
    public final CameraController.FocusCallback callback;

    public AutoFocusDispatcher(Camera1Impl camera1Impl, CameraController.FocusCallback focusCallback) {
        this.camera = camera1Impl;
        this.callback = focusCallback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Throws NullPointerException if camera is null, before the callback runs.
        this.camera.getClass();
        this.callback.onFocusResult(success, this.camera);
    }
}
