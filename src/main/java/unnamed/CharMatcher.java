/*
 * Abstract test on a single char, whose factory of(c) returns a CharIsMatcher built from c.
 */
package unnamed;

import org.jspecify.nullness.NullMarked;

@NullMarked
public abstract class CharMatcher {

    public CharMatcher() {}

    public abstract boolean matches(char c);

    public static CharMatcher of(char c) {
        return new CharIsMatcher(c);
    }

    public CharMatcher(int i) {}
}
