/*
 * Matches exactly one char, fixed at construction; toString prints that char as a four-digit
 * uppercase hex escape.
 */
package unnamed;

public final class CharIsMatcher extends CharMatcher {
    public final char expected;

    public CharIsMatcher(char c) {
        super(0);
        this.expected = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.expected;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("CharMatcher.is('");
        char c = this.expected;
        char[] escaped = {'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            escaped[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char) (c >> 4);
        }
        b.append(String.copyValueOf(escaped));
        b.append("')");
        return b.toString();
    }
}
