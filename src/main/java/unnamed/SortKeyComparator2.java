/*
 * Raw Comparator that casts both arguments to SortKeys.SortKey and defers to SortKeys.compareKeys;
 * other argument types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator2 implements Comparator {
    public SortKeyComparator2() {}

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return SortKeys.compareKeys((SortKeys.SortKey) first, (SortKeys.SortKey) second);
    }

    public SortKeyComparator2(int i) {}
}
