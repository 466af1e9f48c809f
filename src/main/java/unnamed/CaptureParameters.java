package unnamed;

/**
 * A camera's pending capture settings. The setters only record values; commit() applies them to
 * the device (the camera reconfigures its session).
 */
public interface CaptureParameters {
    void setPreviewSize(int[] size);

    int[] getPreviewSize();

    void setPictureSize(int[] size);

    void setRecordingHint(boolean hint);

    void setMeteringAreas(int[] meteringAreas);

    int[] getMeteringAreas();

    void setFocusAreas(int[] focusAreas);

    void setAutoFocus(boolean autoFocus);

    void setWhiteBalance(int whiteBalance);

    void setFlashMode(int flashMode);

    void setAeLockFlag(boolean lock);

    void setReservedMode(int mode);

    void setReservedLevel(int level);

    void commit();
}
