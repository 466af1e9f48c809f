/*
 * Callback applied to one value at a time, returning a boolean for each visited value.
 */
package unnamed;

public interface Visitor2<T> {
    boolean visit(T value);
}
