package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class ToStringUtils extends ToStringHelper {

    private ToStringUtils() {
    }
}
