package unnamed;

/**
 * Hears the light-app runtime (LightAppRuntimeReverseInterface.setRuntimeListener).
 */
public interface RuntimeListener {
}
