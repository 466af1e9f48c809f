package unnamed;

import com.google.common.collect.ImmutableListMultimap;

import java.util.function.BinaryOperator;

/**
 * Merges the entries of the second builder into the first and returns the first.
 */
public final class ListMultimapMerger implements BinaryOperator {

    public ListMultimapMerger() {}

    @Override
    public final Object apply(Object lhs, Object rhs) {
        ((ImmutableListMultimap.Builder) lhs).p((ImmutableListMultimap.Builder) rhs);
        // Returning the same left builder lets this act as a reduction or collector combiner.
        return lhs;
    }

    public ListMultimapMerger(int i) {}
}
