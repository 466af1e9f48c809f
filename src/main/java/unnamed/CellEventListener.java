package unnamed;

/**
 * Callback DJ2CoCellV2.addEventListener/removeEventListener hands to its native side; only the native side calls it,
 * so it declares no method the Java code calls.
 */
public interface CellEventListener {
}
