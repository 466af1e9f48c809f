package unnamed;

/**
 * View implementation delegating another {@link IntFilter} instance.
 */
public final class DelegatingIntMatcher implements IntFilter {
    /**
     * Set once at construction; the wrapper keeps no other state.
     */
    public final IntFilter delegate;

    public DelegatingIntMatcher(final IntFilter source) {
        this.delegate = source;
    }

    /**
     * Wrap existing {@link IntFilter} with {@link DelegatingIntMatcher}.
     *
     * @param source existing filter instance
     * @return wrapped
     */
    public static IntFilter wrap(final IntFilter source) {
        // Allocates a new wrapper on every call, even when source is already a
        // DelegatingIntMatcher.
        return new DelegatingIntMatcher(source);
    }

    @Override
    public boolean test(final int value) {
        return IntMatcherUtils.test(this.delegate, value);
    }

}
