/*
 * Casts both arguments to ItemOrdering.Entry and defers to compareEntries, so other types fail the
 * cast.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator2 implements Comparator {
    public ItemComparator2() {
    }

    @Override
    public final int compare(Object o, Object o2) {
        return ItemOrdering.compareEntries((ItemOrdering.Entry) o, (ItemOrdering.Entry) o2);
    }

    public ItemComparator2(int i) {
    }
}
