/*
 * Combines two predicates, fixed at construction, into one whose test passes both of them and the
 * tested value to PredicateUtils2.testAnd.
 */
package unnamed;

public final class AndPredicate2 implements ObjectPredicate {
    public final ObjectPredicate first;
    public final ObjectPredicate second;

    public AndPredicate2(ObjectPredicate first, ObjectPredicate second) {
        this.first = first;
        this.second = second;
    }

    public static ObjectPredicate and(ObjectPredicate first, ObjectPredicate second) {
        return new AndPredicate2(first, second);
    }

    @Override
    public boolean test(Object value) {
        return PredicateUtils2.testAnd(this.first, this.second, value);
    }
}
