package unnamed;

import com.taobao.tixel.api.android.camera.Face;

/**
 * Told of the faces the camera detects in a preview frame (CaptureSession copies each face the
 * device reports).
 */
public interface DetectionResult {
    void onFacesDetected(Face[] faces);
}
