/*
 * Always throws IllegalArgumentException with the four values joined without separators; ("bad ",
 * 3, "x", 7) gives "bad 3x7".
 */
package unnamed;

public final class ThrowIllegalArgument {
    public static void throwWithDetails(String prefix, int location, Object input,
                                        int position) {
        String errorMessage = new StringBuilder(prefix).append(location).append(input).append(position).toString();
        throw new IllegalArgumentException(errorMessage);
    }
}
