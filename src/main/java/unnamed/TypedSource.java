/*
 * Extends BaseSource of T without adding any members.
 */
package unnamed;

public interface TypedSource<T> extends BaseSource<T> {
}
