/*
 * Holds one mutable static boolean, which stays false until some code sets it.
 */
package unnamed;

public final class DebugFlags {
    public static boolean enabled;
}
