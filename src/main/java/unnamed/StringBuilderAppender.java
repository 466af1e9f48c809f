package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderAppender extends ToStringHelper {

    private StringBuilderAppender() {
    }
}
