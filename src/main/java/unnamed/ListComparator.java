/*
 * Orders lists by passing each pair to FaceGroupThread.compareClusterSizes; both arguments are
 * cast to List, so any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class ListComparator implements Comparator {
    public ListComparator() {}

    @Override
    public final int compare(Object first, Object second) {
        return FaceGroupThread.compareClusterSizes((List) first, (List) second);
    }

    // Overload with an unused extra argument.
    public ListComparator(int unused) {}
}
