package unnamed;

/**
 * Another name for ToStringHelper, plus the step that appends several parts to a builder in
 * order.
 */
public final class StringAppendHelper extends ToStringHelper {

    private StringAppendHelper() {
    }

    public static StringBuilder append(StringBuilder builder, Object first, Object second, Object third, Object fourth) {
        return builder.append(first).append(second).append(third).append(fourth);
    }
}
