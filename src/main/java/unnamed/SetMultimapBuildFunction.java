/*
 * Casts the input to an ImmutableSetMultimap.Builder and returns the built multimap. Input of any
 * other type throws ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableSetMultimap;

import java.util.function.Function;

public final class SetMultimapBuildFunction implements Function {
    public SetMultimapBuildFunction() {
    }

    @Override
    public final Object apply(Object input) {
        return ((ImmutableSetMultimap.Builder) input).build();
    }

    public SetMultimapBuildFunction(int i) {
    }
}
