/*
 * Merge step for a BinaryOperator: passes both arguments, cast to com.google.common.collect.x, to
 * com.google.common.collect.f.o and returns the first argument object itself.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class MultimapMerger2 implements BinaryOperator {
    public MultimapMerger2() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        com.google.common.collect.x merged = (com.google.common.collect.x) obj;
        com.google.common.collect.f.o(merged, (com.google.common.collect.x) obj2);
        return merged;
    }

    public MultimapMerger2(int unused) {
    }
}
