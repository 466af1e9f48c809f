package owt.base.utils;

/**
 * Picks elements: filter answers true for an element that is wanted.
 */
public interface Filter<T> {

    boolean filter(T item);
}
