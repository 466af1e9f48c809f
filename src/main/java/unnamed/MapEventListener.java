package unnamed;

/**
 * Listener a DJ2CoMapV2 hands to its native map (add/removeEventListener); only the native side calls it,
 * so it declares no method the Java code calls.
 */
public interface MapEventListener {
}
