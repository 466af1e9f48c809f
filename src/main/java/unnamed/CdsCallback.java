package unnamed;

/**
 * Callback DJ2SliceableContainer.getCds hands to its native side; only the native side calls it,
 * so it declares no method the Java code calls.
 */
public interface CdsCallback {
}
