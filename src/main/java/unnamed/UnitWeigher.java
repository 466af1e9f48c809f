/*
 * Gives each key weight 1, once ImmutableSortedMultiset.d has been called on that key and
 * returned.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class UnitWeigher implements ToIntFunction {
    public UnitWeigher() {
    }

    @Override
    public final int applyAsInt(Object key) {
        ImmutableSortedMultiset.d(key);
        return 1;
    }

    public UnitWeigher(int i) {
    }
}
