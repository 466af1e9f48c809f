/*
 * Always throws IllegalArgumentException whose message joins s, o, o2, o3 and then n appended as a
 * char.
 */
package unnamed;

public final class ThrowHelper2 {
    public static void throwIllegalArgument(final String s, final Object o, final Object o2, final Object o3, final int n) {
        throw new IllegalArgumentException(new StringBuilder(s).append(o).append(o2).append(o3).append((char)n).toString());
    }
}
