/*
 * Appends four strings to a StringBuilder in argument order; a null string appends the text null.
 */
package unnamed;

public final class StringBuilderHelper2 {
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}
