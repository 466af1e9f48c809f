/*
 * Binary operator that calls b on its first argument with the second, both cast to f.c.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final /* synthetic */ class RangeMerger implements BinaryOperator {
    @Override
    public final Object apply(Object obj, Object obj2) {
        return ((com.google.common.collect.f.c) obj).b((com.google.common.collect.f.c) obj2);
    }
}
