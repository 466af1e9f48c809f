/*
 * Builds an IllegalArgumentException message by appending the string forms of the four arguments
 * to the template, then throws it.
 */
package unnamed;

public final class ArgErrors {
    public static void throwIllegalArgument(String template, Object a, Object b, Object c, Object d) {
        StringBuilder sb = new StringBuilder(template);
        sb.append(a).append(b).append(c).append(d);
        throw new IllegalArgumentException(sb.toString());
    }
}
