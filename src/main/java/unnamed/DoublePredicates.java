/*
 * Static helpers for combining DoubleFilter predicates. The and, or and negate methods check their
 * arguments when called and return wrapper objects. The test methods evaluate the combination
 * directly, and && and || skip the second filter once the first decides the result.
 */
package unnamed;

public final class DoublePredicates {
	public DoublePredicates() {
	}

	public static boolean testAnd(DoubleFilter first, DoubleFilter second, double value) {
		return first.test(value) && second.test(value);
	}

	public static boolean testOr(DoubleFilter first, DoubleFilter second, double value) {
		return first.test(value) || second.test(value);
	}

	public static boolean testNegated(DoubleFilter predicate, double value) {
		return !predicate.test(value);
	}

	public static DoubleFilter negate(DoubleFilter predicate) {
		// getClass throws NullPointerException on a null argument here, at creation, rather than
		// on the wrapper's first test.
		predicate.getClass();
		return new DoublePredicateWrapper(predicate);
	}

	public static DoubleFilter and(DoubleFilter first, DoubleFilter second) {
		first.getClass();
		second.getClass();
		return new AndDoublePredicate(first, second);
	}

	public static DoubleFilter or(DoubleFilter first, DoubleFilter second) {
		first.getClass();
		second.getClass();
		return new OrDoublePredicate(first, second);
	}
}
