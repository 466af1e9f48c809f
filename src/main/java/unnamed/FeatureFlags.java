/*
 * isEnabled always returns true; enabledOverride is not read here.
 */
package unnamed;

public class FeatureFlags {
  public static Boolean enabledOverride;

  public static boolean isEnabled() {
    return true;
  }
}
