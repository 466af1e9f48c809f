package unnamed;

/** A test on a value (a map entry, a key, a URL): a Guava Predicate. */
@FunctionalInterface
public interface EntryPredicate<T> extends com.google.common.base.Predicate<T> {

    @Override
    boolean apply(T input);
}
