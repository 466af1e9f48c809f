package unnamed;

/** toString steps of value classes with unsigned long fields. */
public class BuilderAppends {

    protected BuilderAppends() {
    }

    /** Appends the value read as unsigned in the given radix, then the text that follows it. */
    public static StringBuilder appendLong(long value, int radix, StringBuilder builder, String next) {
        return builder.append(Long.toUnsignedString(value, radix)).append(next);
    }
}
