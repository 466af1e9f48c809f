package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class ToStringHelper3 extends ToStringHelper {

    private ToStringHelper3() {
    }
}
