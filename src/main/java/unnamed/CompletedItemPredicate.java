/*
 * Singleton predicate that accepts a ValueOptional holding a value and rejects an empty one.
 */
package unnamed;

public final class CompletedItemPredicate implements ObjectPredicate {
    public static final CompletedItemPredicate INSTANCE = new CompletedItemPredicate();

    public CompletedItemPredicate() {
    }

    public static ObjectPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object object) {
        // The cast throws ClassCastException for any other type, and a null argument throws
        // NullPointerException.
        return ((ValueOptional) object).isPresent();
    }

}
