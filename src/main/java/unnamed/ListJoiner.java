/*
 * Joins an Iterable's items, each cast to CharSequence, with the delimiter between them: ["a","b"]
 * and "," give "a,b", an empty iterable gives "", and a null delimiter calls NullChecks.fail then
 * returns null.
 */
package unnamed;

import java.util.Iterator;

public final class ListJoiner {

    public static String join(CharSequence delimiter, Iterable list) {
        if (delimiter == null) {
            NullChecks.fail("delimiter");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Iterator i = list.iterator();
        if (i.hasNext()) {
            sb.append((CharSequence) i.next());
            while (i.hasNext()) {
                sb.append(delimiter);
                sb.append((CharSequence) i.next());
            }
        }

        return sb.toString();
    }
}
