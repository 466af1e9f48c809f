package unnamed;

/**
 * Callback DJLoader.getSliceableContainer hands to the native loader; only the native side calls it, so it declares no method the Java code calls.
 */
public interface SliceableContainerCallback {
}
