package owt.base.utils;

/**
 * Visits elements one by one: visit answers true to stop the walk.
 */
public interface Visitor<T> {

    boolean visit(T item);
}
