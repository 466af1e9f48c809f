package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderUtils extends ToStringHelper {

    private StringBuilderUtils() {
    }
}
