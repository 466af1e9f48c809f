package unnamed;

/**
 * The light-app page host of an activity (LightAppRuntimeReverseInterface.getPageHost).
 */
public interface PageHost {
}
