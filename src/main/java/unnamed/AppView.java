package unnamed;

/**
 * A light app's loading view, as LightAppRuntimeReverseInterface.createLoadView hands it out.
 */
public interface AppView {
}
