/*
 * Wraps a DoubleFilter in another DoubleFilter whose test hands the stored predicate and value to
 * DoublePredicates.testNegated and returns that answer.
 */
package unnamed;

public final class DoublePredicateWrapper implements DoubleFilter {
    public final DoubleFilter predicate;

    public DoublePredicateWrapper(DoubleFilter predicate) {
        this.predicate = predicate;
    }

    public static DoubleFilter wrap(DoubleFilter predicate) {
        return new DoublePredicateWrapper(predicate);
    }

    @Override
    public boolean test(double value) {
        return DoublePredicates.testNegated(predicate, value);
    }
}
