/*
 * Joins three strings in order into a StringBuilder that callers can keep appending to.
 */
package unnamed;

public final class StringConcatHelper {
    public static StringBuilder concat3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
