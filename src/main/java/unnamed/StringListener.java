package unnamed;

/**
 * Listener a DJCoString hands to its native string (add/removeEventListener); only the native side calls it, so it declares no method the Java code calls.
 */
public interface StringListener {
}
