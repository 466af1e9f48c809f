package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class ToStringUtil extends ToStringHelper {

    private ToStringUtil() {
    }
}
