package unnamed;

/**
 * Listener a DJ2CoSetV2 hands to its native set (add/removeEventListener); only the native side calls it, so it declares no method the Java code calls.
 */
public interface SetEventListener {
}
