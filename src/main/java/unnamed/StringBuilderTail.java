package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderTail extends ToStringHelper {

    private StringBuilderTail() {
    }
}
