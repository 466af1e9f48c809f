/*
 * Combines two values as a BinaryOperator: both are cast to x, passed to f.m in that order, and
 * the first is returned as the result.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class MultimapMerger implements BinaryOperator {
    public MultimapMerger() {
    }

    @Override
    public final Object apply(Object first, Object second) {
        com.google.common.collect.x merged = (com.google.common.collect.x)first;
        com.google.common.collect.f.m(merged, (com.google.common.collect.x)second);
        return merged;
    }

    public MultimapMerger(int i) {
    }
}
