/*
 * Returns a StringBuilder with initial capacity len that already contains first.
 */
package unnamed;

public final class StringBuilderFactory {
    public static StringBuilder newBuilder(int len, String first) {
        return new StringBuilder(len).append(first);
    }
}
