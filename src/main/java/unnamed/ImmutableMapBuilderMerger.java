/*
 * BinaryOperator that combines two ImmutableMap.Builder instances by calling e on the first with
 * the second, for example as a collector's combiner.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.function.BinaryOperator;

public final class ImmutableMapBuilderMerger implements BinaryOperator {
    public ImmutableMapBuilderMerger() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return ((ImmutableMap.Builder) obj).e((ImmutableMap.Builder) obj2);
    }

    public ImmutableMapBuilderMerger(int i) {
    }
}
