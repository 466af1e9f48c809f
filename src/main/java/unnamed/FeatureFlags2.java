/*
 * Two mutable process-wide static switches, both starting as false.
 */
package unnamed;

public class FeatureFlags2 {

    public static boolean isEnabled = false;
    public static boolean isVerbose = false;
}
