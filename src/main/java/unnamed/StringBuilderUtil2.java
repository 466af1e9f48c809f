package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderUtil2 extends ToStringHelper {

    private StringBuilderUtil2() {
    }
}
