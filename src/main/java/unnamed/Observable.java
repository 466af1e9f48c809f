package unnamed;

/**
 * A source of values of type T that LightAppRuntimeReverseInterface.observe watches.
 */
public interface Observable<T> {
}
