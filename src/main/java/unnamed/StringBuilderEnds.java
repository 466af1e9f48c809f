package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderEnds extends ToStringHelper {

    private StringBuilderEnds() {
    }
}
