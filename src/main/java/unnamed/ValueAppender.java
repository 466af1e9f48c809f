package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class ValueAppender extends ToStringHelper {

    private ValueAppender() {
    }
}
