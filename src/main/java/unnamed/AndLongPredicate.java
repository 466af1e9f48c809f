/*
 * Combines two LongFilter instances into one filter whose test result comes from
 * LongFilters.bothMatch on the stored pair and the tested value; and is a factory for it.
 */
package unnamed;

public final class AndLongPredicate implements LongFilter {

    public final LongFilter first;
    public final LongFilter second;
    
    public AndLongPredicate(final LongFilter first, final LongFilter second) {
        this.first = first;
        this.second = second;
    }
    public static LongFilter and(final LongFilter first, final LongFilter second) {
        return new AndLongPredicate(first, second);
    }
    
    @Override
    public boolean test(final long value) {
        return LongFilters.bothMatch(this.first, this.second, value);
    }
}
