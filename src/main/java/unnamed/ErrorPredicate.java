package unnamed;

import io.reactivex.functions.Predicate;

/** A test on the items (or the error) of a stream: an RxJava Predicate, which may throw. */
@FunctionalInterface
public interface ErrorPredicate<T> extends Predicate<T> {

    @Override
    boolean test(T value) throws Exception;
}
