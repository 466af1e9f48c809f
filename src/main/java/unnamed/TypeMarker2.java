/*
 * An empty generic marker interface with type parameter R; it declares no methods.
 */
package unnamed;

public interface TypeMarker2<R> {}
