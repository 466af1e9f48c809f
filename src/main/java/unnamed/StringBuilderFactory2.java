package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderFactory2 extends ToStringHelper {

    private StringBuilderFactory2() {
    }
}
