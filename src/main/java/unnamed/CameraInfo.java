package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * One camera2 device's id with its characteristics, which get reads; also the controller's
 * descriptor (Camera2Controller.getVideoRecorder): key 1 whether it zooms, key 3 its lens facing,
 * key 5 its stream configuration map.
 */
public class CameraInfo implements CameraDescriptor {
    public static final int KEY_ZOOM = 1;
    public static final int KEY_LENS_FACING = 3;
    public static final int KEY_STREAM_CONFIGURATION_MAP = 5;

    public final String id;
    public final CameraCharacteristics characteristics;

    public CameraInfo(String id, CameraCharacteristics characteristics) {
        this.id = id;
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }

    @Override
    public Object get(int key) {
        switch (key) {
            case KEY_LENS_FACING:
                return characteristics.get(CameraCharacteristics.LENS_FACING);
            case KEY_STREAM_CONFIGURATION_MAP:
                return new CameraStreamConfigurations(
                        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP));
            default:
                return null;
        }
    }

    /** Zoom counts when the largest digital zoom exceeds 1x. */
    @Override
    public boolean has(int key) {
        if (key == KEY_ZOOM) {
            Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            return maxZoom != null && maxZoom > 1f;
        }
        return get(key) != null;
    }

    /** An integer characteristic by descriptor key; 0 when the device does not list it. */
    public int getInt(int key) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
