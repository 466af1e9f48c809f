/*
 * Two-argument predicate whose test method may throw any exception, including checked ones.
 */
package unnamed;

public interface ThrowingBiPredicate<T, U> {
    boolean test(T t, U u) throws Exception;
}
