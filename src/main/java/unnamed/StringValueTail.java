package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringValueTail extends ToStringHelper {

    private StringValueTail() {
    }
}
