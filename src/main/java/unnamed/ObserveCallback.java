package unnamed;

/**
 * Callback DJ2SliceableContainer.observe hands to its native container; only the native side calls it,
 * so it declares no method the Java code calls.
 */
public interface ObserveCallback {
}
