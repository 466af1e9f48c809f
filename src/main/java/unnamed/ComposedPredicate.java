/*
 * Holds two PairPredicate instances and answers test by passing both, with the argument pair, to
 * BiPredicates.testBoth; of is shorthand for the constructor.
 */
package unnamed;

public final class ComposedPredicate implements PairPredicate {
    public final PairPredicate first;
    public final PairPredicate second;

    public ComposedPredicate(PairPredicate left, PairPredicate right) {
        this.first = left;
        this.second = right;
    }

    public static PairPredicate of (PairPredicate left, PairPredicate right) {
        return new ComposedPredicate(left, right);
    }

    @Override // unnamed.PairPredicate
    public boolean test(final Object l, final Object r)
    {
        return BiPredicates.testBoth(this.first, this.second, l, r);
    }
}
