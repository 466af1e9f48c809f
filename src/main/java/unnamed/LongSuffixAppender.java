package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class LongSuffixAppender extends ToStringHelper {

    private LongSuffixAppender() {
    }
}
