package unnamed;

/**
 * A camera's int-keyed settings, as getCapabilities() hands them out: key 0 is the one setting the
 * device exposes (Camera1Impl: the picture orientation; Camera2Controller: the JPEG quality). A key
 * the device does not know reads 0, and set refuses it (false).
 */
public interface JpegQualityControl {
    int get(int key);

    boolean set(int key, int value);
}
