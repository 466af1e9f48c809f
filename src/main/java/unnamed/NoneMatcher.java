package unnamed;

/**
 * toString is final here and always returns the fixed description text.
 */
public abstract class NoneMatcher extends xue {
    public final String description = "CharMatcher.none()";

    // The description is fixed; the argument is not used.
    public NoneMatcher(String s) {
        super(0);
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
