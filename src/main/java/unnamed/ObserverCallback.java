package unnamed;

/**
 * Hears what an observed Observable gives (LightAppRuntimeReverseInterface.observe).
 */
public interface ObserverCallback {
}
