/*
 * Predicate that accepts every object, null included, by returning true.
 */
package unnamed;

public final class AlwaysTruePredicate2 implements ObjectPredicate2 {
    public AlwaysTruePredicate2() {}

    @Override
    public final boolean test(Object o) {
        return true;
    }

    public AlwaysTruePredicate2(int i) {}
}
