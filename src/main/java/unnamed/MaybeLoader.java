/*
 * Single-method source whose load() returns an RxJava Maybe of T.
 */
package unnamed;

import io.reactivex.Maybe;

public interface MaybeLoader<T> {
    Maybe<T> load();
}
