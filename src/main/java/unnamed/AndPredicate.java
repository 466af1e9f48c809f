/*
 * Joins two LongPredicates into one whose test hands both predicates and the element to
 * PredicateUtils.testBoth.
 */
package unnamed;

public final class AndPredicate implements LongPredicate {

    public final LongPredicate p1, p2;

    public AndPredicate(LongPredicate p1, LongPredicate p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    public static LongPredicate combine(LongPredicate p1, LongPredicate p2) {
        return new AndPredicate(p1, p2);
    }

    @Override
    public boolean test(long element) {
        return PredicateUtils.testBoth(p1, p2, element);
    }
}
