package unnamed;

/**
 * Callback DJContainer.setOnExceptionCallback hands to its native side; only the native side calls it,
 * so it declares no method the Java code calls.
 */
public interface ExceptionCallback {
}
