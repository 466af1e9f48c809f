package unnamed;

/**
 * Registered for a class through LightAppRuntimeReverseInterface.registerClass.
 */
public interface TypeCallback<T> {
}
