/*
 * ObjectPredicate that matches values equal to a stored expected object, created directly or
 * through isEqualTo.
 */
package unnamed;

/**
 * Object predicate delegating to {@link Object#equals}.
 */
public final class EqualsPredicate implements ObjectPredicate {

    public final Object expected;

    public EqualsPredicate(Object expected) {
        this.expected = expected;
    }

    public static ObjectPredicate isEqualTo(Object expected) {
        return new EqualsPredicate(expected);
    }

    @Override
    public boolean test(Object t) {
        // Calls equals on expected with the tested value as the argument, so expected's equals
        // decides the match.
        return expected.equals(t);
    }
}
