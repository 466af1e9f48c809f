/*
 * Binary operator that calls a on the first argument with the second and the held operator, then
 * returns the first object itself. Both arguments must be h0.b, or the casts throw
 * ClassCastException.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class MultimapMergeOperator2 implements BinaryOperator {
    public final BinaryOperator merger;

    public MultimapMergeOperator2(BinaryOperator merger) {
        this.merger = merger;
    }

    @Override
    public final Object apply(Object first, Object second) {
        BinaryOperator merger = this.merger;
        com.google.common.collect.h0.b accumulator = (com.google.common.collect.h0.b) first;
        accumulator.a((com.google.common.collect.h0.b) second, merger);
        return accumulator;
    }
}
