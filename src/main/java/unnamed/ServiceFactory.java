/*
 * Creates an object of the requested class from a component of type C.
 */
package unnamed;

public interface ServiceFactory<C> {
  <T> T create(C component, Class<T> clazz);
}
