package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderHelper extends ToStringHelper {

    private StringBuilderHelper() {
    }
}
