package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * One camera2 device's id with its characteristics, which get reads.
 */
public class CameraInfo {
    public final String id;
    public final CameraCharacteristics characteristics;

    public CameraInfo(String id, CameraCharacteristics characteristics) {
        this.id = id;
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
