/*
 * Predicate that casts its argument to OptionalLongCompat and returns its isPresent field. The
 * shared INSTANCE is returned by getInstance.
 */
package unnamed;

public final class FlagPredicate implements ObjectPredicate {
    public static final FlagPredicate INSTANCE = new FlagPredicate(0);

    public FlagPredicate() {}

    public static ObjectPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object obj) {
        // A null argument throws NullPointerException and any other type throws
        // ClassCastException.
        return ((OptionalLongCompat) obj).isPresent;
    }

    public FlagPredicate(int unused) {}
}
