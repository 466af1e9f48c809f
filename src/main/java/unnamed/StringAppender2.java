package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringAppender2 extends ToStringHelper {

    private StringAppender2() {
    }
}
