package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class ToStringHelper2 extends ToStringHelper {

    private ToStringHelper2() {
    }
}
