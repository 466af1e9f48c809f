/*
 * Function that casts its input to an ImmutableRangeMap.Builder and returns the map produced by
 * that builder's build().
 */
package unnamed;

import com.google.common.collect.ImmutableRangeMap;

import java.util.function.Function;

public final class RangeMapBuilderFunction implements Function {
    public RangeMapBuilderFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((ImmutableRangeMap.Builder) obj).build();
    }

    public RangeMapBuilderFunction(int ignored) {
    }
}
