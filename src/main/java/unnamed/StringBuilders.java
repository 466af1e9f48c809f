/*
 * Returns a StringBuilder seeded with path; a null path throws NullPointerException.
 */
package unnamed;

public final class StringBuilders {
    public static StringBuilder newStringBuilder(String hostAddr, String hostProtocol,
            String path) {
        return new StringBuilder(path);
    }
}
