package unnamed;

/**
 * Another name for ToStringHelper.
 */
public final class ToStrings extends ToStringHelper {

    private ToStrings() {
    }
}
