package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class ToStringTail extends ToStringHelper {

    private ToStringTail() {
    }
}
