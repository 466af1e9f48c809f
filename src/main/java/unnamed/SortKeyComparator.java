/*
 * Raw Comparator that casts both arguments to SortableItem for SortUtils.compareItems, so other
 * types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator
implements Comparator {
    public SortKeyComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return SortUtils.compareItems((SortableItem) first, (SortableItem) second);
    }

    public SortKeyComparator(int i) {
    }
}
