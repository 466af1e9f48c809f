/*
 * Always throws IllegalArgumentException, with the builder's text plus the appended int as its
 * message.
 */
package unnamed;

public final class ErrorThrower4 {
    public static void throwWithValue(StringBuilder builder, int value) {
        builder.append(value);
        String errorMessage = builder.toString();
        throw new IllegalArgumentException(errorMessage);
    }
}
