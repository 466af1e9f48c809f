package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringBuilderUtils2 extends ToStringHelper {

    private StringBuilderUtils2() {
    }
}
