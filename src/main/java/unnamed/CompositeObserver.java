/*
 * Joins ValueObserver, ErrorObserver and Callback6 into one interface with no members of its own.
 */
package unnamed;

public interface CompositeObserver<T> extends ValueObserver<T>, ErrorObserver, Callback6 {
}
