/*
 * A BinaryOperator that hands the second ImmutableBiMap.Builder to the first builder's q and
 * returns that first builder, so the left-hand builder is changed in place.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;

import java.util.function.BinaryOperator;

public final class BiMapBuilderMerger implements BinaryOperator {
    public BiMapBuilderMerger() {
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object t, Object u) {
        ImmutableBiMap.Builder builder = (ImmutableBiMap.Builder) t;
        builder.q((ImmutableBiMap.Builder) u);
        return builder;
    }

    public BiMapBuilderMerger(int i) {
    }
}
