/*
 * Adds a relative step to a map projection's camera header angle, limits the result, stores it and
 * then recalculates the projection so the new angle takes effect.
 */
package unnamed;

import com.autonavi.amap.mapcore.MapProjection;

public class CameraHeaderAngleUpdate extends CameraUpdate {
    public float angle;

    public CameraHeaderAngleUpdate(int type, float angle) {
        super(type);
        this.angle = angle;
    }

    @Override
    public void runCameraUpdate(MapProjection mapProjection) {
        float cameraHeaderAngle = mapProjection.getCameraHeaderAngle() + this.angle;
        if (cameraHeaderAngle < 0.0f) {
            cameraHeaderAngle = 0.0f;
        } else if (cameraHeaderAngle > 65.0f) {
            cameraHeaderAngle = 65.0f;
        } else if (mapProjection.getCameraHeaderAngle() > 40.0f && cameraHeaderAngle > 40.0f && mapProjection.getCameraHeaderAngle() > cameraHeaderAngle) {
            cameraHeaderAngle = 40.0f;
        }
        mapProjection.setCameraHeaderAngle(cameraHeaderAngle);
        mapProjection.recalculate();
    }
}
