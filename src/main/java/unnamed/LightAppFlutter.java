package unnamed;

/**
 * The runtime's Flutter side, as LightAppRuntimeReverseInterface.getLightAppFlutter hands it out.
 */
public interface LightAppFlutter {
}
