package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderSuffix extends ToStringHelper {

    private StringBuilderSuffix() {
    }
}
