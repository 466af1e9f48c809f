/*
 * Throws IllegalArgumentException whose message is the builder's existing contents followed by
 * five appended values; it never returns normally.
 */
package unnamed;

public final class ThrowHelper4 {
    public static void throwWithMessage(StringBuilder builder, Object first, Object second, Object third, Object fourth, Object fifth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        throw new IllegalArgumentException(builder.toString());
    }
}
