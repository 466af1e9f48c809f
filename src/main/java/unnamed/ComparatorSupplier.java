/*
 * Raw Supplier whose get builds a fresh SortedContainer from the stored comparator and size on
 * every call.
 */
package unnamed;

import java.util.Comparator;
import java.util.function.Supplier;

public final class ComparatorSupplier implements Supplier {
    public final int size;
    public final Comparator comparator;

    public ComparatorSupplier(int size, Comparator comparator) {
        this.size = size;
        this.comparator = comparator;
    }

    @Override
    public final Object get() {
        return new SortedContainer<>(this.comparator, this.size);
    }
}
