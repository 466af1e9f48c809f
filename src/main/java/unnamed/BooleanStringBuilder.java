package unnamed;

/**
 * The toString steps of ToStringHelper under the name data classes' toString calls them by; appendTail
 * is its append with the closing character.
 */
public final class BooleanStringBuilder extends ToStringHelper {

    private BooleanStringBuilder() {
    }

    public static String appendTail(StringBuilder builder, Object value, char end) {
        return ToStringHelper.append(builder, value, end);
    }
}
