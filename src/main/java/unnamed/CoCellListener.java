package unnamed;

/**
 * Callback DJ2SliceableContainer.getAndObserveCoCell hands to the native container; only the native side calls it, so it declares no method the Java code calls.
 */
public interface CoCellListener {
}
