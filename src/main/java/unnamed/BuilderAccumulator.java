/*
 * An untyped BiConsumer: accept casts its first argument to ImmutableList.Builder, so any other
 * builder type throws ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.function.BiConsumer;

/** Adds each element to an {@link ImmutableList.Builder}. */
public final class BuilderAccumulator
        implements BiConsumer {
    public BuilderAccumulator() {}

    @Override
    public final void accept(Object builder, Object element) {
        ((ImmutableList.Builder) builder).add(element);
    }

    /**
     * The int is ignored.
     */
    public BuilderAccumulator(int i) {}
}
