package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class StringSuffixBuilder extends ToStringHelper {

    private StringSuffixBuilder() {
    }
}
