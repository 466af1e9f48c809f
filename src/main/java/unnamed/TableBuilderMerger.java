/*
 * Combiner for collecting into an ImmutableTable. It passes the second builder to the first
 * builder's c method and returns the first, so the first builder is changed in place.
 */
package unnamed;

import com.google.common.collect.ImmutableTable;

import java.util.function.BinaryOperator;

public final class TableBuilderMerger implements BinaryOperator {
    public TableBuilderMerger() {
    }

    @Override
    public final Object apply(Object arg1, Object arg2) {
        ImmutableTable.Builder builder = (ImmutableTable.Builder) arg1;
        builder.c((ImmutableTable.Builder) arg2);
        return builder;
    }

    public TableBuilderMerger(int i) {
    }
}
