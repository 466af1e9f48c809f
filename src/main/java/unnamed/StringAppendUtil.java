/*
 * Appends an int and then a string to the caller's builder, changing it, and returns the builder's
 * full text; for example, a builder holding "a" with 3 and "x" returns "a3x".
 */
package unnamed;

public final class StringAppendUtil {
    public static String appendAndGet(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
}
