/*
 * Shared predicate that reads an item's enabled flag; an item that is not an ItemState throws
 * ClassCastException.
 */
package unnamed;

public final class IsEnabledPredicate implements ObjectPredicate {
    public static final IsEnabledPredicate INSTANCE = new IsEnabledPredicate(0);

    public IsEnabledPredicate() {
    }

    @Override
    public boolean test(Object item) {
        return ((ItemState)item).enabled;
    }

    public static ObjectPredicate getInstance() {
        return INSTANCE;
    }

    public IsEnabledPredicate(int ignored) {
    }
}
