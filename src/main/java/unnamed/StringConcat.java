package unnamed;

public final class StringConcat {
    /**
     * A null prefix throws NullPointerException from the StringBuilder constructor.
     */
    public static String concatWithInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /** The parts one after another, each as String.valueOf gives it (null as "null"). */
    public static String concat(Object... parts) {
        return join(new StringBuilder(), parts);
    }

    /** The prefix followed by the value. */
    public static String append(String prefix, Object value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /** Appends the parts to builder and returns its whole text. */
    public static String join(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
