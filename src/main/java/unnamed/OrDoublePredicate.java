package unnamed;

/**
 * Either filter; second is not tested when first accepts (DoublePredicates.or).
 */
public final class OrDoublePredicate implements DoubleFilter {
    public final DoubleFilter first;
    public final DoubleFilter second;

    public OrDoublePredicate(DoubleFilter first, DoubleFilter second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean test(double value) {
        return DoublePredicates.testOr(first, second, value);
    }
}
