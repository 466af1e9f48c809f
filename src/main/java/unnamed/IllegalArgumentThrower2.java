/*
 * Always throws IllegalArgumentException whose message is the prefix followed by both suffixes'
 * string forms.
 */
package unnamed;

public final class IllegalArgumentThrower2 {
    public static void throwIllegalArgument(String prefix, Object suffix1, Object suffix2) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(suffix1).append(suffix2).toString());
    }
}
