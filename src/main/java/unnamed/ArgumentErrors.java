/*
 * Always throws IllegalArgumentException: str followed by i as a char.
 */
package unnamed;

public final class ArgumentErrors {
    public static void appendCharOrThrow(String str, int i) {
        throw new IllegalArgumentException(new StringBuilder(str).append((char) i).toString());
    }
}
