package unnamed;

/**
 * A camera's pending capture settings. The setters only record values; commit() applies them to
 * the device (the camera reconfigures its session).
 */
public interface CaptureParameters {
    void setPreviewSize(int[] size);

    int[] getPreviewSize();

    void setPictureSize(int[] size);

    int[] getPictureSize();

    void setRecordingHint(boolean hint);

    void setWhiteBalance(int whiteBalance);

    void setFlashMode(int flashMode);

    void commit();
}
