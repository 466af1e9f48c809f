package unnamed;

/**
 * Construct objects of a specific type.
 */
public interface ObjectConstructor<T> {
  T construct();
}
