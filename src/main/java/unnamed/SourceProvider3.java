/*
 * Interface for objects exposing a Subscribable2 of T through source().
 */
package unnamed;

public interface SourceProvider3<T> {

    Subscribable2<T> source();
}
