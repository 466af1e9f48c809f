package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringToStringTail extends ToStringHelper {

    private StringToStringTail() {
    }
}
