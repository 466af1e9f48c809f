/*
 * Guava Function that pairs a fixed target with each input, with the target as the first element.
 */
package unnamed;

import com.google.common.base.Function;

public final class PairFactory implements Function {

    public final Object target;

    public PairFactory(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        return new ValuePairs.Pair<>(this.target, obj, 0);
    }
}
