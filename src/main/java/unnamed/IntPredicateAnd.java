/*
 * Combines two IntFilter instances into one; its test passes the value and both filters to
 * IntMatcherUtils.both.
 */
package unnamed;

public final class IntPredicateAnd implements IntFilter {
    public final IntFilter first;
    public final IntFilter second;

    public IntPredicateAnd(IntFilter a, IntFilter b) {
        this.first = a;
        this.second = b;
    }

    public static IntFilter and(IntFilter a, IntFilter b) {
        return new IntPredicateAnd(a, b);
    }

    @Override
    public boolean test(int value) {
        return IntMatcherUtils.both(this.first, this.second, value);
    }
}
