package unnamed;

public final class StringConcat {
    /**
     * A null prefix throws NullPointerException from the StringBuilder constructor.
     */
    public static String concatWithInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }
}
