/*
 * Joins five strings, in order, into one.
 */
package unnamed;

public final class StringConcatenator2 {
    /**
     * A null first argument makes the StringBuilder constructor throw NullPointerException; later
     * nulls are appended as the text null.
     */
    public static String concat(final String str, final String str2, final String str3, final String str4, final String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }
}
