package unnamed;

/**
 * Both filters; second is not tested when first rejects (DoublePredicates.and).
 */
public final class AndDoublePredicate implements DoubleFilter {
    public final DoubleFilter first;
    public final DoubleFilter second;

    public AndDoublePredicate(DoubleFilter first, DoubleFilter second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean test(double value) {
        return DoublePredicates.testAnd(first, second, value);
    }
}
