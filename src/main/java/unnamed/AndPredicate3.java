/*
 * Combines two predicates into one ObjectPredicate; test passes both stored predicates and the
 * tested object to PredicateUtils2.testOr and returns its answer.
 */
package unnamed;

public final class AndPredicate3 implements ObjectPredicate {
	/**
	 * Static factory with the same effect as the constructor.
	 */
	public static ObjectPredicate and( final ObjectPredicate predicate1,
									   final ObjectPredicate predicate2 ) {
		return new AndPredicate3(predicate1, predicate2);
	}

	public final ObjectPredicate first;
	public final ObjectPredicate second;

	public AndPredicate3( final ObjectPredicate predicate1, final ObjectPredicate predicate2 ) {
		this.first = predicate1;
		this.second = predicate2;
	}

	@Override
	public boolean test(Object object) {
		return PredicateUtils2.testOr(this.first, this.second, object);
	}
}
