/*
 * Tests two strings, together with a boolean flag, and reports whether they match.
 */
package unnamed;

public interface StringPairPredicate {
    boolean matches(String str, String str2, boolean z);
}
