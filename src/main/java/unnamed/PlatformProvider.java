package unnamed;

/**
 * The platform DJTangleFactory.initPlatformProvider hands to the native tangle factory; only the native side calls it, so it declares no method the Java code calls.
 */
public interface PlatformProvider {
}
