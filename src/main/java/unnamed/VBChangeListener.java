package unnamed;

/**
 * Told when the stored virtual background file was removed (VirtualBackgroundService).
 */
public interface VBChangeListener {
    void onInvalidated();
}
