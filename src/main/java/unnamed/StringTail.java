package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringTail extends ToStringHelper {

    private StringTail() {
    }
}
