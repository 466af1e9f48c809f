package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringSuffixAppender extends ToStringHelper {

    private StringSuffixAppender() {
    }
}
