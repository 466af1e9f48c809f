package unnamed;

/**
 * An opened camera's characteristics by numeric key (the controllers' getVideoRecorder()): key 5
 * holds its StreamConfigurationMapCompat, and has(1) tells whether it zooms.
 */
public interface CameraDescriptor {
    Object get(int key);

    boolean has(int key);
}
