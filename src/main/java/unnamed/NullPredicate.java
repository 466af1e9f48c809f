/*
 * Shared ObjectPredicate that matches only null; getInstance returns the static INSTANCE.
 */
package unnamed;

public final class NullPredicate implements ObjectPredicate {
    public static final NullPredicate INSTANCE = new NullPredicate(0);

    public NullPredicate() {}

    public static ObjectPredicate getInstance() {return INSTANCE;}

    @Override
    public boolean test(Object obj) {
        return obj == null;
    }

    public NullPredicate(int i) {}
}
