/*
 * Adds four strings to a HashSet in one call; repeated values collapse into one entry.
 */
package unnamed;

import java.util.HashSet;

public final class StringSets {
    public static void addAll(HashSet<String> s, String a, String b, String c, String d) {
        s.add(a);
        s.add(b);
        s.add(c);
        s.add(d);
    }
}
